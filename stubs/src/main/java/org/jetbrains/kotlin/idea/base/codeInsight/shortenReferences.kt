// Stand-in for the Kotlin plug-in's reference shortening helper.
@file:JvmName("ShortenReferencesKt")

package org.jetbrains.kotlin.idea.base.codeInsight

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.psi.KtElement

/** Shortens the qualified references in the element; see [ShortenReferencesFacility.shorten]. */
fun KtElement.shortenReferences(): PsiElement? = ShortenReferencesFacility.getInstance().shorten(this)
