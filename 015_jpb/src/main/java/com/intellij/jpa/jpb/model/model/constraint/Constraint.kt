package com.intellij.jpa.jpb.model.model.constraint

import com.intellij.psi.PsiAnnotation

/**
 * A Bean Validation constraint on an attribute: the annotation's simple name and its parameters as
 * written in source. A disabled constraint is kept in the model but not written.
 */
open class Constraint(val name: String, val params: Map<String, String> = emptyMap(), val isEnabled: Boolean = true) {
  override fun equals(other: Any?): Boolean =
    other is Constraint && other.javaClass == javaClass && other.name == name && other.params == params && other.isEnabled == isEnabled

  override fun hashCode(): Int = name.hashCode() * 31 + params.hashCode()

  /** A copy of the constraint, of the same kind. */
  open fun createCopy(): Constraint = Constraint(name, params, isEnabled)
}

/** Size: the bounds of a text's length or a collection's size. */
class SizeConstraint(params: Map<String, String>, enabled: Boolean = true) : Constraint("Size", params, enabled) {
  override fun createCopy(): Constraint = SizeConstraint(params, isEnabled)


  val min: Int? get() = params["min"]?.trim()?.toIntOrNull()
  val max: Int? get() = params["max"]?.trim()?.toIntOrNull()
}

/** Turns an annotation into the constraint it declares, or null when it declares none. */
interface AnnotationConstraintProcessorEP {
  fun getConstraint(annotation: PsiAnnotation): Constraint?
}
