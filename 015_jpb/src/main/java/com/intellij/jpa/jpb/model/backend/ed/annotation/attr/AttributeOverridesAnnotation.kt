package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter
import com.intellij.jpa.jpb.model.model.AttributeOverride
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** AttributeOverrides on an embedded attribute whose columns are renamed. */
class AttributeOverridesAnnotation : Annotation() {
  override fun getFqn(project: Project?, module: Module?): String = JpaAttributeAnnotation.AttributeOverrides.getFqn(project, module)

  /**
   * Both conditions hold: an embedded attribute without overrides gets no annotation.
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean = attribute.isEmbedded && attribute.attributeOverrides.isNotEmpty()

  override fun generateModel(attr: EntityAttribute, entity: Entity?, project: Project): AnnotationModel {
    val module = entity?.module
    val overrides = attr.attributeOverrides.map { generateAttributeOverrideModel(it, project, module) }
    // Always an array, even with a single override, laid out one element per line.
    return AnnotationModel.builder(getFqn(project, module)).add("value", ArrayParameter(overrides).multiline()).build()
  }

  /**
   * value is the only parameter this annotation writes.
   */
  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("value")

  companion object {
    // Unpacks the model's override into the name and column overload, so both paths produce the
    // same form.
    @JvmStatic
    fun generateAttributeOverrideModel(attributeOverride: AttributeOverride, project: Project, module: Module?): AnnotationModel =
      generateAttributeOverrideModel(attributeOverride.name, attributeOverride.column, project, module)

    /** AttributeOverride(name = ..., column = Column(name = ...)). */
    @JvmStatic
    fun generateAttributeOverrideModel(name: String, column: String?, project: Project, module: Module?): AnnotationModel {
      // A null column becomes an empty name; the Column is still written.
      val columnModel = AnnotationModel.builder(JpaAttributeAnnotation.Column.getFqn(project, module)).add("name", column ?: "").build()
      return AnnotationModel.builder(JpaAttributeAnnotation.AttributeOverride.getFqn(project, module))
        .add("name", name)
        .add("column", columnModel)
        .build()
    }
  }
}
