/*
 * Walks one route handler's UAST and collects its OpenAPI responses, parameters, request body and
 * schemas into public mutable fields. Call nodes go first to an embedded `KtorOasCallAnalyzer`,
 * which shares `knownSchemas` and the `calls` stack and reports back through `saveParameter`,
 * `saveResponses` and `saveRequestBody`. For Kotlin function calls that are not themselves Ktor
 * call or route API, the visitor resolves the callee and walks its body too, up to a registry-set
 * depth, so that throws there are found. Thrown exceptions are matched against the application's
 * status-pages mapping to add error responses.
 */
package io.ktor.ide.oas

import com.intellij.microservices.jvm.oas.getOasSchemaForPsiType
import com.intellij.microservices.oas.OasParameter
import com.intellij.microservices.oas.OasParameterIn
import com.intellij.microservices.oas.OasRequestBody
import com.intellij.microservices.oas.OasResponse
import com.intellij.microservices.oas.OasSchema
import com.intellij.microservices.oas.OasSchemaType
import com.intellij.openapi.util.registry.Registry

import io.ktor.ide.inheritsCookies
import io.ktor.ide.inheritsFqName
import io.ktor.ide.inheritsHeaders
import io.ktor.ide.inheritsParameters
import io.ktor.ide.inheritsRoute
import io.ktor.ide.isApplicationCall
import io.ktor.ide.isCallPipeline
import io.ktor.ide.signatureContainsApplicationCall

import java.util.Stack

import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.uast.UArrayAccessExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULocalVariable
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.UThrowExpression
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.kotlin.KotlinULocalVariable
import org.jetbrains.uast.resolveToUElement
import org.jetbrains.uast.toUElementOfType
import org.jetbrains.uast.tryResolveNamed
import org.jetbrains.uast.kotlin.KotlinUFunctionCallExpression
import org.jetbrains.uast.visitor.AbstractUastVisitor

/**
 * Analyze one specific method.
 *
 * @param rootRoutingCall `routing { ... }` call
 * @param contentTypesFromRoute `ContentType`s of the route
 */
class KtorOasVisitor(
    rootRoutingCall: KtCallExpression?,
    private val contentTypesFromRoute: Set<String>
) : AbstractUastVisitor() {

    /**
     * Caching values from [ApplicationInfo].
     *
     * @see ApplicationInfo.getApplicationInfoByRouting
     */
    private val applicationInfo = ApplicationInfo.getApplicationInfoByRouting(rootRoutingCall)

    /**
     * All available `ContentType`s: the route's ones followed by the application's ones.
     */
    private val contentTypes = contentTypesFromRoute + applicationInfo.contentTypes

    /**
     * Final result of the Visitor.
     */
    val responses = mutableMapOf<ResponseDescriptor, OasResponse>()

    /**
     * Final parameters.
     */
    val parameters = mutableListOf<OasParameter>()

    /**
     * All data classes, enums and always schemas, that were resolved during the analyzing.
     */
    val knownSchemas: MutableMap<String, OasSchema> = applicationInfo.knownSchemas.toMutableMap()

    /**
     * Nesting of calls currently being visited, shared with `callsAnalyzer` as its `callStack`;
     * its size bounds the descent into resolved methods, and `afterVisitCallExpression` pops it.
     */
    private val calls = Stack<UCallExpression>()

    private val callsAnalyzer = object : KtorOasCallAnalyzer<OasResponse>() {
        override val knownSchemas = this@KtorOasVisitor.knownSchemas
        override val callStack = this@KtorOasVisitor.calls

        // A response without a status code defaults to "200" and is evaluated with no exception
        // context.
        override fun transformResponses(responses: List<PartiallyKnownOasResponse>): List<OasResponse> =
            responses.flatMap {
                if (it.code == null) {
                    it.code = "200"
                }
                it.evaluateInContext(null)
            }

        override fun saveParameter(
            name: String,
            type: OasParameterIn,
            schema: OasSchema
        ) = this@KtorOasVisitor.saveParameter(name, type, schema)

        override fun saveResponses(nodeResponses: List<OasResponse>) = this@KtorOasVisitor.saveResponses(nodeResponses)

        override fun saveRequestBody(contentType: String, requestSchema: OasSchema) {
            val existedContentType = contentTypesFromRoute.lastOrNull() ?: contentTypes.lastOrNull() ?: "*/*"
            val bodyContentType = if (contentType != "*/*") contentType else existedContentType
            requestBodyContent[bodyContentType] = requestSchema
        }

        // Forwards the throw only if neither it nor any enclosing call on the stack is marked to
        // ignore exceptions. Returning true keeps the visitor out of the thrown expression.
        override fun visitThrowExpression(node: UThrowExpression): Boolean {
            if (!shouldIgnoreExceptions(node) && calls.none { shouldIgnoreExceptions(it) }) {
                this@KtorOasVisitor.visitThrowExpression(node)
            }
            return true
        }
    }

    /**
     * Key for `responses`, so that responses with the same code and description are merged.
     */
    data class ResponseDescriptor(val statusCode: String, val description: String?)

    /**
     * Handles indexing such as `parameters["id"]`: a constant index becomes the parameter name,
     * and a non-constant index (evaluating to null) is skipped. The schema type comes from the
     * name resolved by the enclosing reference, so "toInt" gives INTEGER and anything else gives
     * STRING. The parameters, headers and cookies checks are independent, so a receiver type
     * matching several of them saves one entry for each.
     */
    override fun visitArrayAccessExpression(node: UArrayAccessExpression): Boolean {
        if (node.receiver.expressionType.inheritsParameters() && node.indices.isNotEmpty()) {
            node.indices[0].evaluate()?.let { index ->
                val evaluatedParameterIn = getParameterInType(node.receiver)
                val parameterNameFromDelegate = (node.uastParent as? UReferenceExpression)
                    ?.tryResolveNamed()?.name

                val parametersElement = converterToSchemaType(parameterNameFromDelegate)
                saveParameter(
                    index.toString(),
                    evaluatedParameterIn,
                    OasSchema(parametersElement, null)
                )
            }
        }

        if (node.receiver.expressionType.inheritsHeaders() && node.indices.isNotEmpty()) {
            node.indices[0].evaluate()?.let { index ->
                val parameterNameFromDelegate = (node.uastParent as? UReferenceExpression)
                    ?.tryResolveNamed()?.name

                val headersTypes = converterToSchemaType(parameterNameFromDelegate)
                saveParameter(
                    index.toString(),
                    OasParameterIn.HEADER,
                    OasSchema(headersTypes, null)
                )
            }
        }

        if (node.receiver.expressionType.inheritsCookies() && node.indices.isNotEmpty()) {
            node.indices[0].evaluate()?.let { index ->
                val parameterNameFromDelegate = (node.uastParent as? UReferenceExpression)
                    ?.tryResolveNamed()?.name

                val headersTypes = converterToSchemaType(parameterNameFromDelegate)
                saveParameter(
                    index.toString(),
                    OasParameterIn.COOKIE,
                    OasSchema(headersTypes, null)
                )
            }
        }
        return super.visitArrayAccessExpression(node)
    }

    /**
     * Handles delegated locals such as `val id: Int by call.parameters`. These are saved as PATH
     * parameters named after the variable, with a schema built from the declared type; if no
     * schema can be built, nothing is saved.
     */
    override fun visitLocalVariable(node: ULocalVariable): Boolean {
        val delegate = (node.sourcePsi as? KtProperty)?.delegateExpression
        val uastInitializer = delegate.toUElementOfType<UExpression>() ?: return super.visitLocalVariable(node)
        if (uastInitializer.expressionType.inheritsParameters()) {
            val (parameterSchema, _) = node.type.getOasSchemaForPsiType() ?: return super.visitLocalVariable(node)
            saveParameter(node.name, OasParameterIn.PATH, parameterSchema)
        }
        return super.visitLocalVariable(node)
    }

    /**
     * The analyzer's result is returned unchanged; the descent below only adds data.
     */
    override fun visitCallExpression(node: UCallExpression): Boolean {
        val res = callsAnalyzer.visitCallExpression(node)

        if (node !is KotlinUFunctionCallExpression) return res

        // The descent skips calls on the application call, pipeline or route, and calls whose
        // signature contains the application call. It also stops once `calls` reaches
        // `maxExceptionDepth`, which limits recursion through mutually calling helpers.
        if (!node.receiverType.isApplicationCall() &&
            !node.signatureContainsApplicationCall() &&
            !node.receiverType.isCallPipeline() &&
            !node.receiverType.inheritsRoute() &&
            calls.size < maxExceptionDepth
        ) {
            val method = node.resolveToUElement() as? UMethod
            // Kotlin's `error()` is treated as throwing IllegalStateException, with no thrown
            // expression to evaluate.
            if (method.isError()) {
                saveStatusPagesResponses(exceptionExpr = null) { ERROR_METHOD_EXCEPTION_TYPE.inherits(it) }
            } else {
                method?.accept(this)
            }
        }

        return res
    }

    override fun visitThrowExpression(node: UThrowExpression): Boolean {
        if (shouldIgnoreExceptions(node) || calls.any { shouldIgnoreExceptions(it) }) return true // Exit

        val exceptionExpr = node.thrownExpression
        // A thrown expression with no resolvable type adds nothing.
        val exceptionType = (exceptionExpr.expressionType ?: return true) // Exit
        saveStatusPagesResponses(exceptionExpr) { exceptionType.inheritsFqName(it.typeName) }
        return true
    }

    /**
     * Finds the most precise (defined by `inherits` function) types for current exception [exceptionExpr]
     * and saves their responses.
     *
     * @see ApplicationInfo.statusPagesMapping
     * @param accept Method that checks that the current [TypeDescriptor] suits for the [exceptionExpr].
     */
    private fun saveStatusPagesResponses(exceptionExpr: UExpression?, accept: (TypeDescriptor) -> Boolean) {
        // Keeps the accepted mapping entry that inherits from the best entry so far. Example: with
        // Exception then IllegalStateException and a thrown IllegalStateException, the second
        // entry replaces the first. In the reverse order, Exception does not inherit from
        // IllegalStateException, so the first entry stays. If nothing is accepted, the list stays
        // empty and no response is saved.
        var mostPreciseType: TypeDescriptor? = null
        var responsesForException = emptyList<PartiallyKnownOasResponse>()

        applicationInfo.statusPagesMapping.forEach { (type, typeResponses) ->
            if (accept(type) && (mostPreciseType == null || type.inherits(mostPreciseType!!))) {
                mostPreciseType = type
                responsesForException = typeResponses
            }
        }

        saveResponses(responsesForException.flatMap { it.evaluateInContext(exceptionExpr) })
    }

    /**
     * Save responses.
     * All logic for composition is hidden.
     */
    private fun saveResponses(newResponses: List<OasResponse>) {
        for (newResponse in newResponses) {
            val newDescriptor = ResponseDescriptor(newResponse.code, newResponse.description)
            val oldResponse = responses[newDescriptor]

            // `combineRespond` merges the new response with the existing one under the same
            // descriptor, receiving null when there is none yet.
            responses[newDescriptor] = newResponse.combineRespond(oldResponse)
        }
    }

    private fun saveParameter(
        parameterName: String,
        parameterType: OasParameterIn,
        parameterSchema: OasSchema
    ) {
        // Each call appends a new entry, so repeated names are not collapsed here. PATH parameters
        // are always marked required.
        parameters.add(OasParameter.Builder(parameterName, parameterType).build {
            schema = parameterSchema

            if (parameterType == OasParameterIn.PATH) {
                required = true
            }
        })
    }

    private val requestBodyContent = mutableMapOf<String, OasSchema>()

    /**
     * Null until at least one body has been recorded.
     */
    val requestBody: OasRequestBody? get() =
        if (requestBodyContent.isNotEmpty()) OasRequestBody(requestBodyContent, true) else null

    override fun afterVisitCallExpression(node: UCallExpression) {
        calls.pop()
        super.afterVisitCallExpression(node)
    }

    /**
     * Read from the IDE registry on each access, defaulting to 20.
     */
    private val maxExceptionDepth: Int
        get() = Registry.intValue("ktor.oas.visitor.depth", 20)
}

/**
 * `converterToSchemaType` matches a resolved call name against these lists; names not listed here,
 * including null, map to STRING.
 */
private val INT_CONVERTERS = listOf(
    "toInt",
    "toIntOrNull"
)

private val BOOLEAN_CONVERTERS = listOf(
    "toBoolean",
    "toBooleanStrict",
    "toBooleanStrictOrNull"
)

private val NUMBER_CONVERTERS = listOf(
    "toDouble",
    "toDoubleOrNull",
    "toLong",
    "toLongOrNull",
    "toBigDecimal",
    "toBigDecimalOrNull",
    "toBigInteger",
    "toBigIntegerOrNull",
    "toFloat",
    "toFloatOrNull",
    "toShort",
    "toShortOrNull"
)

/**
 * Descriptor used for Kotlin's `error()`, listing both the Java and Kotlin names of
 * IllegalStateException and its supertypes, so that status-pages entries written with either
 * spelling can match.
 */
internal val ERROR_METHOD_EXCEPTION_TYPE = TypeDescriptor(
    "kotlin.IllegalStateException",
    listOf(
        "java.lang.IllegalStateException",
        "java.lang.RuntimeException",
        "java.lang.Exception",
        "java.lang.Throwable",
        "kotlin.IllegalStateException",
        "kotlin.RuntimeException",
        "kotlin.Exception",
        "kotlin.Throwable",
    )
)

/**
 * True only for a method named `error` declared in a Kotlin file whose package is exactly
 * `kotlin`; null gives false.
 */
internal fun UMethod?.isError(): Boolean {
    if (this == null) return false
    if (name != "error") return false
    val file = sourcePsi?.containingFile
    return (file as? KtFile)?.packageFqName?.asString() == "kotlin"
}

internal fun converterToSchemaType(name: String?): OasSchemaType {
    return when {
        name in INT_CONVERTERS -> OasSchemaType.INTEGER
        name in NUMBER_CONVERTERS -> OasSchemaType.NUMBER
        name in BOOLEAN_CONVERTERS -> OasSchemaType.BOOLEAN
        else -> OasSchemaType.STRING
    }
}

/**
 * A simple name is followed to its local variable's initializer. For example, with `val q =
 * call.request.queryParameters`, `q["page"]` gives QUERY. Failed resolution gives PATH.
 */
internal fun getParameterInType(node: UExpression?): OasParameterIn {
    val expression = when (node) {
        is USimpleNameReferenceExpression -> (node.resolveToUElement() as? KotlinULocalVariable)?.uastInitializer
        else -> node
    }

    return if (expression != null && UastUtils.endsWithQualified(expression, "queryParameters")) {
        OasParameterIn.QUERY
    } else {
        OasParameterIn.PATH
    }
}

/**
 * Returns the element just below the top and leaves the stack as it was. With fewer than two
 * elements, `java.util.Stack` throws EmptyStackException.
 */
internal fun <T> Stack<T>.peekPrev() : T {
    val current = pop()
    val result = peek()
    push(current)
    return result
}
