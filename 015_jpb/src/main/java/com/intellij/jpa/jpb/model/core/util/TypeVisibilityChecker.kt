package com.intellij.jpa.jpb.model.core.util

import com.intellij.psi.JavaCodeFragment
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifier

/** Offers the classes that can be a field's type in a type field: no annotation types, no private classes, no members. */
class TypeVisibilityChecker : JavaCodeFragment.VisibilityChecker {
    override fun isDeclarationVisible(declaration: PsiElement, place: PsiElement?): JavaCodeFragment.VisibilityChecker.Visibility =
        if (declaration is PsiClass && !declaration.isAnnotationType && !declaration.hasModifierProperty(PsiModifier.PRIVATE))
            JavaCodeFragment.VisibilityChecker.Visibility.VISIBLE
        else JavaCodeFragment.VisibilityChecker.Visibility.NOT_VISIBLE
}
