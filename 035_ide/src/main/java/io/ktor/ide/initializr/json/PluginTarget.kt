/*
 * Marks a plugin as server or client side, serialized as the lowercase strings server and client.
 */
package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PluginTarget {
    @SerialName("server")
    SERVER,

    @SerialName("client")
    CLIENT
}
