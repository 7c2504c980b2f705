package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * An annotation whose parameters depend on the attribute: getParams gives them as rendered text,
 * in the order they are written.
 */
abstract class AbstractDynamicAttributeAnnotation(val descriptor: AnnotationDescriptor) : Annotation() {

  override fun getFqn(project: Project?, module: Module?): String = descriptor.getFqn(project, module)

  /**
   * Empty by default, which writes the annotation with no parameters.
   */
  open fun getParams(attribute: EntityAttribute, module: Module?): LinkedHashMap<String, String> = LinkedHashMap()

  /**
   * Builds through the generateModel overload that takes rendered parameters, for the entity's
   * module.
   */
  override fun generateModel(attr: EntityAttribute, entity: Entity?, project: Project): AnnotationModel =
    generateModel(attr, entity, getParams(attr, entity?.module), project)
}
