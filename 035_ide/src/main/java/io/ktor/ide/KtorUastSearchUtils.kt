/*
 * Provides UAST and PSI helpers for Ktor support in the IDE. `searchSatisfyingUElementByName` runs
 * a word search over a module's code, maps each hit to its nearest enclosing UAST element of the
 * requested type and keeps those passing a predicate. Call classifiers pair a method name with a
 * receiver type test. Those type tests reduce to `isEqualTo`, which matches only class types by
 * text, and the `inherits*` variants first expand a type through `allSuperTypes` with a depth
 * limit. `parsePath` resolves route string expressions through `buildPks` and splits them with
 * `KTOR_URL_PARSER`, whose segment extractor recognises Ktor path variables and wildcards.
 */
package io.ktor.ide

import com.intellij.microservices.url.UrlConversionConstants.SPRING_LIKE_PLACEHOLDER_BRACES
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlSpecialSegmentMarker
import com.intellij.microservices.url.references.UrlExtractors.extractAnyPathVariable
import com.intellij.microservices.url.references.UrlExtractors.extractPathVariable
import com.intellij.microservices.url.references.UrlExtractors.extractPlaceholder
import com.intellij.microservices.url.references.UrlExtractors.extractPlaceholderAsUndefined
import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.model.search.LeafOccurrenceMapper
import com.intellij.model.search.SearchContext
import com.intellij.model.search.SearchService
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiType
import com.intellij.psi.util.PartiallyKnownString
import java.util.regex.Pattern
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UCallableReferenceExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.toUElementOfType
import org.jetbrains.uast.expressions.UStringConcatenationsFacade
import org.jetbrains.uast.kotlin.KotlinUFunctionCallExpression

/**
 * Path-only parser: query parameters are left unparsed, and each path segment string is classified
 * by `extractKtorPathSegment` rather than the parser's default extraction.
 */
val KTOR_URL_PARSER: UrlPksParser = UrlPksParser(
        customPathSegmentExtractor = ::extractKtorPathSegment,
        parseQueryParameters = false
)

/**
 * Search for given [UElement]s inside a module that are satisfying given [predicate],
 * with [elementName] as a hint of possible element's name.
 */
internal inline fun <reified T : UElement> searchSatisfyingUElementByName(
        module: Module, elementName: String,
        crossinline predicate: (T) -> Boolean
): Collection<T> = SearchService.getInstance()
        .searchWord(module.project, elementName)
        .inContexts(SearchContext.IN_CODE)
        .inScope(module.moduleScope)
        .buildQuery(LeafOccurrenceMapper<T> { identifier ->
            if (identifier.offsetInStart != 0) emptySet()
            else identifier.start.getUastParentOfType<T>()?.let {
                // Only word hits that begin their leaf element are considered. The nearest
                // enclosing `T` is then tested, and a missing parent or a failing predicate both
                // end in an empty set, so each hit adds at most one element.
                if (predicate(it)) setOf(it) else null
            } ?: emptySet()
        })
        .findAll()

/**
 * Search for all `routing` calls within [module].
 * */
internal fun searchRoutingCalls(module: Module) = searchSatisfyingUElementByName<UCallExpression>(
        module,
        "routing",
        ::isRoutingMethod
)

/**
 * Search for extension methods of the [ROUTE_CLASSES] types within [module].
 * */
internal fun searchRouteExtensions(module: Module) = ROUTE_CLASSES.flatMap {
    // Each name in `ROUTE_CLASSES` is searched as a separate word and the results are
    // concatenated, with no step that removes duplicates between names.
    searchSatisfyingUElementByName<UMethod>(
            module,
            it,
            ::isRouteExtensionMethod
    )
}

// ====================== Routing Kind
internal fun UElement.toCall(): UCallExpression? = when (this) {
    is UCallExpression -> this
    // Call like following: routing { get() {} } creates `UQualifiedExpression` with two
    // expressions `routing` and `{ get... }`, but there is not enough information to
    // get the name, thus return the second one.
    is UQualifiedReferenceExpression -> this.selector as? UCallExpression
    else -> null
}

/**
 * Calls reached through a qualified expression are unwrapped first. A non-call element returns
 * false without invoking the predicate.
 */
internal fun isMethodCallSatisfying(elem: UElement, predicate: (UCallExpression) -> Boolean): Boolean {
    val call = elem.toCall() ?: return false
    return predicate.invoke(call)
}

/**
 * Requires a method name from `ALL_ROUTING_METHODS` and a receiver that either inherits a route
 * class within three levels or is itself one of `ROUTING_CLASSES`.
 */
internal fun isOneOfHttpMethods(call: UCallExpression) = call.methodName in ALL_ROUTING_METHODS &&
        (call.receiverType.inheritsRoute() || call.receiverType.isRouting())


/**
 * Whether given `elem` is a call to `Application.routing` function.
 * */
internal fun isRoutingMethodCall(elem: UElement): Boolean =
        isMethodCallSatisfying(elem, ::isRoutingMethod)

/**
 * Whether given `elem` is a embeddedServer call
 * */
internal fun isEmbeddedServerCallElement(elem: UElement): Boolean =
        isMethodCallSatisfying(elem, ::isEmbeddedServerMethod)

/**
 * The receiver must be exactly one of `APPLICATION_CLASSES`, because `isApplication` tests
 * equality, not inheritance.
 */
internal fun isRoutingMethod(call: UCallExpression): Boolean =
        call.methodName == "routing" && call.receiverType.isApplication()

/**
 * The receiver may be any type whose supertypes, within three levels, include
 * `ApplicationCallPipeline`.
 */
internal fun isInstallPluginMethod(call: UCallExpression): Boolean =
        call.methodName == "install" && call.receiverType.inheritsApplicationCallPipeline()

/**
 * Matches by name alone, so any function called `embeddedServer` counts, whatever its receiver.
 */
internal fun isEmbeddedServerMethod(call: UCallExpression): Boolean =
        call.methodName == "embeddedServer"

/**
 * Whether given `elem` is a one of the HTTP methods calls.
 * */
internal fun isOneOfHttpMethodCalls(elem: UElement): Boolean =
        isMethodCallSatisfying(elem, ::isOneOfHttpMethods)

/**
 * Whether this [UElement] is an annotation from [LOCATION_ANNOTATION_FQNAMES].
 * */
internal fun isLocationAnnotation(elem: UElement) =
        elem is UAnnotation && elem.qualifiedName in LOCATION_ANNOTATION_FQNAMES

/**
 * Whether this [UElement] is an extension method to one of [APPLICATION_CLASSES]
 * */
internal fun isApplicationExtensionMethod(elem: UElement) = elem is UMethod &&
        elem.uastParameters.getOrNull(0)?.type.isApplication()

/**
 * Whether this [UElement] is an extension method to a type inheriting one of [ROUTE_CLASSES]
 * */
internal fun isRouteExtensionMethod(elem: UElement) =
        elem is UMethod && elem.uastParameters.getOrNull(0)?.type.inheritsRoute()

// ==================== Types
/**
 * @return Whether this [PsiType] belongs to [APPLICATION_CLASSES]
 * */
internal fun PsiType?.isApplication(): Boolean {
    // Returns on the first match. A null type or a non-class type matches nothing, so the result
    // is false.
    APPLICATION_CLASSES.forEach {
        if (this.isEqualTo(it)) return true
    }
    return false
}

/**
 * @return Whether this [PsiType] belongs to [ROUTE_CLASSES]
 * */
internal fun PsiType?.isRoute(): Boolean {
    // Same exact-text test as `isApplication`, applied to the names in `ROUTE_CLASSES`.
    ROUTE_CLASSES.forEach {
        if (this.isEqualTo(it)) return true
    }
    return false
}

/**
 * @return Whether one of this [PsiType] superclasses belongs to [ROUTE_CLASSES]
 * */

internal fun PsiType?.inheritsRoute(): Boolean =
        allSuperTypes(3).any { it.isRoute() }

/**
 * The extension above and this function would both compile to a static `inheritsRoute(PsiType)`,
 * so the distinct JVM name avoids a platform declaration clash. It also lets the check be passed
 * where a plain one-argument function is expected.
 */
@JvmName("typeInheritsRoute")
internal fun inheritsRoute(type: PsiType?): Boolean = type.inheritsRoute()


/**
 * @return Whether one of this [PsiType] superclasses is `io.ktor.http.Parameters` class
 * */
internal fun PsiType?.inheritsParameters(): Boolean =
        allSuperTypes(3).any { it.isParameters() }

/**
 * @return Whether one of this [PsiType] superclasses is `io.ktor.http.Headers` class
 * */
internal fun PsiType?.inheritsHeaders(): Boolean =
        allSuperTypes(3).any { it.isHeaders() }

/**
 * @return Whether one of this [PsiType] superclasses is one of [KTOR_COOKIES_CLASSES]
 * */
internal fun PsiType?.inheritsCookies(): Boolean =
        allSuperTypes(3).any { it.isCookies() }


/**
 * Three levels of `allSuperTypes` means the type itself plus ancestors up to three steps away
 * along the first-supertype chain.
 */
internal fun PsiType?.inheritsApplicationCall(): Boolean =
        allSuperTypes(3).any { it.isApplicationCall() }

internal fun PsiType?.inheritsApplicationCallPipeline(): Boolean =
        allSuperTypes(3).any(PsiType::isApplicationCallPipeline)

/**
 * Uses the parent's canonical text as the name to match, with the default depth of 30.
 */
internal fun PsiType?.inherits(parent: PsiType): Boolean {
    return this.inheritsFqName(parent.canonicalText)
}

/**
 * Matches by text against every entry `allSuperTypes` returns, including the type itself.
 */
internal fun PsiType?.inheritsFqName(typeName: String, limit: Int = 30): Boolean {
    return allSuperTypes(limit).any { it.isEqualTo(typeName) }
}

/**
 * @return Whether one of this [PsiType] superclasses is [ApplicationPlugin]
 * */
internal fun PsiType?.inheritsApplicationPlugin(): Boolean =
        allSuperTypes().any { it.canonicalText.startsWith("io.ktor.server.application.ApplicationPlugin") }

/**
 * @param limit How many nesting levels to traverse.
 * @return all supertypes of this [PsiType].
 * */
internal fun PsiType?.allSuperTypes(limit: Int = 30): List<PsiType> {
    // A null type, or a limit used up, gives an empty list. So with limit 0 even the type itself
    // is left out.
    return if (limit <= 0 || this == null) {
        listOf()
    } else {
        // Only the first direct supertype is followed further. The others are included, but their
        // own ancestors are not visited.
        val parents = this.superTypes.toList()
        // Trace for `C : B, I` with `B : A` and limit 2: `B.allSuperTypes(1)` gives `[A, B]`. The
        // result is `[A, B, B, I, C]`: duplicates remain, and the type comes last.
        parents.firstOrNull().allSuperTypes(limit - 1) + parents + this
    }
}

/**
 * @return Whether this [PsiType] is equals to `kotlin.Nothing` class
 * */
internal fun PsiType?.isNothing(): Boolean = isEqualTo("kotlin.Nothing")

/**
 * @return Whether this [PsiType] is equals to `io.ktor.http.Parameters` class
 * */
internal fun PsiType?.isParameters(): Boolean = isEqualTo("io.ktor.http.Parameters")

/**
 * @return Whether this [PsiType] is equals to `io.ktor.http.Headers` class
 * */
internal fun PsiType?.isHeaders(): Boolean = isEqualTo("io.ktor.http.Headers")

/**
 * @return Whether this [PsiType] belongs to [KTOR_COOKIES_CLASSES]
 * */
internal fun PsiType?.isCookies(): Boolean =
        KTOR_COOKIES_CLASSES.any {
            // True when the type's text equals any name in `KTOR_COOKIES_CLASSES`.
            this.isEqualTo(it)
        }

internal fun PsiType?.isHttpClient(): Boolean =
        isEqualTo("io.ktor.client.HttpClient")

/**
 * Accepts both package names for `ApplicationCall`.
 */
internal fun PsiType?.isApplicationCall(): Boolean =
        isEqualTo("io.ktor.server.application.ApplicationCall")
                || isEqualTo("io.ktor.application.ApplicationCall")

internal fun PsiType?.isApplicationCallPipeline(): Boolean =
        isEqualTo("io.ktor.server.application.ApplicationCallPipeline")

internal fun PsiType?.isCallPipeline(): Boolean = isEqualTo("io.ktor.util.pipeline.PipelineContext<kotlin.Unit,io.ktor.server.application.ApplicationCall>")
        || isEqualTo("io.ktor.util.pipeline.PipelineContext<kotlin.Unit,io.ktor.server.application.ApplicationCall>")

internal fun PsiType?.isStatusPagesConfig(): Boolean =
        isEqualTo("io.ktor.server.plugins.statuspages.StatusPagesConfig")

internal fun PsiType?.isApplicationPlugin(): Boolean =
        isEqualTo("io.ktor.server.application.ApplicationPlugin")
                || isEqualTo("io.ktor.application.ApplicationFeature")


internal fun PsiType?.isTestAppEngine(): Boolean 
        = isEqualTo("io.ktor.server.testing.TestApplicationEngine")

/**
 * @return Whether this [PsiType] belongs to [ROUTING_CLASSES]
 * */
internal fun PsiType?.isRouting(): Boolean = ROUTING_CLASSES.any { isEqualTo(it) }

internal fun PsiType?.isString(): Boolean = isEqualTo("java.lang.String")

/**
 * Only `PsiClassType` values are compared, using `equalsToText`. Primitives, arrays and null all
 * give false.
 */
internal fun PsiType?.isEqualTo(fqname: String): Boolean =
        (this as? PsiClassType)?.equalsToText(fqname) ?: false

/**
 * The counterpart of `isEqualTo` for primitives. It compares the boxed type name, so `int` matches
 * `java.lang.Integer`.
 */
internal fun PsiType?.isEqualBoxedType(fqname: String): Boolean =
        (this as? PsiPrimitiveType)?.boxedTypeName == fqname

// =============================== Resolving
/**
 * Extracts [UrlPath.PathSegment] from the string.
 * */
internal fun extractKtorPathSegment(segmentStr: String) =
    extractPlaceholderAsUndefined(segmentStr, SPRING_LIKE_PLACEHOLDER_BRACES)
     ?: extractPathVariable(segmentStr, PATH_VARIABLE_BRACES)
     ?: extractAnyPathVariable(segmentStr, "*")
     ?: extractPlaceholder(segmentStr, "**")
     ?: UrlPath.PathSegment.Exact(segmentStr)

/**
 * Marker for brace path variables, the second extractor tried after the placeholder braces. The
 * pattern takes a name of word characters or hyphens, optionally followed by a colon and further
 * text. `UNICODE_CHARACTER_CLASS` lets `\w` match non-ASCII letters.
 */
private val PATH_VARIABLE_BRACES = UrlSpecialSegmentMarker(
        "{",
        "}",
        Pattern.compile("([\\w-]+)\\s*:?(.+)?\\??", Pattern.UNICODE_CHARACTER_CLASS)
)

/**
 * Builds a [PartiallyKnownString] from the expression. A reference is resolved to
 * its variable, and the variable's initializer is used instead, if it exists.
 * */
private fun buildPks(expression: UExpression): PartiallyKnownString? {
    // Builds the string shape an expression evaluates to, keeping unknown parts as unknown rather
    // than failing.
    return when (expression) {
        is UReferenceExpression -> {
            val declarationElement = expression.resolve()
            val variable = declarationElement.toUElementOfType<UVariable>()
            // An unresolved reference, or a variable without an initializer, gives null, and
            // `parsePath` then drops it. A chain such as `val b = a` is followed by recursion
            // until a non-reference initializer is reached.
            val initializer = variable?.uastInitializer ?: return null
            return buildPks(initializer)
        }
        else -> UStringConcatenationsFacade.createFromUExpression(expression)?.asPartiallyKnownString()
    }
}

internal fun parsePath(path: List<UExpression>) : UrlPath {
    // Each expression is parsed on its own and the segment lists are joined in order. Expressions
    // that `buildPks` cannot build are skipped, and any empty segments are removed.
    val pathSegments = path.mapNotNull(::buildPks)
            .map { KTOR_URL_PARSER.parseUrlPath(it).urlPath.segments }
            .flatten()
            .filterNot { it.isEmpty() }
    return UrlPath(pathSegments)
}

// ================== Utilities ==================
internal fun PsiType?.inheritsKtorHttpClient() = superTypesWithSelf().any { it.isHttpClient() }

internal fun PsiType?.inheritsTestAppEngine() = superTypesWithSelf().any { it.isTestAppEngine() }
/**
 * Unlike `allSuperTypes`, this includes only the direct supertypes plus the type itself, with no
 * deeper walk. A null type gives an empty list.
 */
internal fun PsiType?.superTypesWithSelf(): List<PsiType> =
        this?.let { clazz -> clazz.superTypes.toList() + clazz } ?: emptyList()

/**
 * Returns the first argument whose static type text equals `type`, or null if no argument matches.
 */
internal fun getArgumentOfType(node: UCallExpression, type: String): UExpression? =
        node.valueArguments.firstOrNull { it.expressionType.isEqualTo(type) }
/**
 * With an empty `ignoreTypes`, the first argument is returned whenever one exists.
 */
fun getFirstArgumentNotOfTypes(node: UCallExpression, ignoreTypes: List<String>): UExpression? =
        node.valueArguments.firstOrNull { arg ->
            val type = arg.expressionType
            !ignoreTypes.parallelStream().anyMatch { ignoreType -> type.isEqualTo(ignoreType) }
        }
/**
 * Each of these checks accepts either the explicit receiver's expression type or `receiverType`,
 * which also covers implicit receivers, and then requires an exact method name.
 */
internal fun UCallExpression.isParametersGet(): Boolean =
        (receiver?.expressionType?.inheritsParameters() == true|| receiverType.inheritsParameters()) && methodName == "get"
internal fun UCallExpression.isParametersGetAll(): Boolean =
        (receiver?.expressionType?.inheritsParameters() == true|| receiverType.inheritsParameters()) && methodName == "getAll"
internal fun UCallExpression.isHeaderGet(): Boolean =
        (receiver?.expressionType?.inheritsHeaders() == true|| receiverType.inheritsHeaders()) && methodName == "get"
internal fun UCallExpression.isHeaderGetAll(): Boolean =
        (receiver?.expressionType?.inheritsHeaders() == true|| receiverType.inheritsHeaders()) && methodName == "getAll"
internal fun UCallExpression.isCookiesGet(): Boolean =
        (receiver?.expressionType?.inheritsCookies() == true|| receiverType.inheritsCookies()) && methodName == "get"
internal fun UCallExpression.isParametersGetOrFail(): Boolean =
        (receiver?.expressionType?.inheritsParameters() == true|| receiverType.inheritsParameters()) && methodName == "getOrFail"
internal fun UCallExpression.isRespondHtml(): Boolean =
        (receiver?.expressionType?.inheritsApplicationCall() == true || receiverType.inheritsApplicationCall())
        && methodName == "respondHtml"
internal fun UCallExpression.isRespondNullable(): Boolean =
        (receiver?.expressionType?.inheritsApplicationCall() == true || receiverType.inheritsApplicationCall())
        && methodName == "respondNullable"
internal fun UCallExpression.isRespondRedirect(): Boolean =
        (receiver?.expressionType?.inheritsApplicationCall() == true || receiverType.inheritsApplicationCall())
        && methodName == "respondRedirect"
internal fun UCallExpression.isRespondByteWriter(): Boolean =
        (receiver?.expressionType?.inheritsApplicationCall() == true || receiverType.inheritsApplicationCall())
        && methodName == "respondBytesWriter"
internal fun UCallExpression.isRespondBytes(): Boolean =
        (receiver?.expressionType?.inheritsApplicationCall() == true || receiverType.inheritsApplicationCall())
        && methodName == "respondBytes"
internal fun UCallExpression.isRespondText(): Boolean =
        (receiver?.expressionType?.inheritsApplicationCall() == true || receiverType.inheritsApplicationCall())
        && methodName == "respondText"
internal fun UCallExpression.isRespondFile(): Boolean =
        (receiver?.expressionType?.inheritsApplicationCall() == true || receiverType.inheritsApplicationCall())
        && methodName == "respondFile"
/**
 * For `respond`, a receiver reached only through `receiverType` must be exactly `ApplicationCall`,
 * whereas an explicit receiver may also inherit it.
 */
internal fun UCallExpression.isRespond(): Boolean =
        (receiver?.expressionType?.inheritsApplicationCall() == true || receiverType.isApplicationCall())
        && methodName == "respond"
internal fun UCallExpression.isCallReceive(): Boolean =
        (receiver?.expressionType?.inheritsApplicationCall() == true || receiverType.inheritsApplicationCall())
        && methodName == "receive"

/**
 * True when at least one argument whose type is known is exactly `ApplicationCall`. Arguments with
 * a null type are skipped.
 */
internal fun KotlinUFunctionCallExpression.signatureContainsApplicationCall(): Boolean =
        valueArguments.mapNotNull { it.expressionType }.firstOrNull { it.isApplicationCall() } != null

/**
 * Returns the code that configures a plugin in an `install` call, or null for any other call or
 * configuration form.
 */
internal fun UCallExpression.getPluginConfigBodyOrNull(pluginConfigFqName: String): UExpression? {
    if (!isInstallPluginMethod(this)) return null

    // The configuration is taken from the last argument, which is where a trailing lambda ends up.
    val configArgument = valueArguments.lastOrNull()
    return when {
        // A lambda counts only if it has exactly one parameter inheriting the config type.
        configArgument is ULambdaExpression &&
                hasOnlyPluginConfigParameter(
                        parameters = configArgument.parameters,
                        pluginConfigFqName = pluginConfigFqName
                ) -> {
            configArgument.body
        }

        configArgument is UCallableReferenceExpression -> {
            // A function reference that does not resolve to a method yields null.
            val method = configArgument.resolve().toUElementOfType<UMethod>() ?: return null
            // The referenced method's body is returned only when its single parameter inherits the
            // config type, checked the same way as for lambdas.
            method.uastBody.takeIf {
                hasOnlyPluginConfigParameter(
                        parameters = method.uastParameters,
                        pluginConfigFqName = pluginConfigFqName
                )
            }
        }

        else -> null
    }
}

private fun hasOnlyPluginConfigParameter(
        parameters: List<UParameter>,
        pluginConfigFqName: String
): Boolean {
    // With zero or several parameters, `singleOrNull` yields null. A null type has no supertypes,
    // so the check is false.
    return parameters.singleOrNull()?.type.inheritsFqName(pluginConfigFqName, limit = 3)
}
