/*
 * Soft reference from an evaluated table name to matching tables in the project's database data
 * sources, allowing several targets. Resolution and completion both query getTableVariants with
 * the same evaluated string. multiResolve builds results for that name, while completion maps the
 * candidates to lookup items. The unresolved message pattern names the unknown table.
 */
package com.intellij.liquibase.jpa.reference.descriptor

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.database.psi.DbPsiFacade
import com.intellij.jpa.ORMReferencesUtil
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.ResolveResult
import com.intellij.util.containers.ContainerUtil

class DasTableNameReference(private val elementInfo: ORMReferencesUtil.PsiElementInfo<*>) :
  ORMReferencesUtil.QuotedPsiReferenceBase<PsiElement>(elementInfo),
  EmptyResolveMessageProvider,
  PsiPolyVariantReference {

  /**
   * Property initializers run after the superclass constructor, so element is already available
   * here.
   */
  private val dbPsiFacade: DbPsiFacade = DbPsiFacade.getInstance(this.element.project)

  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> {
    // The evaluated name is used twice: first to fetch candidate tables, then to build results
    // from those candidates.
    return ORMReferencesUtil.getDbElementResolveResults(
      ORMReferencesUtil.getTableVariants(dbPsiFacade.dataSources, elementInfo.myEvaluatedString), elementInfo.myEvaluatedString)
  }

  override fun getUnresolvedMessagePattern(): String {
    return LiquibaseResourceBundle.message("inspection.message.unknown.table", elementInfo.myEvaluatedString)
  }

  override fun isSoft(): Boolean {
    // A soft reference is not highlighted as an error by the default unresolved-reference check.
    return true
  }

  /**
   * This uses the same getTableVariants query as multiResolve, with the same evaluated string.
   */
  override fun getVariantsCollection(): Collection<LookupElement> {
    return ContainerUtil.map(
      ORMReferencesUtil.getTableVariants(dbPsiFacade.dataSources, elementInfo.myEvaluatedString),
      ORMReferencesUtil.TABLE_LOOKUP_MAPPER)
  }
}
