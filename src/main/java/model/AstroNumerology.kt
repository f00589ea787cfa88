package model

/**
 * Absent keys decode to the defaults, so a missing number reads as 1 and a missing planet as
 * empty, indistinguishable from a real 1.
 */
@kotlinx.serialization.Serializable
data class AstroNumerology(
    @kotlinx.serialization.SerialName("birth_num") val birthNum: Int = 1,
    @kotlinx.serialization.SerialName("destiny_num") val destinyNum: Int = 1,
    @kotlinx.serialization.SerialName("jathaga_num") val jathagaNum: Int = 1,
    @kotlinx.serialization.SerialName("name_num") val nameNum: Int = 1,
    @kotlinx.serialization.SerialName("name_single") val nameSingle: Int = 1,
    @kotlinx.serialization.SerialName("ruling_planet") val rulingPlanet: String = "",
    @kotlinx.serialization.SerialName("friendly_num") val friendlyNum: Int = 1,
    @kotlinx.serialization.SerialName("friendly_planet") val friendlyPlanet: String = "",
    @kotlinx.serialization.SerialName("enemy_num") val enemyNum: Int = 1,
    @kotlinx.serialization.SerialName("enemy_planet") val enemyPlanet: String = ""
)
