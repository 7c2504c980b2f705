package com.intellij.liquibase.reference.provider

import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.util.ProcessingContext

/** Provides references in changelogs only where the project supports Liquibase. */
abstract class LiquibasePsiReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    val project = element.project
    // No references at all in projects without Liquibase support, so XML or YAML that only looks
    // like a changelog gets no resolve or completion.
    if (!LiquibaseHelper.getInstance(project).isLiquibaseSupported(project)) return PsiReference.EMPTY_ARRAY
    return doGetReferencesByElement(element, context)
  }

  /**
   * Called only when support is on.
   */
  abstract fun doGetReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference>
}
