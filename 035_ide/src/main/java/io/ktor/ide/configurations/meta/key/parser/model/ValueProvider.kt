/*
 * Holds a named value provider read from key metadata and passes its name and parameters straight
 * into the platform's MetaConfigKey.ValueProvider.
 */
package io.ktor.ide.configurations.meta.key.parser.model

import com.intellij.microservices.jvm.config.MetaConfigKey
import io.ktor.ide.configurations.meta.key.parser.model.deserializer.HintValueProviderDeserializer
import kotlinx.serialization.Serializable

/**
 * When parameters are absent they default to an empty map; otherwise HintValueProviderDeserializer
 * reads them.
 */
@Serializable
internal data class ValueProvider(
    private val name: String,
    @Serializable(with = HintValueProviderDeserializer::class)
    private val parameters: Map<String, String> = emptyMap(),
) {
    fun toMetaConfigValueProvider(): MetaConfigKey.ValueProvider =
        MetaConfigKey.ValueProvider(name, parameters)
}
