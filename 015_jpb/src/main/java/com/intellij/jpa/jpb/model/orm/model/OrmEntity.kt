package com.intellij.jpa.jpb.model.orm.model

import com.intellij.psi.PsiTarget
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

/** An entity of an ORM unit, backed by its class. */
interface OrmEntity : OrmElement, PsiTarget {
    val name: String
    val classPsiPointer: SmartPsiElementPointer<PsiClass>?
    val attributes: List<OrmEntityAttribute>

    /** The entity this one inherits its attributes from, if any. */
    val parent: OrmEntity?
        get() = null

    /**
     * False when there is no pointer or its class no longer exists.
     */
    override fun isValid(): Boolean = classPsiPointer?.element?.isValid ?: false

    /** Throws if the pointer is null or its class is gone; callers should check isValid first. */
    override fun getNavigationElement(): PsiElement = classPsiPointer!!.element!!
}
