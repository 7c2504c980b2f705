// Stand-in for the host's microservices plug-in: OasSchema, an OpenAPI schema.
package com.intellij.microservices.oas

data class OasSchema(
  val type: OasSchemaType? = null,
  val format: OasSchemaFormat? = null,
  val reference: String? = null,
  val items: OasSchema? = null,
  val properties: List<OasProperty>? = null,
  val required: List<String>? = null,
  val enum: List<String>? = null,
  val defaultValue: String? = null,
  val isNullable: Boolean = false,
) {
  /** Builds a schema of the type: the items of an array, the properties of an object. */
  class Builder @JvmOverloads constructor(private val type: OasSchemaType?, private val format: OasSchemaFormat? = null) {
    private var items: OasSchema? = null

    val properties: MutableMap<String, OasSchema> = linkedMapOf()

    fun setItems(items: OasSchema) {
      this.items = items
    }

    fun build(init: Builder.() -> Unit): OasSchema {
      init()
      return OasSchema(type, format, items = items,
                       properties = if (properties.isEmpty()) null else properties.map { OasProperty(it.key, it.value) })
    }
  }
}
