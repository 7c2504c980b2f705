package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.BooleanParameter
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** JoinColumns on an owning association whose foreign key spans several columns. */
class JoinColumnsAnnotation : Annotation() {
  override fun getFqn(project: Project?, module: Module?): String = JpaAttributeAnnotation.JoinColumns.getFqn(project, module)

  /**
   * A single join column does not qualify: there must be more than one, and only on the owning
   * side.
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean =
    AbstractCardinalityAnnotation.insertCondition(attribute) && attribute.isOwner && attribute.joinColumns.size > 1

  override fun generateModel(attr: EntityAttribute, entity: Entity?, project: Project): AnnotationModel {
    val module = entity?.module
    // Every column gets nullable = false when the association is mandatory.
    val columns = attr.joinColumns.map { (name, referenced) -> generateJoinColumnAnnotationModel(name, referenced, attr.isMandatory, project, module) }
    // Always an array, one column per line.
    return AnnotationModel.builder(getFqn(project, module)).add("value", ArrayParameter(columns).multiline()).build()
  }

  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("value")

  companion object {
    /** JoinColumn(name, referencedColumnName), with nullable = false for a mandatory association. */
    @JvmStatic
    fun generateJoinColumnAnnotationModel(name: String, referencedColumnName: String?, mandatory: Boolean, project: Project, module: Module?): AnnotationModel {
      val builder = AnnotationModel.builder(JpaAttributeAnnotation.JoinColumn.getFqn(project, module)).add("name", name)
      // Left out when null or empty, so JPA's default referenced column applies.
      if (!referencedColumnName.isNullOrEmpty()) builder.add("referencedColumnName", referencedColumnName)
      if (mandatory) builder.add("nullable", BooleanParameter(false))
      return builder.build()
    }
  }
}
