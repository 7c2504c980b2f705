package com.intellij.jpa.jpb.model.core.backend.ed.annotation

/** Renders annotations as Java source: arrays in braces, class literals as X.class. */
class JavaAnnotationRenderer @JvmOverloads constructor(renderOptions: RenderOptions = RenderOptions()) : AnnotationRenderer(renderOptions) {
  override fun StringBuilder.renderClassParameter(parameter: ClassParameter) {
    append(parameter.fqn).append(".class")
  }

  override fun StringBuilder.renderAnnotationArray(parameter: ArrayParameter<out AnnotationParameter>, singleAnnotationParameter: Boolean) {
    renderArray(this, parameter, "{", "}")
  }

  /**
   * In Java a nested annotation is rendered the same way as a top-level one.
   */
  override fun StringBuilder.renderAnnotationParameter(parameter: AnnotationModel) {
    this.render(parameter)
  }
}

/** Renders annotations as Kotlin source: arrays in brackets, class literals as X::class, nested annotations without "@". */
class KotlinAnnotationRenderer @JvmOverloads constructor(renderOptions: RenderOptions = RenderOptions()) : AnnotationRenderer(renderOptions) {
  override fun StringBuilder.renderClassParameter(parameter: ClassParameter) {
    append(parameter.fqn).append("::class")
  }

  override fun StringBuilder.renderAnnotationArray(parameter: ArrayParameter<out AnnotationParameter>, singleAnnotationParameter: Boolean) {
    renderArray(this, parameter, "[", "]")
  }

  /** The array text of the parameter, appended to the builder. */
  @JvmName("renderAnnotationArrayTo")
  fun renderAnnotationArray(builder: StringBuilder, parameter: ArrayParameter<out AnnotationParameter>, singleAnnotationParameter: Boolean) {
    // Calls the member extension; the JvmName above keeps the two from clashing on the JVM, as
    // they compile to the same signature.
    builder.renderAnnotationArray(parameter, singleAnnotationParameter)
  }

  /**
   * With no parameters the nested annotation is written without parentheses.
   */
  override fun StringBuilder.renderAnnotationParameter(parameter: AnnotationModel) {
    append(parameter.fqn)
    if (parameter.parameters.isEmpty()) return
    append("(")
    renderParameters(parameter.parameters)
    append(")")
  }
}

private fun AnnotationRenderer.renderArray(builder: StringBuilder, parameter: ArrayParameter<out AnnotationParameter>, open: String, close: String) {
  builder.append(open)
  parameter.value.forEachIndexed { i, element ->
    if (i != 0) builder.append(",")
    // Inline, elements a and b give "{a, b}"; multiline gives "{\na,\nb\n}", each element after a
    // line break.
    if (parameter.isMultiline) builder.append("\n") else if (i != 0) builder.append(" ")
    builder.renderParameter(element)
  }
  // No trailing break for an empty array, so it stays "{}" or "[]".
  if (parameter.isMultiline && parameter.value.isNotEmpty()) builder.append("\n")
  builder.append(close)
}
