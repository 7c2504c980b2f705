package com.intellij.reactivestreams.intention

import com.intellij.psi.PsiElement
import org.jetbrains.uast.UBlockExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.generate.UastElementFactory

/** Stops a code change that cannot go on at this element. */
fun UElement.fail(message: String = "cannot change the code here"): Nothing =
  throw IllegalStateException("$message: ${sourcePsi?.text ?: this}")

/** Adds `return` after the statement that holds this call, so that the code after it does not run. */
fun UCallExpression.addReturnAfter(factory: UastElementFactory, context: PsiElement?) {
  var statement: UElement = this
  // Climbs until the parent is a block, which makes the element a statement; with no block above,
  // the top element is reached and the parent check below returns.
  while (statement.uastParent != null && statement.uastParent !is UBlockExpression) statement = statement.uastParent!!
  val block = statement.uastParent?.sourcePsi ?: return
  // The statement's PSI may sit below the block's direct child, so the anchor is the PSI ancestor
  // whose parent is the block.
  val anchor = generateSequence(statement.sourcePsi) { it.parent }.firstOrNull { it.parent == block } ?: return
  val returnPsi = factory.createReturnExpression(null, false, context)?.sourcePsi ?: return
  block.addAfter(returnPsi, anchor)
}
