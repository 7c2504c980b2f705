// Stand-in for the host platform's element type helpers: the syntax tree node type of a PSI element.
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

val PsiElement.elementType: IElementType?
  @JvmName("elementTypeOf") get() = node?.elementType

fun PsiElement.getElementType(): IElementType? = node?.elementType
