// Stand-in for the Docker plug-in's IDE customizations of devcontainer.json (customizations.jetbrains).
package com.intellij.docker.agent.devcontainers.ideSettings

import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

@Serializable
data class DevcontainerIdeConfig(val jetbrains: Jetbrains? = null) {
  @Serializable
  data class Jetbrains(
    val backend: String? = null,
    val plugins: List<String>? = null,
    val settings: Map<String, SettingValue>? = null,
  ) {
    /** The platform prefix of the product that [backend] names, by its name or product code. */
    fun platformPrefix(): String? = backend?.let { name ->
      IntelliJPlatformProduct.entries.firstOrNull { it.ideName.equals(name, true) || it.productCode.equals(name, true) || it.name.equals(name, true) }
    }?.platformPrefix
  }

  /** A setting's value: its text, or the list of texts of an array. */
  @Serializable(with = SettingValue.Serializer::class)
  class SettingValue(val data: Any) {
    object Serializer : KSerializer<SettingValue> {
      override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

      override fun deserialize(decoder: Decoder): SettingValue =
        when (val element = decoder.decodeSerializableValue(JsonElement.serializer())) {
          is JsonArray -> SettingValue(element.map { it.jsonPrimitive.content })
          else -> SettingValue(element.jsonPrimitive.content)
        }

      override fun serialize(encoder: Encoder, value: SettingValue) {
        val data = value.data
        encoder.encodeSerializableValue(JsonElement.serializer(),
                                        if (data is List<*>) JsonArray(data.map { JsonPrimitive(it.toString()) }) else JsonPrimitive(data.toString()))
      }
    }
  }
}

/** The backend names that customizations.jetbrains.backend accepts. */
fun getAvailableBackends(): List<String> = IntelliJPlatformProduct.entries.filter { it.showInGateway }.map { it.ideName }
