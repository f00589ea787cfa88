package model

import kotlinx.serialization.json.Json

/** The offline city list, read once from cities.json on the classpath. */
object WorldwideCities {
    val all: List<CityItem> by lazy {
        val text = WorldwideCities::class.java.getResource("/cities.json")!!.readText()
        Json.decodeFromString<List<CityItem>>(text)
    }

    val default: CityItem get() = byId("chennai")!!

    fun byId(id: String): CityItem? = all.firstOrNull { it.id == id }

    // "ALL" or a region code; blank text lists the whole region.
    fun search(query: String, categoryCode: String): List<CityItem> {
        val q = query.trim()
        return all.filter { city ->
            (categoryCode == "ALL" || city.category == categoryCode) &&
                (q.isEmpty() || listOf(city.nameEnglish, city.nameTamil, city.region, city.country)
                    .any { it.contains(q, ignoreCase = true) })
        }
    }
}
