// Stand-in for the Kotlin plug-in's PSI helpers in org.jetbrains.kotlin.idea.base.psi.
@file:JvmName("PsiUtilsKt")

package org.jetbrains.kotlin.idea.base.psi

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.psi.KtFunction
import org.jetbrains.kotlin.psi.KtTypeParameter

/** The number of line breaks in the element's text. */
fun PsiElement.getLineCount(): Int = text.count { it == '\n' }

/** Adds a type parameter to the function; the stand-in has no syntax tree to change. */
fun KtFunction.addTypeParameter(typeParameter: KtTypeParameter): KtTypeParameter? =
    throw UnsupportedOperationException("the stand-in has no syntax tree to change")
