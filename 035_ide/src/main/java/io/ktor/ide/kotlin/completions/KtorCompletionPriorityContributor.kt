/*
 * Raises Ktor suggestions in completion, but only in modules that have a Ktor server or client
 * library; other modules return at once and get no reordering. It lets the remaining contributors
 * run and renders each of their items to read the package from its tail text. Items whose package
 * is in KTOR_IMPORT_PACKAGES are passed again with KTOR_COMPLETION_PRIORITY_HIGH. Every other item
 * is passed unchanged.
 */
package io.ktor.ide.kotlin.completions

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResult
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.lookup.LookupElementPresentation
import io.ktor.ide.hasKtorServerOrClientLibrary
import io.ktor.ide.kotlin.import_.KTOR_IMPORT_PACKAGES
import org.jetbrains.kotlin.idea.base.util.module

class KtorCompletionPriorityContributor : CompletionContributor() {
    override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
        if (!parameters.position.module.hasKtorServerOrClientLibrary()) {
            return
        }
        result.runRemainingContributors(parameters) {
            // The item is rendered into a fresh presentation because its package is only readable
            // from the rendered tail text.
            val presentation = LookupElementPresentation().also(it.lookupElement::renderElement)
            val packageName = getPackageName(presentation)

            if (KTOR_IMPORT_PACKAGES.contains(packageName)) {
                // If wrap returns null, the original result is passed instead, so no item is
                // dropped from the list.
                val transformResult = CompletionResult.wrap(
                    PrioritizedLookupElement.withPriority(it.lookupElement, KTOR_COMPLETION_PRIORITY_HIGH),
                    it.prefixMatcher,
                    it.sorter
                ) ?: it

                result.passResult(transformResult)
            } else {
                result.passResult(it)
            }
        }
    }
}
