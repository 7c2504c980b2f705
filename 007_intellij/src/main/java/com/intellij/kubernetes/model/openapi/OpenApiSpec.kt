package com.intellij.kubernetes.model.openapi

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.Reader

internal val openApiMapper: ObjectMapper = ObjectMapper()
  .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)

/**
 * An OpenAPI 2.0 (Swagger) document as far as the Kubernetes model reads it: its info, its paths and the
 * schemas of its definitions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class OpenApiSpec {
  var info: Info? = null
  var paths: Map<String, PathItem> = emptyMap()
  var definitions: Map<String, SchemaObject> = emptyMap()

  companion object {
    /** The document of [reader], null when it holds nothing. */
    fun loadFrom(reader: Reader): OpenApiSpec? {
      val tree = openApiMapper.readTree(reader) ?: return null
      if (tree.isMissingNode || tree.isNull) return null
      return openApiMapper.treeToValue(tree, OpenApiSpec::class.java)
    }
  }
}

@JsonIgnoreProperties(ignoreUnknown = true)
data class Info(var title: String? = null, var version: String? = null)

@JsonIgnoreProperties(ignoreUnknown = true)
class PathItem {
  var get: Operation? = null
  var put: Operation? = null
  var post: Operation? = null
}

@JsonIgnoreProperties(ignoreUnknown = true)
class Operation {
  var parameters: List<Parameter>? = null
  var responses: Map<String, Response> = emptyMap()
}

@JsonIgnoreProperties(ignoreUnknown = true)
class Parameter {
  var name: String? = null
  var schema: SchemaObject? = null
}

@JsonIgnoreProperties(ignoreUnknown = true)
class Response {
  var schema: SchemaObject? = null
}

/** The group, version and kind of a resource, as in `x-kubernetes-group-version-kind`. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GroupVersionKind(var group: String = "", var version: String = "", var kind: String = "") {
  /** The apiVersion of the resources: "v1" for the core group, "apps/v1" otherwise. */
  @get:JsonIgnore
  val apiVersion: String
    get() = if (group.isEmpty()) version else "$group/$version"
}

enum class FieldType {
  @JsonProperty("string") STRING,
  @JsonProperty("integer") INTEGER,
  @JsonProperty("number") NUMBER,
  @JsonProperty("boolean") BOOLEAN,
  @JsonProperty("array") ARRAY,
  @JsonProperty("object") OBJECT,
  @JsonProperty("date") DATE,
  @JsonEnumDefaultValue UNKNOWN,
}

/**
 * The schema of a definition or a property.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SchemaObject {
  @field:JsonProperty("\$ref")
  val ref: String? = null
  var type: FieldType? = null
  var format: String? = null
  @field:JsonProperty("description")
  val description: String? = null
  var items: SchemaObject? = null
  var properties: MutableMap<String, SchemaObject> = LinkedHashMap()
  var required: List<String> = emptyList()
  var enum: List<String>? = null
  var pattern: String? = null
  var minimum: Number? = null
  var maximum: Number? = null
  var exclusiveMinimum: Boolean? = null
  var exclusiveMaximum: Boolean? = null
  var minLength: Number? = null
  var maxLength: Number? = null
  var readOnly: Boolean? = null
  var deprecated: Boolean? = null

  @JsonProperty("x-intellij-deprecated-values")
  var deprecatedValues: List<String>? = null

  @JsonProperty("x-intellij-metatype")
  var metatypeName: String? = null

  @JsonProperty("x-intellij-metatype-supplier")
  var metatypeSupplierName: String? = null

  /** Alternative schemas of the value, told apart by their [discriminantProperties]. */
  @JsonProperty("x-intellij-variants")
  @JsonAlias("oneOf")
  var variants: List<SchemaObject>? = null

  @JsonProperty("x-intellij-discriminant-properties")
  var discriminantProperties: List<String>? = null

  @JsonProperty("x-kubernetes-group-version-kind")
  var groupVersionKinds: MutableList<GroupVersionKind> = mutableListOf()

  /** `additionalProperties`: a boolean or the schema of the values, null when not given. */
  @get:JsonIgnore
  var additionalPropertiesObject: Any? = null
    private set

  @get:JsonIgnore
  val isAdditionalPropertiesSet: Boolean
    get() = additionalPropertiesObject != null

  @JsonSetter("additionalProperties")
  fun setAdditionalProperties(node: JsonNode) {
    additionalPropertiesObject = if (node.isBoolean) node.booleanValue() else openApiMapper.treeToValue(node, SchemaObject::class.java)
  }

  /** A schema of a kind of resources, one that names its group, version and kind. */
  @get:JsonIgnore
  val isResourceDefinition: Boolean
    get() = groupVersionKinds.isNotEmpty()

  /** Marks the schema as the one of the resources of [gvk]. */
  fun associateWith(gvk: GroupVersionKind) {
    if (gvk !in groupVersionKinds) groupVersionKinds += gvk
  }
}
