// Stand-in for the host's microservices plug-in: OasOperation, one HTTP method of a path, made by its builder.
package com.intellij.microservices.oas

data class OasOperation(
  val method: String,
  val operationId: String?,
  val summary: String?,
  val description: String?,
  val isDeprecated: Boolean,
  val tags: List<String>,
  val parameters: List<OasParameter>,
  val requestBody: OasRequestBody?,
  val responses: List<OasResponse>,
) {
  class Builder(val method: String) {
    var operationId: String? = null
    var summary: String? = null
    var description: String? = null
    var deprecated: Boolean = false
    var tags: List<String> = emptyList()
    var parameters: List<OasParameter> = emptyList()
    var requestBody: OasRequestBody? = null
    var responses: List<OasResponse> = emptyList()

    fun build(init: Builder.() -> Unit): OasOperation {
      init()
      return OasOperation(method, operationId, summary, description, deprecated, tags, parameters, requestBody, responses)
    }
  }
}
