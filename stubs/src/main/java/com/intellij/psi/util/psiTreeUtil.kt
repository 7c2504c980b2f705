// Stand-in for the host platform's Kotlin PSI tree helpers.
@file:JvmName("PsiTreeUtilKt")

package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/** The element (unless withSelf is false) and its ancestors up to the file. */
fun PsiElement.parents(withSelf: Boolean): Sequence<PsiElement> {
  val first = if (withSelf) this else parent
  return generateSequence(first) { if (it is PsiFile) null else it.parent }
}

/** The element (unless withSelf is false) and its ancestors of type T, nearest first. */
inline fun <reified T : PsiElement> PsiElement.parentsOfType(withSelf: Boolean = true): Sequence<T> =
  parents(withSelf).filterIsInstance<T>()

val PsiElement.startOffset: Int
  get() = textRange.startOffset

val PsiElement.endOffset: Int
  get() = textRange.endOffset

/** The element's descendants, depth first in document order, without the element itself. */
@PublishedApi internal fun PsiElement.allDescendants(): Sequence<PsiElement> =
  generateSequence(firstChild) { it.nextSibling }.flatMap { sequenceOf(it) + it.allDescendants() }

/** The element's descendants of type T, depth first in document order, without the element itself. */
inline fun <reified T : PsiElement> PsiElement.descendantsOfType(): Sequence<T> = allDescendants().filterIsInstance<T>()

/** The nearest ancestor of type T (or the element itself when withSelf is true). */
inline fun <reified T : PsiElement> PsiElement.parentOfType(withSelf: Boolean = false): T? = parentsOfType<T>(withSelf).firstOrNull()

/** The element and its descendants: each element before its children, or after them when childrenFirst is true. */
fun PsiElement.descendants(childrenFirst: Boolean = false): Sequence<PsiElement> =
  if (childrenFirst) generateSequence(firstChild) { it.nextSibling }.flatMap { it.descendants(true) } + this
  else sequenceOf(this) + generateSequence(firstChild) { it.nextSibling }.flatMap { it.descendants(false) }

/** The leaf just before the element in the tree; empty leaves are passed over when skipEmptyElements is true. */
fun PsiElement.prevLeaf(skipEmptyElements: Boolean = false): PsiElement? {
  var current: PsiElement = this
  while (true) {
    var previous = current.prevSibling
    while (previous == null) {
      val parent = current.parent ?: return null
      if (parent is PsiFile) return null
      current = parent
      previous = current.prevSibling
    }
    var leaf: PsiElement = previous
    while (leaf.lastChild != null) leaf = leaf.lastChild
    if (!skipEmptyElements || leaf.textLength > 0) return leaf
    current = leaf
  }
}
