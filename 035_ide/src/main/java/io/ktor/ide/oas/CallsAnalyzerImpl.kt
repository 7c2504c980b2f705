/*
 * Accumulates what the Ktor OAS call analysis finds for one element into per-instance lists and a
 * map. The base analyzer feeds them through the save methods, and results exposes the gathered
 * responses.
 */
package io.ktor.ide.oas

import com.intellij.microservices.oas.OasParameter
import com.intellij.microservices.oas.OasParameterIn
import com.intellij.microservices.oas.OasRequestBody
import com.intellij.microservices.oas.OasSchema
import java.util.Stack
import org.jetbrains.uast.UCallExpression

@Suppress("UnstableApiUsage")
internal class CallsAnalyzerImpl(
    override val knownSchemas: MutableMap<String, OasSchema>,
    override val callStack: Stack<UCallExpression>
) : KtorOasCallAnalyzer<PartiallyKnownOasResponse>() {

    private val responses = mutableListOf<PartiallyKnownOasResponse>()
    private val parameters = mutableListOf<OasParameter>()
    private val requestBodyContent = mutableMapOf<String, OasSchema>()

    /**
     * This is null until at least one content type is saved, and each read builds a new body from
     * the current map.
     */
    private val requestBody
        get() = if (requestBodyContent.isNotEmpty()) OasRequestBody(requestBodyContent, true) else null

    /**
     * This returns the same mutable list that saveResponses appends to.
     */
    val results
        get() = responses

    /**
     * Responses pass through unchanged.
     */
    override fun transformResponses(responses: List<PartiallyKnownOasResponse>): List<PartiallyKnownOasResponse> {
        return responses
    }

    override fun saveParameter(name: String, type: OasParameterIn, paramSchema: OasSchema) {
        parameters.add(OasParameter.Builder(name, type).build {
            schema = paramSchema
            // Only path parameters are forced to required.
            if (type == OasParameterIn.PATH) required = true
        })
    }

    override fun saveResponses(nodeResponses: List<PartiallyKnownOasResponse>) {
        responses.addAll(nodeResponses)
    }

    override fun saveRequestBody(contentType: String, requestSchema: OasSchema) {
        // A later schema for the same content type replaces the earlier one.
        requestBodyContent[contentType] = requestSchema
    }
}
