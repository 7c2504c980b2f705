package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.jpa.jpb.model.core.KotlinAsJavaSmartPointerFactory
import com.intellij.psi.PsiClass

/**
 * A Hibernate type class and the Java type it maps. name is the name it is registered under, and
 * defaultForType tells that it applies to every attribute of that Java type.
 */
class HibernateCustomTypeModel(private val javaType: String, psiClass: PsiClass) : CustomTypeModel {
    private val classPointer = KotlinAsJavaSmartPointerFactory.createPointer(psiClass)

    var name: String? = null
    var defaultForType: Boolean = false

    override fun getJavaTypeFqn(): String = javaType

    override fun getTypeClass(): PsiClass? = classPointer.element

    override fun toString(): String = name ?: classPointer.element?.qualifiedName ?: javaType
}
