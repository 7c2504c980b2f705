package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** An annotation without parameters that an attribute carries exactly when one of its flags is set. */
abstract class FlagAnnotation(val descriptor: AnnotationDescriptor, private val flag: (EntityAttribute) -> Boolean) : Annotation() {
  override fun getFqn(project: Project?, module: Module?): String = descriptor.getFqn(project, module)

  /**
   * The flag is the only condition; no other state of the attribute is checked.
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean = flag(attribute)

  /**
   * Always parameterless.
   */
  override fun generateModel(attr: EntityAttribute, entity: Entity?, project: Project): AnnotationModel =
    AnnotationModel.builder(getFqn(project, entity?.module)).build()
}
