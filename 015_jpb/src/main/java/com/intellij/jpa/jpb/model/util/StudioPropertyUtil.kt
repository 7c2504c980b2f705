package com.intellij.jpa.jpb.model.util

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.util.PropertyUtilBase

/** The accessor methods of a property of a class. */
object StudioPropertyUtil {
    /**
     * A null class or a null name gives an empty list rather than an error.
     */
    @JvmStatic
    fun getGetters(psiClass: PsiClass?, propertyName: String?): List<PsiMethod> =
        if (psiClass == null || propertyName == null) emptyList() else PropertyUtilBase.getGetters(psiClass, propertyName).toList()

    @JvmStatic
    fun getSetters(psiClass: PsiClass?, propertyName: String?): List<PsiMethod> =
        if (psiClass == null || propertyName == null) emptyList() else PropertyUtilBase.getSetters(psiClass, propertyName).toList()

    /**
     * Deletes each getter's PSI element, so it must run inside a write action; with a null class
     * or name nothing is deleted.
     */
    @JvmStatic
    fun removeGetterMethods(psiClass: PsiClass?, propertyName: String?) = getGetters(psiClass, propertyName).forEach { it.delete() }

    @JvmStatic
    fun removeSetterMethods(psiClass: PsiClass?, propertyName: String?) = getSetters(psiClass, propertyName).forEach { it.delete() }
}
