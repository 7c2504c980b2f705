/*
 * Finds Ktor config properties in a module's YAML config files. Config files of YML type are
 * located and turned into YAML PSI files, dropping any that don't convert, then split into their
 * documents. Lookups walk these documents lazily, either for one key or over all leaf keys, and
 * wrap each hit via toKtorCommonProperty.
 */
package io.ktor.ide.configurations.yaml.impl.common.searcher

import com.intellij.microservices.jvm.config.yaml.ConfigYamlAccessor
import com.intellij.openapi.module.Module
import io.ktor.ide.configurations.common.file.KtorPropertySearcher
import io.ktor.ide.configurations.common.file.findConfigFiles
import io.ktor.ide.configurations.common.property.KtorCommonProperty
import io.ktor.ide.configurations.meta.key.KtorMetaConfigKeyManager
import io.ktor.ide.configurations.yaml.impl.common.property.KtorYamlProperty.Companion.toKtorCommonProperty
import org.jetbrains.kotlin.idea.core.util.toPsiFile
import org.jetbrains.yaml.YAMLFileType
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLSequence

class KtorYamlPropertySearcher: KtorPropertySearcher<YAMLKeyValue> {

    private fun findConfigFiles(module: Module): Sequence<YAMLFile> =
        findConfigFiles(module, YAMLFileType.YML)
            .asSequence()
            .mapNotNull { it.toPsiFile(module.project) as? YAMLFile }

    private fun findAllYamlDocuments(module: Module): Sequence<YAMLDocument> =
        findConfigFiles(module).flatMap { psiFile -> psiFile.documents.asSequence() }

    /**
     * The sequence is lazy, so the search stops at the first document, in file then document
     * order, that holds the key; null when none does.
     */
    override fun findKey(module: Module, key: String): KtorCommonProperty<YAMLKeyValue>? =
        findAllYamlDocuments(module)
            .firstNotNullOfOrNull { document ->
                val ktorMetaConfigKeyManager = KtorMetaConfigKeyManager.getInstance()
                ConfigYamlAccessor(document, ktorMetaConfigKeyManager).findExistingKey(key)?.toKtorCommonProperty()
            }

    override fun getKeys(module: Module): Sequence<KtorCommonProperty<YAMLKeyValue>> = findAllYamlDocuments(module).flatMap { document ->
        buildList {
            // Keys holding sequences or mappings are skipped; only leaf keys are collected
            ConfigYamlAccessor.processAllKeysReversed(document) {
                // The lambda yields true for every key, since the list add always succeeds, so key
                // processing never stops early.
                it.hasComplexValue() || add(it)
            }
        }.asSequence()
            .map { it.toKtorCommonProperty() }
    }

    /**
     * True only for sequence or mapping values; scalars and missing values count as leaves.
     */
    private fun YAMLKeyValue.hasComplexValue(): Boolean =
        value is YAMLSequence || value is YAMLMapping
}
