/*
 * Resolves a column name written in an attribute value against columns from the project's database
 * data sources, as a reference that can point to several targets. The constructor takes the
 * value's text range by default and caches the project's DbPsiFacade. multiResolve merges the
 * single target from the inherited resolve() with columns of the named table that carry the same
 * name. getVariants offers that table's columns for completion.
 */
package com.intellij.liquibase.jpa.reference.descriptor

import com.intellij.database.psi.DbPsiFacade
import com.intellij.jpa.ORMReferencesUtil
import com.intellij.jpa.jpb.model.reference.provider.TableColumnNameReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.ResolveResult

class DasTableColumnNameReference : TableColumnNameReference, PsiPolyVariantReference {

  private val dbPsiFacade: DbPsiFacade

  constructor(tableName: String, columnName: String?, attributeValue: PsiElement,
              textRange: TextRange = ElementManipulators.getValueTextRange(attributeValue)) :
    super(tableName, columnName, attributeValue, textRange) {
    // The reference's element is set by the superclass constructor before this body runs, so its
    // project can be read here.
    this.dbPsiFacade = DbPsiFacade.getInstance(element.project)
  }

  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> {
    val resolveResults = mutableListOf<ResolveResult>()

    // The inherited single-target result comes first in the returned array, followed by the
    // database matches.
    val element = resolve()
    if (element != null) {
      resolveResults.add(PsiElementResolveResult(element))
    }

    // keep only the column whose name matches the referenced one
    val columnVariants = ORMReferencesUtil.getColumnVariants(dbPsiFacade.dataSources, ORMReferencesUtil.TableInfo(tableName, null, null)) {
      // The mapper returns null for any column whose name differs from columnName.
      if (it.name == columnName) {
        it
      }
      else {
        null
      }
    }
    return resolveResults.toTypedArray() + ORMReferencesUtil.getDbElementResolveResults(columnVariants, columnName)
  }

  override fun getVariants(): Array<Any> {
    // No name filter is applied here, so every column the mapper turns into a lookup item is
    // offered.
    return ORMReferencesUtil.getColumnVariants(dbPsiFacade.dataSources, ORMReferencesUtil.TableInfo(tableName, null, null),
                                               ORMReferencesUtil.COLUMN_LOOKUP_MAPPER).toTypedArray()
  }
}
