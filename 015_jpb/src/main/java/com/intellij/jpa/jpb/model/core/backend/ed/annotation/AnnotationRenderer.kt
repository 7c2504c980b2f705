/*
 * Turns an AnnotationModel into annotation source text such as @fqn(key = value). The public
 * render builds a string and hands it to the StringBuilder extension, which writes the name and
 * then the parameters, recursing through renderParameter for each value. Subclasses decide how
 * class literals, arrays and nested annotations look, and may change string quoting, while
 * renderOptions controls how references are shortened.
 */
package com.intellij.jpa.jpb.model.core.backend.ed.annotation

sealed class AnnotationRenderer(
  val renderOptions: RenderOptions
) {

  /**
   * Calls the StringBuilder extension below, not itself, because the receiver inside buildString
   * is a StringBuilder.
   */
  fun render(model: AnnotationModel): String = buildString { render(model) }

  protected fun StringBuilder.render(
    model: AnnotationModel
  ) {
    append("@")
    append(model.fqn)

    // A model with no parameters renders as a bare @fqn, with no empty parentheses.
    if (model.parameters.isEmpty()) return

    append("(")

    renderParameters(model.parameters)

    append(")")
  }

  protected fun StringBuilder.renderParameters(parameters: Map<String, AnnotationParameter>) {
    // A lone parameter named "value" uses the shorthand @A(x) with no "value =" prefix, and it is
    // rendered with singleAnnotationParameter set so array renderers know about it.
    if (parameters.size == 1 && parameters.entries.first().let { it.key == "value" }) {
      parameters.entries.first().let { (k, v) ->
        renderParameter(v, true)
      }
    } else {
      parameters.entries.forEachIndexed { i, (k, v) ->
        if (i != 0) append(", ")
        // The line break comes after the ", " separator and before the key, so a tip on the first
        // parameter puts a break right after "(".
        if (v.renderingTips.contains(OnNewLine)) append("\n")
        append(k)
        append(" = ")

        renderParameter(v)
      }
    }
  }

  fun StringBuilder.renderParameter(parameter: AnnotationParameter, singleAnnotationParameter: Boolean = false) {
    when (parameter) {
      is IntParameter -> append(parameter.value.toString())
      is LongParameter -> append(parameter.value.toString())
      is StringParameter -> if (parameter.needWrap) append(wrapString(parameter.value)) else append(parameter.value)
      is ReferenceParameter -> if (renderOptions.shortNames) {
        // Keeps the last two dot-separated segments, e.g. "a.b.C.D" has dots at 1, 3 and 5, so the
        // text from index 4 gives "C.D"; names with fewer than two dots stay whole.
        val dots = parameter.fqn.mapIndexedNotNull { i, c -> if (c == '.') i else null }
        if (dots.size >= 2) {
          append(parameter.fqn.substring(dots[dots.lastIndex - 1] + 1))
        } else {
          append(parameter.fqn)
        }
      } else {
        append(parameter.fqn)
      }
      is AnnotationModel -> renderAnnotationParameter(parameter)
      is BooleanParameter -> append(if (parameter.value) "true" else "false")
      is ArrayParameter<*> -> renderAnnotationArray(parameter, singleAnnotationParameter)
      is ClassParameter -> renderClassParameter(parameter)
    }
  }

  abstract fun StringBuilder.renderClassParameter(parameter: ClassParameter)

  abstract fun StringBuilder.renderAnnotationArray(
    parameter: ArrayParameter<out AnnotationParameter>,
    singleAnnotationParameter: Boolean
  )

  abstract fun StringBuilder.renderAnnotationParameter(parameter: AnnotationModel)

  /**
   * Quotes the raw value; StringParameter only uses this when needWrap is set, and subclasses may
   * override it.
   */
  open fun wrapString(value: String): String = "\"$value\""

}
