package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model class representing a Nava Thara (Nine Stars) in the Nakshatra system.
 *
 * Each thara has a planetary ruler (graha) and three nakshatras (star1, star2, star3)
 * that correspond to it.
 */
@Serializable
data class NavaThara(
    /** Name of the thara */
    @SerialName("thara_name")
    val tharaName: String = "",
    
    /** The planetary deity ruling this thara */
    val graha: String = "",
    
    /** Advice or interpretation for this star alignment */
    val advice: String = "",
    
    /** First nakshatra in this thara group */
    val star1: String = "",
    
    /** Second nakshatra in this thara group */
    val star2: String = "",
    
    /** Third nakshatra in this thara group */
    val star3: String = ""
)
