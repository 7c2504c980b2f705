/*
 * Walks Ktor handler code as a UAST visitor and collects OpenAPI data from it: request parameters,
 * request bodies, responses and headers. Each call expression is checked against parameter-read,
 * receive and respond patterns, and the results go to abstract save hooks that a subclass
 * implements; responses pass through transformResponses first. Every visited call is pushed onto a
 * subclass-supplied stack and popped afterwards. That stack lets a respond argument that is only a
 * parameter of the enclosing function be traced back to the argument its caller passed. Calls that
 * match no respond pattern but involve an ApplicationCall or call pipeline are resolved, and their
 * bodies are visited by this same visitor, so the collected data builds up across helper
 * functions.
 */
package io.ktor.ide.oas

import com.intellij.microservices.jvm.oas.getOasSchemaForPsiType
import com.intellij.microservices.oas.OasExample
import com.intellij.microservices.oas.OasMediaTypeObject
import com.intellij.microservices.oas.OasParameterIn
import com.intellij.microservices.oas.OasSchema
import com.intellij.microservices.oas.OasSchemaFormat
import com.intellij.microservices.oas.OasSchemaType
import com.intellij.microservices.oas.OasStringValue
import com.intellij.psi.PsiParameter
import com.intellij.psi.util.parentOfType
import io.ktor.ide.getFirstArgumentNotOfTypes
import io.ktor.ide.isApplicationCall
import io.ktor.ide.isCallPipeline
import io.ktor.ide.isCallReceive
import io.ktor.ide.isCookiesGet
import io.ktor.ide.isHeaderGet
import io.ktor.ide.isHeaderGetAll
import io.ktor.ide.isParametersGet
import io.ktor.ide.isParametersGetAll
import io.ktor.ide.isParametersGetOrFail
import io.ktor.ide.isRespond
import io.ktor.ide.isRespondByteWriter
import io.ktor.ide.isRespondBytes
import io.ktor.ide.isRespondFile
import io.ktor.ide.isRespondHtml
import io.ktor.ide.isRespondNullable
import io.ktor.ide.isRespondRedirect
import io.ktor.ide.isRespondText
import io.ktor.ide.signatureContainsApplicationCall
import java.util.Stack
import org.jetbrains.kotlin.psi.KtFunction
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.kotlin.KotlinUFunctionCallExpression
import org.jetbrains.uast.resolveToUElement
import org.jetbrains.uast.tryResolveNamed
import org.jetbrains.uast.visitor.AbstractUastVisitor

abstract class KtorOasCallAnalyzer<ResponseType> : AbstractUastVisitor() {
    // Visitors for complete analysis
    private val headersVisitor = KtorOasHeadersVisitor()

    /// Schemas known during the analysis of the code
    abstract val knownSchemas: MutableMap<String, OasSchema>

    /**
     * The push happens before any analysis, so the current call is on top of callStack while its
     * arguments are traced; afterVisitCallExpression pops it. Responses are built before
     * visitHeaderCall runs, so they only see headers declared by earlier calls.
     */
    override fun visitCallExpression(node: UCallExpression): Boolean {
        callStack.add(node)
        getParametersFromCall(node)
        getResponsesFromCall(node)
        getRequestBodyFromCall(node)
        headersVisitor.visitHeaderCall(node, knownSchemas)

        return super.visitCallExpression(node)
    }

    /**
     * The description is lazy, so the element comment is read only when a respond branch needs it.
     * The branch order matters: the specific respond variants are tested before the generic
     * isRespond, which would otherwise catch them.
     */
    private fun getResponsesFromCall(node: UCallExpression) {
        val nodeDescription by lazy { node.sourcePsi?.parent.getElementComment() }
        val nodeResponses = when {
            node.isRespondHtml() -> combineRespondInfo(
                nodeDescription,
                getStatusCodesCallParameter(node),
                getContentTypeCallParameter(node),
                getRespondParameterType(
                    node,
                    examples = mapOf("text/html" to OasExample(null, "HTML document", OasStringValue("")))
                ), headersVisitor.declaredHeaders
            )
            node.isRespondNullable() -> combineRespondInfo(
                nodeDescription,
                getStatusCodesCallParameter(node),
                getContentTypeCallParameter(node),
                getRespondParameterType(node),
                headersVisitor.declaredHeaders
            )

            // Redirects ignore any status argument: a permanent redirect maps to MovedPermanently
            // and anything else to Found.
            node.isRespondRedirect() -> combineRespondInfo(
                nodeDescription.ifEmpty { "Redirect" },
                if (getPermanentRedirectCallParameter(node)) listOf(ktorStatusCodes["MovedPermanently"]) else listOf(ktorStatusCodes["Found"]),
                getContentTypeCallParameter(node),
                getRespondParameterType(node),
                headersVisitor.declaredHeaders
            )

            node.isRespondByteWriter() -> combineRespondInfo(
                nodeDescription,
                getStatusCodesCallParameter(node),
                getContentTypeCallParameter(node),
                getRespondParameterType(node, OasSchema(OasSchemaType.STRING, OasSchemaFormat.BINARY)),
                headersVisitor.declaredHeaders
            )

            node.isRespondBytes() -> combineRespondInfo(
                nodeDescription,
                getStatusCodesCallParameter(node),
                getContentTypeCallParameter(node),
                getRespondParameterType(node, OasSchema(OasSchemaType.STRING, OasSchemaFormat.BYTE)),
                headersVisitor.declaredHeaders
            )

            node.isRespondText() -> combineRespondInfo(
                nodeDescription,
                getStatusCodesCallParameter(node),
                getContentTypeCallParameter(node),
                getRespondParameterType(node, OasSchema(OasSchemaType.STRING)),
                headersVisitor.declaredHeaders
            )

            node.isRespondFile() -> combineRespondInfo(
                nodeDescription.ifEmpty { "A file response" },
                getStatusCodesCallParameter(node),
                getContentTypeCallParameter(node, "application/*"),
                getRespondParameterType(node, OasSchema(OasSchemaType.OBJECT, OasSchemaFormat.BINARY)),
                headersVisitor.declaredHeaders
            )

            node.isRespond() -> combineRespondInfo(
                nodeDescription,
                getStatusCodesCallParameter(node),
                getContentTypeCallParameter(node, "*/*"),
                getRespondParameterType(node),
                headersVisitor.declaredHeaders
            )

            else -> {
                // A non-respond call may be a helper that takes or extends an ApplicationCall, so
                // its body is visited here. The empty list still flows through transformResponses
                // and saveResponses.
                visitIfApplicationCallMethod(node)
                listOf()
            }
        }

        saveResponses(transformResponses(nodeResponses))
    }

    /**
     * Only receive calls add a request body. If neither a type argument nor an expression type is
     * known, nothing is saved.
     */
    private fun getRequestBodyFromCall(node: UCallExpression) {
        if (node.isCallReceive()) {
            // Prefer the explicit type argument, fall back to the expression type
            val type = node.typeArguments.getOrNull(0) ?: node.expressionType ?: return

            // Schemas generated for nested types are merged into knownSchemas so references from
            // the body schema can be found. If no schema can be built, an empty OasSchema is used
            // instead.
            val requestSchema = type.getOasSchemaForPsiType(true)?.let { (schema, generatedSchemas) ->
                knownSchemas.putAll(generatedSchemas)
                schema
            } ?: OasSchema()

            val contentType = if (requestSchema.type == OasSchemaType.STRING) {
                "text/plain"
            } else {
                "*/*"
            }

            saveRequestBody(contentType, requestSchema)
        }
    }

    /**
     * Pops the entry pushed in visitCallExpression, keeping the stack balanced with the visit
     * nesting, then lets the headers visitor close its route scope for this call.
     */
    override fun afterVisitCallExpression(node: UCallExpression) {
        callStack.pop()
        headersVisitor.finishVisitRouteCall(node)
        super.afterVisitCallExpression(node)
    }

    /**
     * Only Kotlin function calls are considered. If the call resolves to something other than a
     * UMethod, nothing is visited.
     */
    private fun visitIfApplicationCallMethod(node: UCallExpression) {
        if (node !is KotlinUFunctionCallExpression) {
            return
        }
        if (
            node.receiverType.isApplicationCall() ||
            node.signatureContainsApplicationCall() ||
            node.receiverType.isCallPipeline()
        ) {
            // Just visit AST of that method
            (node.resolveToUElement() as? UMethod)?.accept(this)
        }
    }

    /**
     * Returns the media type of a respond call's body. An explicit schema wins over one inferred
     * from the argument's type, and defaultArgumentType is used when no argument or type can be
     * found.
     */
    private fun getRespondParameterType(
        call: UCallExpression,
        schema: OasSchema? = null,
        examples: Map<String, OasExample>? = null,
    ): OasMediaTypeObject {
        // Find the response body argument, skipping status code and content type arguments
        getFirstArgumentNotOfTypes(call, listOf("io.ktor.http.HttpStatusCode", "io.ktor.http.ContentType"))?.let { rawType ->
            val referenceElem = if (rawType is USimpleNameReferenceExpression) {
                // This argument is being passed as a parameter of this method. Call argument needs to be retrieved instead
                val prevCall = callStack.peekPrev()
                // Find parameter corresponding to this call by name/position
                val currentMethodArgs = (rawType.sourcePsi?.parentOfType<KtFunction>())?.valueParameters
                // Example: in fun helper(call, body: Foo) { call.respond(body) } invoked as
                // helper(call, Foo()), body resolves to a parameter named body at index 1, so
                // argument 1 of the previous stack entry is analysed instead.
                val paramName = (rawType.resolve() as? PsiParameter)?.name
                val paramIndex = currentMethodArgs?.indexOfFirst { it.name == paramName }
                // If the name is not among the function's parameters, indexOfFirst gives -1,
                // getOrNull returns null, and the raw reference is kept.
                prevCall?.valueArguments?.getOrNull(paramIndex ?: -1) ?: rawType
            } else {
                rawType
            }
            // An argument with no expression type falls through to defaultArgumentType at the end.
            referenceElem.expressionType?.let { type ->
                val examplesResolved = examples ?: getExample(referenceElem)

                // Examples are still taken from the argument when a fixed schema such as STRING or
                // BINARY is supplied.
                if (schema != null) {
                    return OasMediaTypeObject(schema, examplesResolved)
                } else {
                    type.getOasSchemaForPsiType(true)?.let { (valueSchema, generatedSchemas) ->
                        knownSchemas.putAll(generatedSchemas)
                        return OasMediaTypeObject(valueSchema, examplesResolved)
                    } ?: return OasMediaTypeObject(OasSchema(), examplesResolved)
                }
            }
        }

        return defaultArgumentType
    }

    /**
     * Parameter names must evaluate to constants; a call whose name argument cannot be evaluated
     * records nothing.
     */
    private fun getParametersFromCall(node: UCallExpression) {
        // Find relevant calls around the current node, of type:
        // call.request.queryParameters.get(...)
        // call.request.queryParameters.getAll(...)
        // call.request.queryParameters.getOrFail(...)
        // call.request.headers.get(...)
        // call.request.headers.getAll(...)
        // call.request.cookies.get(...)
        if (node.isParametersGet()) {
            // For parameter reads, where the parameter lives (query, path and so on) is derived
            // from the receiver of the get call, not fixed as it is for headers and cookies.
            node.getArgumentForParameter(0)?.evaluate()?.let { paramName ->
                retrieveParameter(node, paramName.toString(), getParameterInType(parentReceiver(node)))
            }
        } else if (node.isParametersGetAll()) {
            node.getArgumentForParameter(0)?.evaluate()?.let { paramName ->
                retrieveParameter(node, paramName.toString(), getParameterInType(parentReceiver(node)), true)
            }
        } else if (node.isParametersGetOrFail()) {
            // getOrFail takes its name from argument 1 rather than argument 0.
            node.getArgumentForParameter(1)?.evaluate()?.let { paramName ->
                retrieveParameter(node, paramName.toString(), getParameterInType(parentReceiver(node)))
            }
        } else if (node.isHeaderGet()) {
            node.getArgumentForParameter(0)?.evaluate()?.let { paramName ->
                retrieveParameter(node, paramName.toString(), OasParameterIn.HEADER)
            }
        } else if (node.isHeaderGetAll()) {
            node.getArgumentForParameter(0)?.evaluate()?.let { paramName ->
                retrieveParameter(node, paramName.toString(), OasParameterIn.HEADER, true)
            }
        } else if (node.isCookiesGet()) {
            node.getArgumentForParameter(0)?.evaluate()?.let { paramName ->
                retrieveParameter(node, paramName.toString(), OasParameterIn.COOKIE)
            }
        }
    }

    private fun retrieveParameter(node: UCallExpression, name: String, type: OasParameterIn, isArray: Boolean = false) {
        // The reference two levels above the read call is resolved by name and passed to
        // converterToSchemaType to choose the value's schema type.
        val expectedType = (node.uastParent?.uastParent as? UReferenceExpression)?.tryResolveNamed()?.name
        val parameterType = converterToSchemaType(expectedType)
        val baseSchema = OasSchema(parameterType)
        // getAll reads wrap the value schema in an ARRAY schema, so getAll("tag") yields an array
        // whose items use the base schema.
        val schema = if (isArray) {
            OasSchema.Builder(OasSchemaType.ARRAY).build { setItems(baseSchema) }
        } else {
            baseSchema
        }
        saveParameter(name, type, schema)
    }

    /**
     * For queryParameters.get(...), this returns the queryParameters expression, or null when the
     * call is not qualified.
     */
    private fun parentReceiver(call: UCallExpression): UExpression? {
        return (call.uastParent as? UQualifiedReferenceExpression)?.receiver
    }

    /**
     * Receives each parameter read found. The same name can be reported again when several reads
     * of it are visited.
     */
    abstract fun saveParameter(name: String, type: OasParameterIn, schema: OasSchema)

    /**
     * The subclass provides the stack, but this class does the push and pop around every visited
     * call.
     */
    abstract val callStack: Stack<UCallExpression>

    /**
     * Converts the raw responses built for one call into the subclass's response type before
     * saveResponses stores them.
     */
    abstract fun transformResponses(responses: List<PartiallyKnownOasResponse>): List<ResponseType>

    abstract fun saveResponses(nodeResponses: List<ResponseType>)

    abstract fun saveRequestBody(contentType: String, requestSchema: OasSchema)

    // Used when no response body argument could be analyzed
    private val defaultArgumentType = OasMediaTypeObject(OasSchema(OasSchemaType.OBJECT), mapOf())
}
