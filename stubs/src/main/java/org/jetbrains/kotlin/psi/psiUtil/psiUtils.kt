// Stand-in for the Kotlin plug-in's PSI helpers in org.jetbrains.kotlin.psi.psiUtil.
@file:JvmName("PsiUtilsKt")

package org.jetbrains.kotlin.psi.psiUtil

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace
import org.jetbrains.kotlin.lexer.KtTokens
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtModifierListOwner
import org.jetbrains.kotlin.psi.KtNamedDeclaration
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.kotlin.psi.KtProperty

/** The nearest previous sibling that is not white space; with withItself, this element counts if it is not white space. */
fun PsiElement.getPrevSiblingIgnoringWhitespace(withItself: Boolean = false): PsiElement? {
    var element: PsiElement? = if (withItself) this else prevSibling
    while (element is PsiWhiteSpace) element = element.prevSibling
    return element
}

val PsiElement.startOffset: Int
    get() = textRange.startOffset

val PsiElement.endOffset: Int
    get() = textRange.endOffset

/** The element's children, first to last, including white space and comments. */
val PsiElement.allChildren: Sequence<PsiElement>
    get() = generateSequence(firstChild) { it.nextSibling }

fun KtModifierListOwner.isPrivate(): Boolean = hasModifier(KtTokens.PRIVATE_KEYWORD)

fun KtClassOrObject.findFunctionByName(name: String): KtNamedDeclaration? =
    declarations.firstOrNull { it is KtNamedFunction && it.name == name } as KtNamedDeclaration?

fun KtClassOrObject.findPropertyByName(name: String): KtNamedDeclaration? =
    declarations.firstOrNull { it is KtProperty && it.name == name } as KtNamedDeclaration?

private val KOTLIN_KEYWORDS = setOf(
    "as", "break", "class", "continue", "do", "else", "false", "for", "fun", "if", "in", "interface", "is",
    "null", "object", "package", "return", "super", "this", "throw", "true", "try", "typealias", "typeof",
    "val", "var", "when", "while"
)

/** The name as written in Kotlin source: in backticks when it is a hard keyword or not a plain identifier. */
fun String.quoteIfNeeded(): String {
    val plain = isNotEmpty() && (this[0].isLetter() || this[0] == '_') && all { it.isLetterOrDigit() || it == '_' }
    return if (plain && this !in KOTLIN_KEYWORDS) this else "`$this`"
}
