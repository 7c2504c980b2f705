package io.ktor.ide.plugins.add.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet

/**
 * Completes a started `install` statement with the Ktor plugins that the module's Ktor version offers.
 */
class KtorInstallCompletionContributor : CompletionContributor() {
  override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    // Other positions get no variants from here.
    if (isInstallStatement(parameters)) completeInstallStatement(parameters, result)
  }
}
