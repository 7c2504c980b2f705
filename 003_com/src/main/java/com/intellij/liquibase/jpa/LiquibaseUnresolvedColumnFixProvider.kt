/*
 * Supplies the diff-changelog quick fix for a data-source-related reference. It does so only when
 * the helper reports support for the element's project and module; otherwise it returns no fixes.
 */
package com.intellij.liquibase.jpa

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.jpa.DataSourceRelatedReferenceFixProvider
import com.intellij.jpa.ORMReferencesUtil
import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.openapi.module.ModuleUtilCore

class LiquibaseUnresolvedColumnFixProvider : DataSourceRelatedReferenceFixProvider {
  override fun getQuickFixes(reference: ORMReferencesUtil.DataSourceRelatedReference<*>): Array<LocalQuickFix> {
    // The module may be null for an element outside any module, and it is passed on as is.
    val module = ModuleUtilCore.findModuleForPsiElement(reference.element)
    if (!LiquibaseHelper.getInstance(reference.element.project).isLiquibaseSupported(reference.element.project, module)) return emptyArray()
    return arrayOf(CreateDiffChangeLogActionFix(reference))
  }
}
