package io.ktor.ide

import com.intellij.microservices.jvm.pathvars.pathVariableNames
import com.intellij.microservices.url.parameters.PathVariableDeclaringReference
import com.intellij.microservices.url.parameters.PathVariableDefinitionsSearcher
import com.intellij.microservices.url.parameters.PathVariablePsiElement
import com.intellij.openapi.util.TextRange
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.ResolveResult
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.uastInjectionHostReferenceProvider
import com.intellij.psi.util.PartiallyKnownString
import org.jetbrains.uast.UArrayAccessExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.withContainingElements

/**
 * References in Ktor routes: each path parameter that a route's path declares (`{id}` in `get("/users/{id}")`), and
 * each name of a parameter read inside the route (`call.parameters["id"]`), which refers to the route's declaration.
 */
internal class KtorUrlReferenceContributor : PsiReferenceContributor() {
    override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
        registerPathVariableDeclarationProvider(registrar)
        registerPathParameterReferenceProvider(registrar)
    }

    private fun registerPathVariableDeclarationProvider(registrar: PsiReferenceRegistrar) {
        // Applies only to a string that is a direct argument of a route-defining call.
        registrar.registerUastReferenceProvider(
            injectionHostUExpression().filterWithContext { expression, _ ->
                (expression.uastParent as? UCallExpression)?.let(::isRouteDefiningCall) == true
            },
            uastInjectionHostReferenceProvider { _, host ->
                val valueRange = ElementManipulators.getValueTextRange(host)
                // valueRange leaves out the quotes, so offsets in path must be shifted by its
                // start to land in the host text.
                val path = valueRange.substring(host.text)
                val segments = KTOR_URL_PARSER.parseUrlPath(PartiallyKnownString(path)).urlPath.segments
                pathVariableNames(segments).mapNotNull { name ->
                    val start = path.indexOf("{$name")
                    // A name that does not appear as "{name" in the text is skipped rather than
                    // placed at a wrong offset.
                    if (start < 0) return@mapNotNull null
                    // Example: for "/users/{id}", start is 7, and the range begins one past the
                    // "{" at offset 8 of path (9 of the quoted host), length 2, covering "id".
                    PathVariableDeclaringReference(host, TextRange.from(valueRange.startOffset + start + 1, name.length), name)
                }.toTypedArray()
            },
        )
    }

    private fun registerPathParameterReferenceProvider(registrar: PsiReferenceRegistrar) {
        registrar.registerUastReferenceProvider(
            injectionHostUExpression().filterWithContext { expression, _ -> isParameterName(expression) },
            uastInjectionHostReferenceProvider { expression, host ->
                val routeMethod = expression.withContainingElements.filterIsInstance<UCallExpression>()
                    .firstOrNull(::isRouteDefiningCall) ?: return@uastInjectionHostReferenceProvider PsiReference.EMPTY_ARRAY
                // Null when the route call does not resolve; it is passed on to the searcher as
                // is.
                val routeRealArgumentsCount = routeMethod.resolve()?.parameterList?.parametersCount
                val searcher = KtorUrlReferenceContributorRegisterPathParameterReferenceProviderClosure1x1(routeRealArgumentsCount, routeMethod)
                arrayOf(PathParameterReference(host, searcher))
            },
        )
    }

    /**
     * Both the name and the receiver type must match; a same-named function on another receiver is
     * not a route.
     */
    private fun isRouteDefiningCall(call: UCallExpression): Boolean =
        call.methodName in ALL_ROUTE_DEFINING_ROUTING_METHODS && inheritsRoute(call.receiverType)

    /** The name in `parameters["name"]`, `parameters.get("name")`, `getAll` or `getOrFail`. */
    private fun isParameterName(expression: UExpression): Boolean = when (val parent = expression.uastParent) {
        is UArrayAccessExpression -> parent.indices.firstOrNull() == expression && parent.receiver.expressionType.inheritsParameters()
        is UCallExpression -> parent.isParametersGet() || parent.isParametersGetAll() || parent.isParametersGetOrFail()
        else -> false
    }

    /** A parameter name, resolving to the path parameters of that name that the route declares. */
    private class PathParameterReference(host: PsiElement, private val searcher: PathVariableDefinitionsSearcher) :
        PsiReferenceBase.Poly<PsiElement>(host, ElementManipulators.getValueTextRange(host), true) {
        /**
         * Searched anew on every call, so multiResolve and getVariants each run a search. The
         * reference is soft, so an unresolved name is not reported as an error.
         */
        private fun definitions(): List<PathVariablePsiElement> =
            mutableListOf<PathVariablePsiElement>().also { found -> searcher.processDefinitions(element) { found.add(it) } }

        /**
         * Every definition with the same name is a result, so one name can resolve to several
         * declarations.
         */
        override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> =
            PsiElementResolveResult.createResults(definitions().filter { it.name == value })

        /**
         * A name declared more than once is offered once.
         */
        override fun getVariants(): Array<Any> = definitions().map { it.name }.distinct().toTypedArray()
    }
}
