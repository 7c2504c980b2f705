package com.intellij.jpa.jpb.model.model.constraint

import com.intellij.psi.PsiAnnotation

/**
 * A Bean Validation constraint on an attribute: the annotation's simple name and its parameters as
 * written in source. A disabled constraint is kept in the model but not written. dbValidation marks a
 * constraint that mirrors a rule of the database column (NOT NULL, its length).
 */
open class Constraint(
  val name: String,
  open val params: Map<String, String> = emptyMap(),
  val isEnabled: Boolean = true,
  val dbValidation: Boolean = false,
) {
  /**
   * Requires the same runtime class, so a Constraint never equals a SizeConstraint with the same
   * name and params; dbValidation does not count.
   */
  override fun equals(other: Any?): Boolean =
    other is Constraint && other.javaClass == javaClass && other.name == name && other.params == params && other.isEnabled == isEnabled

  /**
   * Leaves out isEnabled, which equals does compare; equal constraints still hash alike.
   */
  override fun hashCode(): Int = name.hashCode() * 31 + params.hashCode()

  /** A copy of the constraint, of the same kind. */
  open fun createCopy(): Constraint = Constraint(name, params, isEnabled, dbValidation)
}

/** Size: the bounds of a text's length or a collection's size; its params follow min and max. */
class SizeConstraint(
  name: String = "Size",
  params: Map<String, String> = emptyMap(),
  enabled: Boolean = true,
  dbValidation: Boolean = false,
) : Constraint(name, params, enabled, dbValidation) {
  /**
   * Read from the constructor's map; a value that is blank or not an integer gives null.
   */
  var min: Int? = params["min"]?.trim()?.toIntOrNull()
  var max: Int? = params["max"]?.trim()?.toIntOrNull()

  override val params: Map<String, String>
    get() = super.params - "min" - "max" + listOfNotNull(min?.let { "min" to it.toString() }, max?.let { "max" to it.toString() })

  override fun createCopy(): Constraint = SizeConstraint(name, params, isEnabled, dbValidation)
}

/** Turns an annotation into the constraint it declares, or null when it declares none. */
interface AnnotationConstraintProcessorEP {
  fun getConstraint(annotation: PsiAnnotation): Constraint?
}
