/*
 * Offers completion of the literals true and false for a Liquibase value, while resolving to no
 * target element.
 */
package com.intellij.liquibase.reference.provider

import com.intellij.jpa.jpb.model.complition.JpbLookupElements
import com.intellij.psi.PsiElement

class LiquibaseBooleanReference(element: PsiElement) : LiquibaseReference(element) {

    /**
     * Null means there is no declaration to navigate to; the reference exists only for completion.
     */
    override fun resolve(): PsiElement? {
        return null
    }

    override fun getVariants(): Array<Any> {
        return arrayOf(
            JpbLookupElements.element("true", null),
            JpbLookupElements.element("false", null)
        )
    }
}
