// Stand-in for the Kotlin plug-in's references of Kotlin names.
package org.jetbrains.kotlin.idea.references

import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import org.jetbrains.kotlin.psi.KtReferenceExpression

/** The reference of the name: its first reference, or one that resolves to nothing. */
val KtReferenceExpression.mainReference: PsiReference
  get() = references.firstOrNull() ?: PsiReferenceBase.createSelfReference(this, null)
