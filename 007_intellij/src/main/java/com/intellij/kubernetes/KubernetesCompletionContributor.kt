/*
 * Registers Kubernetes completion for YAML scalar keys and for leaves inside plain or quoted
 * scalar values. Each registration also requires k8sFilePattern. One provider instance serves both
 * basic and smart completion. The label key provider is added only for basic completion.
 */
package com.intellij.kubernetes

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.tree.TokenSet
import org.jetbrains.yaml.YAMLElementTypes
import org.jetbrains.yaml.YAMLTokenTypes

class KubernetesCompletionContributor : CompletionContributor() {
  init {
    // This pattern matches a leaf whose parent is a plain or quoted scalar value.
    val insertedKeys = PlatformPatterns.psiElement().withParent(
      PlatformPatterns.psiElement().withElementType(TokenSet.create(YAMLElementTypes.SCALAR_PLAIN_VALUE, YAMLElementTypes.SCALAR_QUOTED_STRING)))
    val updatedKeys = PlatformPatterns.psiElement(YAMLTokenTypes.SCALAR_KEY)
    val completionProvider = KubernetesCompletionProvider()
    // andOr requires the file pattern and at least one of the key patterns.
    extend(CompletionType.BASIC, k8sFilePattern.andOr(updatedKeys, insertedKeys), completionProvider)
    extend(CompletionType.SMART, k8sFilePattern.andOr(updatedKeys, insertedKeys), completionProvider)
    extend(CompletionType.BASIC, k8sFilePattern.andOr(updatedKeys, insertedKeys), KubernetesLabelKeyCompletionProvider())
  }
}
