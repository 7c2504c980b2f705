/*
 * Reads a hint value provider from JSON as a flat string map. A non-object yields an empty map,
 * and each value becomes its prettyString form.
 */
package io.ktor.ide.configurations.meta.key.parser.model.deserializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

internal object HintValueProviderDeserializer : KSerializer<Map<String, String>> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("HintValueProviderDeserializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Map<String, String> {
        // This needs a JSON decoder; any other decoder makes the cast throw.
        return when (val element = (decoder as JsonDecoder).decodeJsonElement()) {
            // For example, {"name": "x", "args": [1]} gives {name=x, args=unknown}, while "text"
            // or null gives an empty map.
            !is JsonObject -> emptyMap()
            else -> element.mapValues { it.value.prettyString() }
        }
    }

    override fun serialize(encoder: Encoder, value: Map<String, String>) = Unit
}
