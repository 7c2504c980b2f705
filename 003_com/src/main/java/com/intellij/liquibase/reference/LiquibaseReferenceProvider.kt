package com.intellij.liquibase.reference

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.patterns.ElementPattern
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceProvider

/** The extension point of the references in changelogs: where they are, and what provides them. */
val LIQUIBASE_REF_EP: ExtensionPointName<LiquibaseReferenceProvider> = ExtensionPointName.create("com.intellij.liquibase.referenceProvider")

/** A kind of reference in changelogs: the elements that hold it, and the provider that makes it. */
interface LiquibaseReferenceProvider {
  // The elements the provider is registered on.
  fun getReferenceElementPattern(): ElementPattern<out PsiElement>

  // The provider registered for that pattern, which makes the references.
  fun createReferenceProvider(): PsiReferenceProvider
}
