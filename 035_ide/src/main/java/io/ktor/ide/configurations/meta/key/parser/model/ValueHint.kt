/*
 * Holds one value hint read from key metadata, with its value decoded by DefaultValueDeserializer,
 * and converts it into the platform's MetaConfigKey.ValueHint.
 */
package io.ktor.ide.configurations.meta.key.parser.model

import com.intellij.microservices.jvm.config.MetaConfigKey
import io.ktor.ide.configurations.meta.key.getDescription
import io.ktor.ide.configurations.meta.key.parser.model.deserializer.DefaultValueDeserializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ValueHint(
    @Serializable(with = DefaultValueDeserializer::class)
    private val value: String,
    private val description: String? = null,
) {
    /**
     * The nullable description goes through getDescription instead of being passed directly.
     */
    fun toMetaConfigValueHint(): MetaConfigKey.ValueHint =
        MetaConfigKey.ValueHint(value, getDescription(description))
}
