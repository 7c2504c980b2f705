// Stand-in for the host's microservices plug-in: merging OpenAPI specifications and writing one as an OpenAPI 3 YAML
// document (written out by snakeyaml).
@file:JvmName("OasDrafts")

package com.intellij.microservices.oas.serialization

import com.intellij.microservices.oas.OasArrayValue
import com.intellij.microservices.oas.OasBooleanValue
import com.intellij.microservices.oas.OasComponents
import com.intellij.microservices.oas.OasEndpointPath
import com.intellij.microservices.oas.OasExampleValue
import com.intellij.microservices.oas.OasNullValue
import com.intellij.microservices.oas.OasNumberValue
import com.intellij.microservices.oas.OasObjectValue
import com.intellij.microservices.oas.OasOperation
import com.intellij.microservices.oas.OasSchema
import com.intellij.microservices.oas.OasStringValue
import com.intellij.microservices.oas.OpenApiSpecification
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml

/** One specification of them all: the operations of a path put together, the schemas and tags of all (first wins). */
fun List<OpenApiSpecification>.squashOpenApiSpecifications(): OpenApiSpecification {
  val paths = LinkedHashMap<String, OasEndpointPath>()
  for (path in flatMap { it.paths }) {
    val known = paths[path.path]
    paths[path.path] = if (known == null) path else OasEndpointPath(path.path, known.summary ?: path.summary, known.operations + path.operations)
  }
  val schemas = LinkedHashMap<String, OasSchema>()
  forEach { spec -> spec.components?.schemas?.forEach { (name, schema) -> schemas.putIfAbsent(name, schema) } }
  return OpenApiSpecification(paths.values.toList(), OasComponents(schemas), flatMap { it.tags }.distinctBy { it.name })
}

/** The specification as an OpenAPI 3 document titled after the project. */
fun generateOasDraft(projectName: String, specification: OpenApiSpecification): String {
  val document = linkedMapOf<String, Any?>(
    "openapi" to "3.0.3",
    "info" to linkedMapOf("title" to projectName, "version" to "1.0.0"),
  )
  if (specification.tags.isNotEmpty()) {
    document["tags"] = specification.tags.map { tag -> linkedMapOf<String, Any?>("name" to tag.name).withNotNull("description", tag.description) }
  }
  document["paths"] = specification.paths.associateTo(linkedMapOf()) { path ->
    path.path to path.operations.associateTo(linkedMapOf()) { it.method.lowercase() to operation(it) }
  }
  val schemas = specification.components?.schemas.orEmpty()
  if (schemas.isNotEmpty()) document["components"] = linkedMapOf("schemas" to schemas.mapValuesTo(linkedMapOf()) { schema(it.value) })
  val options = DumperOptions().apply { defaultFlowStyle = DumperOptions.FlowStyle.BLOCK }
  return Yaml(options).dump(document)
}

private fun operation(operation: OasOperation): Map<String, Any?> {
  val result = linkedMapOf<String, Any?>()
    .withNotNull("summary", operation.summary)
    .withNotNull("description", operation.description)
    .withNotNull("operationId", operation.operationId)
  if (operation.tags.isNotEmpty()) result["tags"] = operation.tags
  if (operation.isDeprecated) result["deprecated"] = true
  if (operation.parameters.isNotEmpty()) {
    result["parameters"] = operation.parameters.map { parameter ->
      linkedMapOf<String, Any?>("name" to parameter.name, "in" to parameter.inPlace.name.lowercase())
        .withNotNull("description", parameter.description)
        .also { if (parameter.isRequired) it["required"] = true }
        .withNotNull("schema", parameter.schema?.let(::schema))
    }
  }
  operation.requestBody?.let { body ->
    result["requestBody"] = linkedMapOf("content" to body.content.mapValuesTo(linkedMapOf()) { mapOf("schema" to schema(it.value)) },
                                        "required" to body.isRequired)
  }
  result["responses"] = operation.responses.associateTo(linkedMapOf()) { response ->
    response.code to linkedMapOf<String, Any?>("description" to (response.description ?: "")).also { map ->
      if (response.headers.isNotEmpty()) map["headers"] = response.headers.associateTo(linkedMapOf()) { it.name to mapOf("schema" to schema(it.schema)) }
      if (response.content.isNotEmpty()) {
        map["content"] = response.content.mapValuesTo(linkedMapOf()) { (_, media) ->
          linkedMapOf<String, Any?>("schema" to schema(media.schema)).also { mediaMap ->
            if (media.examples.isNotEmpty()) {
              mediaMap["examples"] = media.examples.mapValuesTo(linkedMapOf()) { (_, example) ->
                (example as? com.intellij.microservices.oas.OasExample)?.let {
                  linkedMapOf<String, Any?>().withNotNull("summary", it.summary).withNotNull("description", it.description)
                    .also { e -> e["value"] = value(it.value) }
                } ?: mapOf("value" to example.toString())
              }
            }
          }
        }
      }
    }
  }
  return result
}

private fun schema(schema: OasSchema): Map<String, Any?> {
  schema.reference?.let { return mapOf("\$ref" to it) }
  val result = linkedMapOf<String, Any?>()
    .withNotNull("type", schema.type?.name?.lowercase())
    .withNotNull("format", schema.format?.name?.lowercase()?.replace('_', '-'))
  schema.items?.let { result["items"] = schema(it) }
  schema.properties?.let { properties -> result["properties"] = properties.associateTo(linkedMapOf()) { it.name to schema(it.schema) } }
  schema.required?.takeIf { it.isNotEmpty() }?.let { result["required"] = it }
  schema.enum?.let { result["enum"] = it }
  schema.defaultValue?.let { result["default"] = it }
  if (schema.isNullable) result["nullable"] = true
  return result
}

private fun value(value: OasExampleValue?): Any? = when (value) {
  null, OasNullValue -> null
  is OasStringValue -> value.value
  is OasNumberValue -> value.value
  is OasBooleanValue -> value.value
  is OasArrayValue -> value.value.map(::value)
  is OasObjectValue -> value.value.mapValuesTo(linkedMapOf()) { value(it.value) }
}

private fun LinkedHashMap<String, Any?>.withNotNull(key: String, value: Any?): LinkedHashMap<String, Any?> {
  if (value != null) this[key] = value
  return this
}
