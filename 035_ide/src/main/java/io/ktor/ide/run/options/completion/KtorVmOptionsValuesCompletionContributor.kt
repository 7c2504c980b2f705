/*
 * Offers value completions inside the VM options editor of a Ktor run configuration. It takes the
 * run configuration attached to the editor's document and requires its module to have Ktor
 * configuration. It then extracts the last -D option name in the text and finds the matching
 * application meta config key. Value variants come from resolving that key's value references
 * against a fake application.properties value node. Those variants are handed to the shared
 * properties completion provider, which fills the result set.
 */
package io.ktor.ide.run.options.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.execution.ui.VmOptionsEditor
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.properties.ApplicationPropertiesAutoCompletionListProvider
import com.intellij.openapi.editor.Document
import com.intellij.openapi.module.Module
import com.intellij.psi.ElementManipulators
import com.intellij.util.ProcessingContext
import io.ktor.ide.hasKtorConfiguration
import io.ktor.ide.configurations.meta.key.KtorMetaConfigKeyManager
import io.ktor.ide.configurations.meta.key.reference.value.hint.getValueReferences
import io.ktor.ide.run.KtorRunConfiguration

internal class KtorVmOptionsValuesCompletionContributor : CompletionContributor() {
    override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
        val document = parameters.editor.document
        // A document not belonging to a Ktor run configuration's VM options editor yields no
        // completions.
        val ktorRunConfiguration = getKtorRunConfiguration(document) ?: return

        val module = ktorRunConfiguration.configurationModule.module ?: return
        if (!module.hasKtorConfiguration()) return

        val documentText = document.text
        // The whole document text is scanned, not just the text before the caret.
        val optionName = getOption(documentText) ?: return

        val metaConfigKey = KtorMetaConfigKeyManager.getInstance()
            .findApplicationMetaConfigKey(module, optionName) ?: return
        val completionVariants = getCompletionVariants(metaConfigKey, module)

        ApplicationPropertiesAutoCompletionListProvider(completionVariants)
            .fillCompletionVariants(parameters, "", result)
    }

    private fun getCompletionVariants(key: MetaConfigKey, module: Module): List<Any> {
        // A fake node standing for an application.properties value lets the key's value references
        // resolve without a real properties file.
        val dummyValueNode = ApplicationPropertiesAutoCompletionListProvider.createFakeValueNode(module, "application.properties")
        val valueTextRanges = listOf(ElementManipulators.getValueTextRange(dummyValueNode))
        val valueReferences = key.getValueReferences(dummyValueNode, valueTextRanges, ProcessingContext())
        // Variants from every reference are merged into one flat list.
        return valueReferences.flatMap { it.variants.toList() }
    }

    private fun getKtorRunConfiguration(document: Document): KtorRunConfiguration? {
        // Yields null when the document has no settings attached or they belong to another run
        // configuration type.
        return document.getUserData(VmOptionsEditor.SETTINGS_KEY) as? KtorRunConfiguration
    }

    // Name of the last "-D" option in the text, up to its "="
    private fun getOption(documentText: String): String? {
        // For "-Xmx512m -Dktor.deployment.port=80", the text after the last "-D" is
        // "ktor.deployment.port=80" and the name becomes "ktor.deployment.port". A missing "-D" or
        // a missing "=" gives an empty string.
        val potentialOption = documentText
            .substringAfterLast(OPTION_PREFIX, "")
            .substringBefore(EQUAL, "")

        return if (isValidOption(potentialOption)) potentialOption else null
    }

    /**
     * Rejects names with whitespace, e.g. "-Dfoo -Xmx=1" yields "foo -Xmx", so no completion is
     * offered.
     */
    private fun isValidOption(option: String): Boolean {
        return option.isNotEmpty() && option.all { !it.isWhitespace() }
    }
}
