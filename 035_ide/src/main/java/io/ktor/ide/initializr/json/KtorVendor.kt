/*
 * Models a vendor record that is decoded from JSON with kotlinx.serialization.
 */
package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key email may be absent and then decodes to null, while name and url are required.
 */
@Serializable
internal data class KtorVendor(
    @SerialName("name") val name: String,
    @SerialName("email") val vendorEmail: String? = null,
    @SerialName("url") val vendorUrl: String
) {
    companion object
}
