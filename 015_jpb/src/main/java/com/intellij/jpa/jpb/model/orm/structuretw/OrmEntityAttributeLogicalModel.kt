package com.intellij.jpa.jpb.model.orm.structuretw

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.psi.PsiElement

/**
 * One attribute row of an entity's logical structure. owner is the ancestor or embeddable that declares the
 * attribute (null for the entity's own), parentCompoundName the dotted path of embeddables leading to it.
 */
open class OrmEntityAttributeLogicalModel(
    val entity: OrmEntity,
    val attribute: OrmEntityAttribute,
    val owner: OrmEntity?,
    val parentCompoundName: String?,
) {
    /**
     * Validity and navigation follow the attribute, not the entity that holds the row.
     */
    open fun isValid(): Boolean = attribute.isValid

    open fun getNavigationElement(): PsiElement = attribute.navigationElement
}
