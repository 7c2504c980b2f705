/*
 * Decodes a metadata JSON stream into KtorMetaConfigKey objects. getKtorMetaConfigKeys reads the
 * whole stream as MetadataFormat and converts its hints into a map of item hints. It then sends
 * each property through getKtorMetaConfigKey, which resolves the property's PSI type and access
 * type, a PSI element for the key and a matching hint wrapper.
 */
package io.ktor.ide.configurations.meta.key.parser

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

import io.ktor.ide.configurations.meta.key.KtorMetaConfigKey
import io.ktor.ide.configurations.meta.key.getDescription
import io.ktor.ide.configurations.meta.key.hint.KtorHintWrapper
import io.ktor.ide.configurations.meta.key.parser.model.MetadataFormat
import io.ktor.ide.configurations.meta.key.parser.model.Property
import io.ktor.ide.configurations.meta.key.parser.model.toMetaConfigKeyHints

import java.io.InputStream

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

internal data class MetaConfigKeyParser(
    private val project: Project,
    private val stream: InputStream,
    private val libraryName: String,
    private val psiParent: PsiElement? = null
) {
    /**
     * Unknown JSON fields are skipped instead of failing the decode, so metadata with extra fields
     * still parses.
     */
    private val jsonFormat = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Runs the decode in a cancellable blocking coroutine, so the caller's thread waits for the
     * result. The suppression silences the warning about the blocking stream read inside it.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    @OptIn(ExperimentalSerializationApi::class)
    fun getKtorMetaConfigKeys() = runBlockingCancellable {
        // The first component of MetadataFormat is discarded; only the properties and hints are
        // used.
        val (_, properties, hints) = jsonFormat.decodeFromStream<MetadataFormat>(stream)
        val ktorHints = hints.toMetaConfigKeyHints()

        // The result keeps the order of the properties, with one key per property.
        return@runBlockingCancellable properties.map { getKtorMetaConfigKey(it, ktorHints) }
    }

    private fun getKtorMetaConfigKey(property: Property, hints: Map<String, MetaConfigKey.ItemHint>): KtorMetaConfigKey {
        val configKeyName = property.name
        // The access type comes from the same call as the PSI type and also drives the hint lookup
        // below.
        val (psiType, accessType) = property.getPsiTypeToAccessType(project)
        val keyElement = getConfigKeyPsiElement(project, libraryName, psiParent, configKeyName, psiType)
        // Selects the hint by the key's name from the converted map, taking the access type into
        // account.
        val hint = KtorHintWrapper.getKtorHintWrapper(hints, configKeyName, accessType)

        // A null deprecation becomes NOT_DEPRECATED, and the description is passed through
        // getDescription rather than stored raw.
        return KtorMetaConfigKey(
            keyName = configKeyName,
            psiElement = keyElement,
            type = psiType,
            accessType,
            description = getDescription(property.description),
            defaultPropertyValue = property.defaultValue,
            property.deprecation?.toMetaConfigKeyDeprecation() ?: MetaConfigKey.Deprecation.NOT_DEPRECATED,
            hint,
        )
    }
}
