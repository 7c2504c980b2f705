package com.intellij.jpa.jpb.model.properties

import com.intellij.psi.PsiElement

/** One property of a Spring configuration file, by its full dotted key; setting the value rewrites the file. */
interface SpringProperty {
    val source: PropertySource
    val psiElement: PsiElement?
    val isValid: Boolean
    val key: String
    var value: String

    /**
     * Removes the property's element from the file, and isValid is false afterwards.
     */
    fun delete()
}
