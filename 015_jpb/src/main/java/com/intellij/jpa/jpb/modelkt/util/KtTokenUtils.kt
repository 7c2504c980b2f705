package com.intellij.jpa.jpb.modelkt.util

import com.intellij.psi.PsiElement
import com.intellij.psi.util.elementType
import org.jetbrains.kotlin.analysis.api.types.KaType
import org.jetbrains.kotlin.lexer.KtTokens

/** The fully qualified name of the type, as getFqn gives it. */
val KaType.fqn: String
    get() = getFqn()

/** The element is a left brace `{`. */
fun PsiElement.isLBrace(): Boolean = elementType == KtTokens.LBRACE

/** The element is a right brace `}`. */
fun PsiElement.isRBrace(): Boolean = elementType == KtTokens.RBRACE

/**
 * JvmName keeps this getter from clashing on the JVM with the isRBrace function, which has the
 * same signature.
 */
val PsiElement.isRBrace: Boolean
    @JvmName("isRBraceToken")
    get() = isRBrace()
