// Stand-in for the Kotlin plug-in's PSI helpers in org.jetbrains.kotlin.psi.
@file:JvmName("KtPsiUtilsKt")

package org.jetbrains.kotlin.psi

import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement

private val ANALYSIS_CONTEXT = Key.create<PsiElement>("ANALYSIS_CONTEXT")

/** The body of the class; the stand-in cannot create a missing one. */
fun KtClassOrObject.getOrCreateBody(): KtClassBody =
    body ?: throw UnsupportedOperationException("the stand-in has no syntax tree to change")

/** The primary constructor of the class; the stand-in cannot create a missing one. */
fun KtClass.createPrimaryConstructorIfAbsent(): KtPrimaryConstructor =
    primaryConstructor ?: throw UnsupportedOperationException("the stand-in has no syntax tree to change")

/** The element whose scope resolves names in a file built from text. */
var KtFile.analysisContext: PsiElement?
    get() = getUserData(ANALYSIS_CONTEXT)
    set(value) = putUserData(ANALYSIS_CONTEXT, value)
