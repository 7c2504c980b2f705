/*
 * Restricts the Ktor YAML reference providers to elements that isInsideKtorYamlFile accepts.
 */
@file:JvmName("KtorYamlReferenceContributorKt")

package io.ktor.ide.configurations.yaml.reference

import com.intellij.patterns.PatternCondition
import com.intellij.psi.PsiElement
import com.intellij.util.ProcessingContext
import io.ktor.ide.configurations.yaml.isInsideKtorYamlFile

internal val APPLICATION_YAML_CONDITION = object : PatternCondition<PsiElement>("isApplicationPropertiesAndKtor") {
    // Ignores the processing context and decides from the element alone.
    override fun accepts(element: PsiElement, context: ProcessingContext): Boolean =
        isInsideKtorYamlFile(element)
}
