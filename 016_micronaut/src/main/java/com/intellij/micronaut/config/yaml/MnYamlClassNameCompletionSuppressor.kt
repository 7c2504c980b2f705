package com.intellij.micronaut.config.yaml

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiClass
import com.intellij.psi.impl.source.tree.LeafPsiElement
import org.jetbrains.yaml.YAMLElementTypes
import org.jetbrains.yaml.YAMLTokenTypes

/**
 * Matches leaf tokens in value position, either a scalar on the key's line or any token after a
 * colon, limited to files accepted by APPLICATION_YAML_CONDITION.
 */
private val VALUE_PATTERN = PlatformPatterns.psiElement(LeafPsiElement::class.java).andOr(
  // scalar values that don't start on a new line, or anything right after a colon
  PlatformPatterns.psiElement().withElementType(YAMLElementTypes.SCALAR_VALUES)
    .andNot(PlatformPatterns.psiElement().afterLeaf(PlatformPatterns.psiElement(YAMLTokenTypes.INDENT))),
  PlatformPatterns.psiElement().afterLeaf(PlatformPatterns.psiElement(YAMLTokenTypes.COLON)),
).with(APPLICATION_YAML_CONDITION)

/**
 * Keeps Java class names out of the completion of values in Micronaut application YAML files, where the value hints
 * give the variants.
 */
class MnYamlClassNameCompletionSuppressor : CompletionContributor() {
  override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    if (!VALUE_PATTERN.accepts(parameters.position)) return
    result.runRemainingContributors(parameters) { completion ->
      if (completion.lookupElement.`object` !is PsiClass) result.passResult(completion)
    }
  }
}
