// Stand-in for the host platform's cacheable target renderer of navigation popups.
@file:JvmName("CacheableTargetRenderer")

package com.intellij.codeInsight.navigation

import com.intellij.codeInsight.navigation.impl.PsiTargetPresentationRenderer
import com.intellij.psi.PsiElement

private val RENDERER = PsiTargetPresentationRenderer<PsiElement>()

/** The renderer of targets shared by the popups that show the same kind of targets. */
fun getCacheableTargetRenderer(): PsiTargetPresentationRenderer<PsiElement> = RENDERER
