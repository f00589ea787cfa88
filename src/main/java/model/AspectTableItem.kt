package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized with snake_case keys for the house and target fields; any key missing on decode takes
 * its default value.
 */
@Serializable
data class AspectTableItem(
    val planet: String = "",
    @SerialName("house_from") val houseFrom: Int = 1,
    val aspect: Int = 7,
    @SerialName("target_planet") val targetPlanet: String = "",
    @SerialName("target_house") val targetHouse: Int = 1
)
