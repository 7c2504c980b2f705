package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.jpa.jpb.model.core.KotlinAsJavaSmartPointerFactory
import com.intellij.psi.PsiClass

/** The JDBC type class that a Hibernate JdbcType annotation names; the Java type is the attribute's own. */
class JdbcCodeCustomTypeModel(psiClass: PsiClass) : CustomTypeModel {
    private val classPointer = KotlinAsJavaSmartPointerFactory.createPointer(psiClass)

    /**
     * Always java.lang.Object, because the Java type is the attribute's own and not known here.
     */
    override fun getJavaTypeFqn(): String = "java.lang.Object"

    override fun getTypeClass(): PsiClass? = classPointer.element
}
