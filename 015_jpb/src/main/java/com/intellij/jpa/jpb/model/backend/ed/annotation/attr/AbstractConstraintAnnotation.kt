package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.constraint.Constraint
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** A Bean Validation constraint: written when the attribute has it enabled, with the parameters it was given. */
abstract class AbstractConstraintAnnotation(val descriptor: AnnotationDescriptor) : Annotation() {
  override fun getFqn(project: Project?, module: Module?): String = descriptor.getFqn(project, module)

  /**
   * For an enum descriptor this is the constant's name, which is what constraints are matched by.
   */
  override fun getName(): String = descriptor.toString()

  /**
   * Disabled constraints count as absent. The first enabled one with this name is used.
   */
  protected fun findConstraint(attribute: EntityAttribute): Constraint? =
    attribute.constraints.firstOrNull { it.isEnabled && it.name == getName() }

  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean = findConstraint(attribute) != null

  override fun generateModel(attr: EntityAttribute, entity: Entity?, project: Project): AnnotationModel {
    val builder = AnnotationModel.builder(getFqn(project, entity?.module))
    // Parameters are written in the constraint's own order. With no matching constraint the
    // annotation has none.
    findConstraint(attr)?.params?.forEach { (name, value) -> builder.add(name, value, false) }
    return builder.build()
  }

  /**
   * Empty without an attribute or a matching constraint.
   */
  override fun knownAttributes(attribute: EntityAttribute?): List<String> =
    attribute?.let { findConstraint(it)?.params?.keys?.toList() } ?: emptyList()
}
