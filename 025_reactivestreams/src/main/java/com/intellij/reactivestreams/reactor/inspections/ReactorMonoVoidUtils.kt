package com.intellij.reactivestreams.reactor.inspections

import com.intellij.psi.PsiClassType
import com.intellij.reactivestreams.util.getOperatorLambda
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.UastCallKind
import org.jetbrains.uast.generate.UastElementFactory
import org.jetbrains.uast.generate.replace
import org.jetbrains.uast.getQualifiedParentOrThis
import org.jetbrains.uast.visitor.AbstractUastVisitor

private const val MONO = "reactor.core.publisher.Mono"

/** Whether the expression is a Mono&lt;Void&gt;, which completes without a value. */
internal fun isMonoVoidType(expression: UExpression): Boolean {
  val type = expression.getExpressionType() as? PsiClassType ?: return false
  if (type.resolve()?.qualifiedName != MONO) return false
  // Needs exactly one type argument that is java.lang.Void. A raw Mono has none, so it gives
  // false.
  return type.parameters.singleOrNull()?.canonicalText == "java.lang.Void"
}

/**
 * How often the function passed to the call reads its parameter: the references to it in a lambda's body. A function
 * that is no lambda gets the value in a way that is not seen here, and counts as one use.
 */
internal fun calculateLambdaArgumentUsage(methodCall: UCallExpression): Int {
  // A call without arguments reads nothing, so the count is 0.
  val argument = methodCall.valueArguments.firstOrNull() ?: return 0
  // A method reference or a variable counts as one use, as its use of the value cannot be seen.
  val lambda = argument as? ULambdaExpression ?: return 1
  // A lambda without parameters reads nothing, so the count is 0.
  val parameter = lambda.valueParameters.firstOrNull() ?: return 0
  var usages = 0
  lambda.body.accept(object : AbstractUastVisitor() {
    override fun visitSimpleNameReferenceExpression(node: USimpleNameReferenceExpression): Boolean {
      val target = node.resolve()
      // An unresolved reference is matched by name. A resolved one is matched against both the
      // Java and the source element of the parameter, as either may be the target.
      if (if (target == null) node.identifier == parameter.name else target == parameter.javaPsi || target == parameter.sourcePsi) {
        usages++
      }
      // Visiting goes on into nested lambdas, so references there count too.
      return super.visitSimpleNameReferenceExpression(node)
    }
  })
  return usages
}

/** A lambda without parameters whose body is that of the lambda passed to the call: `x -> f` gives `() -> f`. */
internal fun createSupplierWithPreviousLambdaBody(methodCall: UCallExpression, factory: UastElementFactory): UElement? {
  val lambda = methodCall.getOperatorLambda() ?: return null
  // The body is taken over as it is. Only the parameter list is dropped.
  return factory.createLambdaExpression(emptyList(), lambda.body, methodCall.sourcePsi)
}

/**
 * Turns `publisher.map(x -> f)` into `publisher.then(Mono.fromSupplier(() -> f))` and `publisher.flatMap(x -> f)` into
 * `publisher.then(Mono.defer(() -> f))`: on a publisher that completes empty the function never runs on a value.
 */
internal fun replaceMapToThen(qualifiedCall: UQualifiedReferenceExpression, factory: UastElementFactory) {
  val call = qualifiedCall.selector as? UCallExpression ?: return
  // mapNotNull also maps to fromSupplier. flatMap's function already returns a publisher, so it is
  // deferred instead. Any other operator is left unchanged.
  val wrapper = when (call.methodName) {
    "map", "mapNotNull" -> "fromSupplier"
    "flatMap" -> "defer"
    else -> return
  }
  // If any element cannot be built, the code is left unchanged.
  val supplier = createSupplierWithPreviousLambdaBody(call, factory) as? UExpression ?: return
  val mono = factory.createCallExpression(factory.createSimpleReference("Mono", call.sourcePsi), wrapper, listOf(supplier), null,
                                          UastCallKind.METHOD_CALL, call.sourcePsi) ?: return
  // The qualified parent, so the argument is the whole `Mono.fromSupplier(...)` and not only its
  // selector.
  val then = factory.createCallExpression(qualifiedCall.receiver, "then", listOf(mono.getQualifiedParentOrThis()), null,
                                          UastCallKind.METHOD_CALL, call.sourcePsi) ?: return
  qualifiedCall.replace(then)
}
