/*
 * Holds a record of text fields decoded from serialized data; every field has a default, so a
 * missing key decodes without error.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys such as "entrance_dir" map to camel-case properties through SerialName, while unannotated
 * fields like color and deity use their property name as the key.
 */
@Serializable
data class VastuGuide(
    @SerialName("entrance_dir")
    val entranceDir: String = "",
    val color: String = "",
    val facade: String = "",
    @SerialName("avoid_color")
    val avoidColor: String = "",
    @SerialName("yoga_dir")
    val yogaDir: String = "",
    @SerialName("vastu_days")
    val vastuDays: String = "",
    @SerialName("concrete_days")
    val concreteDays: String = "",
    @SerialName("borewell_days")
    val borewellDays: String = "",
    @SerialName("housewarming_days")
    val housewarmingDays: String = "",
    val deity: String = "",
    @SerialName("avoid_days")
    val avoidDays: String = "",
    val samithu: String = "",
    @SerialName("house_color")
    val houseColor: String = ""
)
