/*
 * Completes a DBMS value with one lookup per name in LiquibaseConstant.ALL_SUPPORTED_DBMS; resolve
 * returns null, so navigation finds nothing.
 */
package com.intellij.liquibase.reference.provider

import com.intellij.jpa.jpb.model.complition.JpbLookupElements
import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.psi.PsiElement

class LiquibaseDbmsReference(psiElement: PsiElement) : LiquibaseReference(psiElement) {

    override fun resolve(): PsiElement? {
        return null
    }

    override fun getVariants(): Array<Any> {
        // Lookups follow the list's order, and an empty list gives no variants.
        return LiquibaseConstant.ALL_SUPPORTED_DBMS.map { JpbLookupElements.element(it, null) }.toTypedArray()
    }
}
