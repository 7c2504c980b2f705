package com.intellij.jpa.jpb.model.core.backend.ed.annotation

/** A text value; wrapped in quotes when rendered unless needWrap is false (a constant or an expression). */
class StringParameter @JvmOverloads constructor(val value: String, val needWrap: Boolean = true) : AnnotationParameter()

class IntParameter(val value: Int) : AnnotationParameter()

class LongParameter(val value: Long) : AnnotationParameter()

class BooleanParameter(val value: Boolean) : AnnotationParameter()

/** A qualified reference such as an enum constant, e.g. jakarta.persistence.FetchType.LAZY. */
class ReferenceParameter(val fqn: String) : AnnotationParameter()

/** A class literal: X.class in Java, X::class in Kotlin. */
class ClassParameter(val fqn: String) : AnnotationParameter()

/** An array of parameters; multiline puts each element on its own line. */
class ArrayParameter<T : AnnotationParameter>(val value: List<T>) : AnnotationParameter() {
  /**
   * Set only through multiline(), which returns the same array for chaining.
   */
  var isMultiline: Boolean = false
    private set

  fun multiline(): ArrayParameter<T> {
    isMultiline = true
    return this
  }

  companion object {
    /**
     * An array of one element, for a parameter that takes an array but is given a single value.
     */
    @JvmStatic
    fun <T : AnnotationParameter> single(value: T): ArrayParameter<T> = ArrayParameter(listOf(value))
  }
}

/** How a parameter is laid out when rendered. */
sealed interface RenderTip

/** The parameter starts on a new line. */
object OnNewLine : RenderTip

/** shortNames writes references by their last two segments, e.g. FetchType.LAZY. */
data class RenderOptions(val shortNames: Boolean = false)
