/*
 * Gathers constant arguments of type T by walking UAST and following references and calls whose
 * type a subclass accepts. Qualified references are turned into a value by the subclass and added
 * to constArguments; plain references and calls are resolved, and their declaration or method body
 * is walked in turn. A recursion guard keyed on each node stops cycles between declarations that
 * refer to each other.
 */
package io.ktor.ide.oas

import com.intellij.openapi.util.RecursionGuard
import com.intellij.openapi.util.RecursionManager
import com.intellij.psi.PsiType
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.UResolvable
import org.jetbrains.uast.resolveToUElement
import org.jetbrains.uast.visitor.AbstractUastVisitor

abstract class KtorConstParameterVisitor<T> : AbstractUastVisitor() {

  abstract fun PsiType?.isConstArgumentType(): Boolean

  abstract fun UQualifiedReferenceExpression.getConstArgument(): T?

  val constArguments: MutableSet<T> = mutableSetOf()
  /**
   * The guard is shared per visitor class, so reentry on a node that is already being processed is
   * blocked.
   */
  private val recursiveGuard: RecursionGuard<Any> = RecursionManager.createGuard(javaClass.name)

  override fun visitExpression(node: UExpression): Boolean {
    val pd = recursiveGuard.doPreventingRecursion(node, true) {
      if (node is UQualifiedReferenceExpression || node is UReferenceExpression) {
        // Returning true stops descent into children, whether or not the type matched.
        return@doPreventingRecursion if (node.expressionType.isConstArgumentType()) {
          if (node is UQualifiedReferenceExpression) {
            node.getConstArgument()?.let { constArguments += it }
          } else {
            (node as UResolvable).resolveToUElement()?.accept(this)
          }
          true
        } else {
          true
        }
      }
      // Other expressions return false so that the walk continues into their children.
      false
    }
    // A null result means the node was already on the guard's stack, so descent stops.
    return pd ?: true
  }

  override fun visitCallExpression(node: UCallExpression): Boolean {
    val pd = recursiveGuard.doPreventingRecursion(node, true) {
      // The resolved method's body is walked so that constants it returns are collected, and the
      // call's own arguments are not visited.
      if (node.expressionType.isConstArgumentType()) {
        (((node as UResolvable).resolveToUElement() as? UMethod)
          ?.uastBody)
          ?.accept(this)
      }
      true
    }
    return pd ?: true
  }
}
