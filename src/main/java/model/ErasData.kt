/*
 * Carries year numbers for several calendar eras as strings, decoded from and encoded to JSON with
 * kotlinx.serialization.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property uses the JSON key in its SerialName, and has a default, so decoding succeeds when
 * a key is missing.
 */
@Serializable
data class ErasData(
    @SerialName("kali_yuga") val kaliYuga: String = "",
    @SerialName("salivahana_saka") val salivahanaSaka: String = "",
    @SerialName("kollam_year") val kollamYear: String = "",
    @SerialName("fasli_year") val fasliYear: String = "",
    @SerialName("vikrama_samvat") val vikramaSamvat: String = "",
    @SerialName("thiruvalluvar_year") val thiruvalluvarYear: String = "",
    @SerialName("bhoja_saka") val bhojaSaka: String = "",
    @SerialName("prabhavathi_cycle") val prabhavathiCycle: String = "",
    @SerialName("hijri_year") val hijriYear: String = ""
)
