// Stand-in for the host's microservices plug-in: OasParameter, a parameter of an operation, made by its builder.
package com.intellij.microservices.oas

data class OasParameter(
  val name: String,
  val inPlace: OasParameterIn,
  val description: String?,
  val isRequired: Boolean,
  val isDeprecated: Boolean,
  val style: String?,
  val schema: OasSchema?,
) {
  class Builder(val name: String, val inPlace: OasParameterIn) {
    var description: String? = null
    var isRequired: Boolean = false
    var isDeprecated: Boolean = false
    var style: String? = null
    var schema: OasSchema? = null

    /** A builder of the same parameter under another name. */
    fun copy(name: String): Builder = Builder(name, inPlace).also {
      it.description = description
      it.isRequired = isRequired
      it.isDeprecated = isDeprecated
      it.style = style
      it.schema = schema
    }

    /** Whether the parameter must be given; path parameters always must. */
    var required: Boolean
      @JvmName("getRequiredFlag") get() = isRequired
      @JvmName("setRequiredFlag") set(value) {
        isRequired = value
      }

    fun build(init: Builder.() -> Unit): OasParameter {
      init()
      return build()
    }

    fun build(): OasParameter = OasParameter(name, inPlace, description, isRequired, isDeprecated, style, schema)
  }
}
