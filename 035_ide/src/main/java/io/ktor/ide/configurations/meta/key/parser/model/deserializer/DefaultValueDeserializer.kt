/*
 * Turns a JSON default value of any shape into one display string. Primitives give their text
 * content, and arrays and objects are flattened one level, with nested containers shown as
 * "unknown".
 */
package io.ktor.ide.configurations.meta.key.parser.model.deserializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object DefaultValueDeserializer : KSerializer<String> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DefaultValueDeserializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        // This needs a JSON decoder; with any other format the cast throws.
        val jsonDecoder = decoder as JsonDecoder
        // For example, [1, "a", [2]] becomes "1, a, unknown", and {"x": 1, "y": {}} becomes "x: 1,
        // y: unknown".
        return when (val element = jsonDecoder.decodeJsonElement()) {
            is JsonPrimitive -> element.content
            is JsonArray -> element.joinToString(", ") { it.prettyString() }
            is JsonObject ->
                element.entries.joinToString(", ") { "${it.key}: ${it.value.prettyString()}" }
        }
    }

    /**
     * Encoding writes nothing.
     */
    override fun serialize(encoder: Encoder, value: String) = Unit
}
