package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiReferenceList
import com.intellij.psi.PsiType
import com.intellij.psi.util.PsiTreeUtil

/** The module that holds the element, or null for library code and elements outside the project. */
fun module(element: PsiElement?): Module? = element?.let { ModuleUtilCore.findModuleForPsiElement(it) }

/**
 * The extension and the top-level function would both compile to module(PsiElement). The JvmName
 * keeps their JVM signatures apart.
 */
@JvmName("moduleOf")
fun PsiElement.module(): Module? = module(this)

val PsiElement.module: Module?
    get() = module(this)

/** Removes every reference from the list, leaving it empty. */
fun clearPsiReferenceList(list: PsiReferenceList) {
    // Each reference is deleted on its own; the list element itself stays in place.
    list.referenceElements.forEach { it.delete() }
}

/** The innermost class around the element that is static or top-level. */
fun PsiElement.getContainingStaticClass(): PsiClass? {
    var psiClass = PsiTreeUtil.getParentOfType(this, PsiClass::class.java, false)
    // The loop stops at a static class or at one with no containing class. Inner classes are
    // walked outward to the class that encloses them.
    while (psiClass != null && psiClass.containingClass != null && !psiClass.hasModifierProperty(PsiModifier.STATIC)) {
        psiClass = psiClass.containingClass
    }
    return psiClass
}

/** The class a class type stands for; null for primitives, arrays and unresolved types. */
fun PsiType.toPsiClass(): PsiClass? = (this as? PsiClassType)?.resolve()
