package com.intellij.micronaut.config.yaml

import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * Pattern condition that accepts an element only when it lies inside an application YAML file; the
 * debug name does not affect matching.
 */
val APPLICATION_YAML_CONDITION: PatternCondition<PsiElement> =
  object : PatternCondition<PsiElement>("isApplicationPropertiesAndMicronaut") {
    override fun accepts(element: PsiElement, context: ProcessingContext): Boolean = element.isInsideApplicationYamlFile()
  }

/**
 * Gives the values of Micronaut application YAML files their references: placeholders, and what the value of each
 * known key must be.
 */
class MnYamlReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(YAMLScalar::class.java).with(APPLICATION_YAML_CONDITION),
                                        MnYamlValueReferenceProvider())
  }
}
