/*
 * Builds URL path contexts for Ktor routing code by walking outward from an element through
 * enclosing route, HTTP-method and routing calls, route extension functions and location classes.
 * calculateUrlPathContext takes the request method from the nearest Kotlin call's name. It then
 * attaches a resolve step that runs getParentUrlPaths. That walk recurses outward and crosses
 * extension functions and location classes by searching their names in the module's Kotlin code.
 * Each path it returns is a list of segment expressions, outermost first, that parsePath turns
 * into a sub-context.
 */
package io.ktor.ide

import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.model.search.SearchContext
import com.intellij.model.search.SearchService
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.PsiClassReferenceType
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.parents
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.psiUtil.getCallNameExpression
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.withContainingElements

object KtorUrlPathSpecification : FrameworkUrlPathSpecification() {
    /**
     * Passes true so the declaration's own segments end each path.
     */
    override fun getUrlPathContext(declaration: PsiElement): UrlPathContext {
        return calculateUrlPathContext(declaration, true)
    }

    internal fun calculateUrlPathContext(declaration: PsiElement?, withCurrentElement: Boolean = false): UrlPathContext {
        // Only the callee name is used; for example, a string inside get("/users") gives get,
        // which RequestMethod.of may map to null.
        val elementReferencedName = getReferencedMethodName(declaration)
        val requestMethod = RequestMethod.of(elementReferencedName)
        val uExpression = declaration.getUastParentOfType<UElement>(strict = false)
        return calculateUrlPathContextForUElement(uExpression, withCurrentElement, requestMethod)
    }

    private fun calculateUrlPathContextForUElement(
        uExpression: UElement?,
        withCurrentElement: Boolean = false,
        requestMethod: RequestMethod? = null,
    ): UrlPathContext {
        // If the method-specific context cannot be built, it falls back to the plain scheme set,
        // which is also used when no method was recognised.
        return if (requestMethod != null) {
            UrlPathContext.supportingSchemes(requestMethod.schemes, requestMethod.method)
            // fallback
                ?: UrlPathContext.supportingSchemes(ACCEPTABLE_SCHEMES)
        } else {
            UrlPathContext.supportingSchemes(ACCEPTABLE_SCHEMES)
        }.applyOnResolve { ctx ->
            if (uExpression == null) return@applyOnResolve ctx

            // Runs only on resolve; a route reachable from several call sites yields several paths
            // and so several sub-contexts.
            val parentPaths = uExpression.getParentUrlPaths(withCurrentElement = withCurrentElement)
                .map(::parsePath)

            ctx.subContexts(parentPaths)
        }
    }

    private fun getReferencedMethodName(declaration: PsiElement?): String? {
        // take(10) checks the element and at most nine ancestors; with no Kotlin call among them
        // the name is null.
        return declaration?.parents(withSelf = true)
            ?.take(10)
            ?.filterIsInstance<KtCallExpression>()
            ?.firstOrNull()
            ?.getCallNameExpression()
            ?.referencedName
    }

    /**
     * An empty result means no route was found; a single empty list means the routing root itself.
     * visitedExpressions holds the elements already on the recursion path, so a cycle stops with
     * no paths.
     */
    private fun UElement.getParentUrlPaths(
        visitedExpressions: List<UElement> = listOf(),
        withCurrentElement: Boolean = true,
    ): List<List<UExpression>> {
        if (this in visitedExpressions) return emptyList()
        // The element itself is tested first, then its enclosing elements; the first match picks
        // one of the branches below.
        val parent =
            withContainingElements.firstOrNull { uastParent ->
                isOneOfHttpMethodCalls(uastParent) || isRouteExtensionMethod(uastParent) || isRoutingMethodCall(uastParent) || isLocationAnnotation(uastParent)
            } ?: return emptyList()


        // An extension function's route continues wherever it is called. Its name is searched as a
        // word in the module's Kotlin code, and each matching call is walked outward.
        if (parent is UMethod) {
            val element = parent.sourcePsi ?: return emptyList()

            val module = ModuleUtilCore.findModuleForPsiElement(element) ?: return emptyList()
            val methodName = parent.name
            val parentModuleScope =
                (parent.sourcePsi as? KtElement)?.containingKtFile?.packageFqName
                    ?.asString() ?: ""
            val occurenceQuery =
                SearchService.getInstance().searchWord(module.project, parent.name)
                    .inContexts(SearchContext.IN_CODE)
                    .inScope(GlobalSearchScope.moduleScope(module).getKotlinRestrictedScope())
                    .buildOccurrenceQuery()
            return occurenceQuery.filter { occurrence ->
                // keep calls that can see the route extension method
                val call = occurrence.element.getUastParentOfType<UCallExpression>()
                val ktFile = call?.sourcePsi?.let { it as? KtElement }?.containingKtFile
                when {
                    call == null -> false
                    ktFile == null -> false
                    // same package
                    ktFile.packageFqName.asString() == parentModuleScope -> true
                    // or use imports
                    else -> ktFile.importDirectives.any { import ->
                        val importPath = import.importedFqName?.asString() ?: ""
                        // For example, a function userRoutes in package app.routes is seen from
                        // another package through the import app.routes.userRoutes or
                        // app.routes.*.
                        importPath.startsWith(parentModuleScope) && (import.isAllUnder || importPath.endsWith(methodName))
                    }
                }
            }
                .mapNotNull { occurrence ->
                    occurrence.element.findElementAt(occurrence.offsetInElement).getUastParentOfType<UCallExpression>()
                }
                .flatMap { newUCall ->
                    newUCall.getParentUrlPaths(visitedExpressions + this )
                }
        }

        // A location class's route continues where its simple name appears inside an HTTP-method
        // call, and the annotated element becomes this level's segment.
        if (parent is UAnnotation) {
            val locationClass = UastUtils.getContainingUClass(parent) ?: return emptyList()
            val element = locationClass.sourcePsi ?: return emptyList()
            // A walk that did not start from an expression has no segment to append, so it returns
            // no paths.
            val currentPathSegment = this as? UExpression ?: return emptyList()
            val locationName = locationClass.qualifiedName?.split(".")?.last() ?: return emptyList()
            val module = ModuleUtilCore.findModuleForPsiElement(element) ?: return emptyList()
            return SearchService.getInstance().searchWord(element.project, locationName)
                .inContexts(SearchContext.IN_CODE)
                .inScope(GlobalSearchScope.moduleScope(module).getKotlinRestrictedScope())
                .buildOccurrenceQuery()
                .filter {
                    it.element.getUastParentOfType<UCallExpression>()?.let(::isOneOfHttpMethodCalls) == true
                }
                .mapNotNull {
                    // the parent of the call enclosing the reference continues the route
                    val parentMethod = it.element.parents(withSelf = true)
                        .mapNotNull { it.getUastParentOfType<UCallExpression>(strict = false) }
                        .firstOrNull()
                    // The search continues from the element enclosing that call, not from the call
                    // itself.
                    parentMethod?.uastParent
                }
                .flatMap { ref ->
                    ref.getParentUrlPaths(visitedExpressions + this ).map {
                        if (withCurrentElement) {
                            it + currentPathSegment
                        } else {
                            it
                        }
                    }
                }
        }


        val currentCall = toCall()!!
        // A routing call is the root and yields one empty path for segments to be appended to.
        if (isRoutingMethod(currentCall)) return listOf(emptyList())

        val parentPathSegment = getPathSegments(currentCall)
        // !! throws if the matched call has no UAST parent.
        val uastParent = currentCall.uastParent!!
        // Recursion uses the default true, so only the outermost invocation's flag matters. For
        // example, get("/b") in route("/a") in routing gives [[]], then [["/a"]], then
        // [["/a","/b"]].
        val parentPath = uastParent.getParentUrlPaths(visitedExpressions + this )
        return parentPath.map {
            if (withCurrentElement) {
                it + parentPathSegment
            } else {
                it
            }
        }
    }

    // string arguments of the call, or the "path" values of the location class and its enclosing location classes, outermost first
    fun getPathSegments(call: UCallExpression): List<UExpression> {
        return if (call.typeArgumentCount == 0) {
            call.valueArguments.filter { it.expressionType.isString() }
        } else {
            // Only the first type argument is read; if it does not resolve to a class, the call
            // contributes no segments.
            val locationClass = call.typeArguments[0].let {
                it as? PsiClassReferenceType
            }?.reference?.resolve() as? PsiClass
            // Climbing stops at the first containing class without a location annotation. Classes
            // with no path attribute are skipped by mapNotNull.
            generateSequence(locationClass) { locationClass ->
                locationClass.containingClass?.takeIf { parent ->
                    LOCATION_ANNOTATION_FQNAMES.any {
                        parent.hasAnnotation(it)
                    }
                }
            }
                .mapNotNull {
                    LOCATION_ANNOTATION_FQNAMES.firstNotNullOfOrNull { fqName ->
                        it.getAnnotation(fqName)
                            ?.parameterList?.attributes?.firstOrNull { it.name == "path" }?.value?.toUElement()
                    } as? UExpression
                }
                .toList()
                .reversed()
        }
    }


}
