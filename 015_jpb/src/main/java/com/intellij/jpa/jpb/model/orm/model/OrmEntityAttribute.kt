/*
 * Describes one attribute of an ORM entity and ties it to its source member through a smart
 * pointer, which drives validity and navigation.
 */
package com.intellij.jpa.jpb.model.orm.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiTarget
import com.intellij.psi.SmartPsiElementPointer

interface OrmEntityAttribute : OrmElement, PsiTarget {
    val name: String
    val typeFqn: Fqn
    val isId: Boolean
    val associationCardinality: AssociationCardinality?
    val psiMemberPointer: SmartPsiElementPointer<PsiMember>?

    override fun isValid(): Boolean = psiMemberPointer?.element?.isValid ?: false
    /**
     * Requires a non-null pointer that still resolves, because otherwise the !! throws, so check
     * isValid first.
     */
    override fun getNavigationElement(): PsiElement =
        psiMemberPointer!!.element!!

    enum class AssociationCardinality { TO_ONE, TO_MANY }
}
