package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * AssociationOverrides of an embedded attribute. The model keeps no association overrides of its
 * own, so the annotation is never added; the writer only edits the ones found in source.
 */
class AssociationOverridesAnnotation : Annotation() {
  override fun getFqn(project: Project?, module: Module?): String = JpaAttributeAnnotation.AssociationOverrides.getFqn(project, module)

  /**
   * The model holds no association overrides, so this annotation is never added.
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean = false

  override fun isModify(): Boolean = false

  /**
   * An empty model, since the attribute has nothing to fill it from.
   */
  override fun generateModel(attr: EntityAttribute, entity: Entity?, project: Project): AnnotationModel =
    AnnotationModel.builder(getFqn(project, entity?.module)).build()

  companion object {
    /** AssociationOverride(name = ..., joinColumns = JoinColumn(name = ...)). */
    @JvmStatic
    fun generateAssociationOverrideModel(name: String, joinColumnName: String?, project: Project, module: Module?): AnnotationModel {
      // A null join column name is written as an empty string; the JoinColumn is not left out.
      val joinColumn = AnnotationModel.builder(JpaAttributeAnnotation.JoinColumn.getFqn(project, module)).add("name", joinColumnName ?: "").build()
      return AnnotationModel.builder(JpaAttributeAnnotation.AssociationOverride.getFqn(project, module))
        .add("name", name)
        .add("joinColumns", joinColumn)
        .build()
    }
  }
}
