package com.intellij.micronaut.config.yaml

import com.intellij.patterns.PatternCondition
import com.intellij.psi.PsiElement
import com.intellij.util.ProcessingContext

/**
 * Pattern condition that accepts an element only when it lies inside an application YAML file; the
 * debug name does not affect matching.
 */
val APPLICATION_YAML_CONDITION: PatternCondition<PsiElement> =
  object : PatternCondition<PsiElement>("isApplicationPropertiesAndMicronaut") {
    override fun accepts(element: PsiElement, context: ProcessingContext): Boolean = element.isInsideApplicationYamlFile()
  }
