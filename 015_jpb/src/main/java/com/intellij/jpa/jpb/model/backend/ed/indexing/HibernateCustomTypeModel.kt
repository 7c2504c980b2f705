package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.jpa.jpb.model.core.KotlinAsJavaSmartPointerFactory
import com.intellij.psi.PsiClass

/**
 * A Hibernate type class and the Java type it maps. name is the name it is registered under, and
 * defaultForType tells that it applies to every attribute of that Java type.
 */
class HibernateCustomTypeModel(private val javaType: String, psiClass: PsiClass) : CustomTypeModel {
    /**
     * The class is held through a pointer, so element can be null once the class is gone.
     */
    private val classPointer = KotlinAsJavaSmartPointerFactory.createPointer(psiClass)

    var name: String? = null
    var defaultForType: Boolean = false

    override fun getJavaTypeFqn(): String = javaType

    override fun getTypeClass(): PsiClass? = classPointer.element

    /** The TypeDef annotation that registers the type, e.g. @org.hibernate.annotations.TypeDef(name = "json", typeClass = JsonType.class). */
    fun toAnnotation(): String {
        val parts = mutableListOf<String>()
        name?.let { parts += "name = \"$it\"" }
        // If the class is gone the Java type name stands in. defaultForType then adds e.g.
        // defaultForType = com.x.Money.class.
        parts += "typeClass = ${classPointer.element?.qualifiedName ?: javaType}.class"
        if (defaultForType) parts += "defaultForType = $javaType.class"
        return "@org.hibernate.annotations.TypeDef(${parts.joinToString(", ")})"
    }

    /**
     * The label prefers the registered name, then the class name, then the Java type.
     */
    override fun toString(): String = name ?: classPointer.element?.qualifiedName ?: javaType
}
