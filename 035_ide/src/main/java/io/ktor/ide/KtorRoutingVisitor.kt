/*
 * Walks Kotlin UAST for Ktor routing DSL code and collects one URL mapping per HTTP-method route
 * call that resolves to a known method, each with its full path, HTTP method, enclosing routing
 * call, optional OpenAPI tags and content types. Each routing call pushes its path segments on a
 * stack in visitCallExpression, and afterVisitCallExpression pops them, so the stack always holds
 * the nesting from the outermost route down to the current call. Route extension functions passed
 * as arguments are followed by visiting the called function's declaration while remembering which
 * parameter stands for the passed body.
 */
package io.ktor.ide

import com.intellij.microservices.oas.OasTag
import com.intellij.openapi.util.RecursionManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPointerManager
import io.ktor.ide.oas.getKtorOasTags
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UCallableReferenceExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.isUastChildOf
import org.jetbrains.uast.kotlin.KotlinReceiverUParameter
import org.jetbrains.uast.kotlin.KotlinUFunctionCallExpression
import org.jetbrains.uast.resolveToUElement
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.toUElementOfType
import org.jetbrains.uast.visitor.AbstractUastVisitor
import org.jetbrains.uast.withContainingElements

/**
 * The tag lookup in collectTags runs only when collectTags is true; otherwise every mapping gets
 * an empty tag list.
 */
class KtorRoutingVisitor(
  private val collectTags: Boolean = false
) : AbstractUastVisitor() {

  private val urlMappings: MutableList<KtorUrlMapping> = mutableListOf()
  private var routingCall: KtCallExpression? = null

  private val routingContentTypes: MutableSet<String> = mutableSetOf()

  /**
   * Recomputed from urlMappings on every read, so read it after the visit has finished.
   */
  val sortedMappings: List<KtorUrlMapping>
    get() = urlMappings.uniqueAndSorted()

  /**
   * Guards against visiting the same call node again while it is still being visited, since
   * following resolved declarations can lead back to code already on the stack.
   */
  private val recursionGuard = RecursionManager.createGuard<Any>(this.javaClass.name)

  private val pathSegments = mutableListOf<PathSegment>()

  private val currentPathSegment: PathSegment?
    get() = pathSegments.lastOrNull()

  /**
   * A receiver lambda counts its receiver as an extra parameter, so a `Route.() -> Unit` lambda
   * has one parameter and zero value parameters; with any other count the lambda has no receiver
   * and null is returned.
   */
  private fun getReceiverType(lambda: ULambdaExpression): PsiType? {
    if (lambda.parameters.size - 1 != lambda.valueParameters.size) return null
    return lambda.parameters.first().type
  }

  private fun getReceiverType(method: UMethod): PsiType? {
    return (method.uastParameters.firstOrNull() as? KotlinReceiverUParameter)?.type
  }

  /**
   * Maps a routing function's trailing lambda parameter to the body that the current caller passed
   * for it; entries live only while that function's declaration is being visited.
   */
  private val passedRouteFunctionBodiesByParameter: HashMap<UParameter, UExpression> = hashMapOf()

  /**
   * Returns the body to visit for the last argument when it is a Route-receiver lambda, a
   * reference to a Route extension function, or a name already bound in
   * passedRouteFunctionBodiesByParameter; returns null for anything else.
   */
  private fun getLastArgumentsBodyIfRouteExtensionLambda(call: UCallExpression) = when (val lastArgument = call.valueArguments.lastOrNull()) {
    is ULambdaExpression -> getReceiverType(lastArgument)?.takeIf { inheritsRoute(it) }?.let {
      lastArgument.body
    }
    is UCallableReferenceExpression -> lastArgument.resolve().toUElementOfType<UMethod>()?.let { method ->
      getReceiverType(method)?.takeIf { inheritsRoute(it) }?.let {
        method.uastBody
      }
    }
    is USimpleNameReferenceExpression -> lastArgument.resolveToUElement()?.let { lambda ->
      passedRouteFunctionBodiesByParameter[lambda]
    }
    else -> null
  }

  /**
   * Resolves the callee of a call such as `block()` and returns its declaration only if that is a
   * parameter currently bound to a passed body.
   */
  private fun extractPassedLambdaParameter(call: UCallExpression): UElement? {
    val kotlinCall = (call as? KotlinUFunctionCallExpression) ?: return null

    val callee = kotlinCall.sourcePsi.calleeExpression
               ?: return null

    return kotlinCall.baseResolveProviderService
      .resolveToDeclaration(callee).toUElement()
      ?.takeIf { passedRouteFunctionBodiesByParameter.containsKey(it) }
  }

  private fun processLastArgumentsBodyIfRouteExtensionLambda(call: UCallExpression): Boolean {
    val body = getLastArgumentsBodyIfRouteExtensionLambda(call) ?: return false

    if (!inheritsRoute(call.receiverType)) return false

    val resolvedMethod = call.resolve() ?: return false

    // Binds the called function's last parameter to the caller's body, then visits the function
    // itself so that calls of that parameter inside it visit the body under the current path
    // stack. The containsKey check skips a function that is already being followed with this
    // parameter.
    val lambdaParameter = (resolvedMethod.parameters.last() as? PsiElement).toUElementOfType<UParameter>() ?: return false
    if (!passedRouteFunctionBodiesByParameter.containsKey(lambdaParameter)) {
      passedRouteFunctionBodiesByParameter[lambdaParameter] = body
      resolvedMethod.toUElement()!!.accept(this)
      passedRouteFunctionBodiesByParameter.remove(lambdaParameter)
    }

    return true
  }

  private fun processLambdaParameter(call: UCallExpression): Boolean {
    val extractedLambdaParameter = extractPassedLambdaParameter(call) ?: return false
    // Safe to force here because extractPassedLambdaParameter only returns keys present in the
    // map.
    val body = passedRouteFunctionBodiesByParameter[extractedLambdaParameter]!!
    body.accept(this)
    return true
  }

  private fun processContentNegotiation(node: UCallExpression) {
    // A content negotiation plugin installed inside a route applies to that route's innermost
    // segment; outside any route it applies to every mapping found afterwards.
    val existedRoutingContentTypes = currentPathSegment?.contentTypes ?: routingContentTypes
    existedRoutingContentTypes.addAll(node.getSupportedContentTypes())
  }

  override fun visitCallExpression(node: UCallExpression): Boolean {
    // doPreventingRecursion returns null on re-entry, and the trailing `?: true` then skips that
    // node's children.
    return recursionGuard.doPreventingRecursion(node, true) {
      when {
        (node.methodName == "authenticate" || node.methodName == "rateLimit") && inheritsRoute(node.receiverType) -> {
          false
        }
        node.methodName == "routing" && node.receiverType.isApplication() -> {
          routingCall = node.sourcePsi as? KtCallExpression
          false
        }
        node.methodName in INTERMEDIATE_ROUTING_METHODS && inheritsRoute(node.receiverType) -> {
          val pathSegment = PathSegment(KtorUrlPathSpecification.getPathSegments(node))
          pathSegments.add(pathSegment)
          false
        }
        node.methodName in FINAL_ROUTING_METHODS && inheritsRoute(node.receiverType) -> {
          val pathSegment = PathSegment(KtorUrlPathSpecification.getPathSegments(node))
          pathSegments.add(pathSegment)

          // Joins the segments of all enclosing routes, outermost first, so `route("/a") {
          // get("/b") }` yields a path built from both.
          val url = parsePath(pathSegments.flatMap { it.segments })

          // make sure a method is resolved to a known HTTP method
          val method = RequestMethod.of(node.methodName) ?: return@doPreventingRecursion false

          val tags = collectTags(pathSegments.flatMap { it.segments })
          val contentTypes = getAllContentTypes()
          val pointer = node.sourcePsi?.let(SmartPointerManager::createPointer)
          urlMappings.add(KtorUrlMapping(url, method, routingCall, tags, contentTypes, pointer))
          false
        }
        isInstallPluginMethod(node) -> {
          processContentNegotiation(node)
          true
        }
        processLastArgumentsBodyIfRouteExtensionLambda(node) -> true
        processLambdaParameter(node) -> true
        // Any other call on a Route receiver is followed into its resolved declaration so that
        // routes defined inside helper functions are found; when nothing resolves, false lets the
        // children be visited instead.
        inheritsRoute(node.receiverType) -> {
          node
            .resolve()
            ?.getUastParentOfType<UElement>(false)
            ?.accept(this)
            ?: return@doPreventingRecursion false

          true
        }
        else -> false
      }
    } ?: true
  }

  override fun afterVisitCallExpression(node: UCallExpression) {
    // Pops the segment pushed for the same routing call in visitCallExpression.
    if (node.methodName in ALL_ROUTING_METHODS && inheritsRoute(node.receiverType)) {
      pathSegments.removeLast()
    }
  }

  /**
   * Combines content types from the routing level and from every enclosing segment into a new set,
   * so later changes to the stack do not alter recorded mappings.
   */
  private fun getAllContentTypes(): MutableSet<String> {
    val result = mutableSetOf<String>()
    result.addAll(routingContentTypes)
    for (segment in pathSegments) {
      result.addAll(segment.contentTypes)
    }
    return result
  }

  private fun collectTags(url: List<UExpression>): List<OasTag> {
    if (!collectTags) return emptyList()
    // Looks at every element containing each path expression and keeps routing-related ancestors,
    // taking tags from their source.
    return url.flatMapIndexed { index, expr ->
      expr.withContainingElements
        .filter { isNotPrecedingSibling(url, index, it) }
        .filter { isRoutingParent(it) }
        .flatMap { getKtorOasTags(it.sourcePsi) }
    }
  }

  /**
   * Rejects an ancestor that also contains the previous path expression; for segments [a, b],
   * ancestors shared by a and b are read only while handling a, so their tags are not added twice.
   */
  private fun isNotPrecedingSibling(
    url: List<UExpression>,
    index: Int,
    parent: UElement
  ) = !(url.getOrNull(index - 1)?.let { it.isUastChildOf(parent) } ?: false)

  private fun isRoutingParent(parent: UElement) =
    isOneOfHttpMethodCalls(parent) || isRouteExtensionMethod(parent) || isRoutingMethodCall(parent) || isLocationAnnotation(parent)

}
