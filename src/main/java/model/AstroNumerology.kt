/*
 * Holds a person's numerology numbers and planet names as a kotlinx.serialization model whose
 * snake_case JSON keys differ from the Kotlin property names.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, numbers 1 and planet names empty, so decoding still succeeds when any
 * key is absent.
 */
@Serializable
data class AstroNumerology(
    @SerialName("birth_num") val birthNum: Int = 1,
    @SerialName("destiny_num") val destinyNum: Int = 1,
    @SerialName("jathaga_num") val jathagaNum: Int = 1,
    @SerialName("name_num") val nameNum: Int = 1,
    @SerialName("name_single") val nameSingle: Int = 1,
    @SerialName("ruling_planet") val rulingPlanet: String = "",
    @SerialName("friendly_num") val friendlyNum: Int = 1,
    @SerialName("friendly_planet") val friendlyPlanet: String = "",
    @SerialName("enemy_num") val enemyNum: Int = 1,
    @SerialName("enemy_planet") val enemyPlanet: String = ""
)
