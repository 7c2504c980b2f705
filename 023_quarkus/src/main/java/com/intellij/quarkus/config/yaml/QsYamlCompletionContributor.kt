package com.intellij.quarkus.config.yaml

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.patterns.PlatformPatterns
import com.intellij.patterns.PatternCondition
import com.intellij.psi.PsiElement
import com.intellij.util.ProcessingContext

/**
 * Completes config keys and profiles in Quarkus application.yaml files.
 */
class QsYamlCompletionContributor : CompletionContributor() {
  init {
    // Basic completion only, and only at elements inside an application.yaml; other YAML files get
    // nothing from this contributor.
    extend(CompletionType.BASIC, PlatformPatterns.psiElement().with(object : PatternCondition<PsiElement>("insideApplicationYaml") {
      override fun accepts(element: PsiElement, context: ProcessingContext?): Boolean = QsYamlUtils.isInsideApplicationYamlFile(element)
    }), QsYamlKeyCompletionProvider())
  }
}
