package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** CollectionTable on an element collection with a named table, and the join columns back to the owner. */
class CollectionTableAnnotation : Annotation() {
  override fun getFqn(project: Project?, module: Module?): String = JpaAttributeAnnotation.CollectionTable.getFqn(project, module)

  /**
   * An element collection without a table name gets no CollectionTable.
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean =
    attribute.isElementCollection && !attribute.collectionTable.isNullOrEmpty()

  override fun generateModel(attr: EntityAttribute, entity: Entity?, project: Project): AnnotationModel {
    val module = entity?.module
    val builder = AnnotationModel.builder(getFqn(project, module)).add("name", attr.collectionTable)
    // Unnamed join columns are dropped, and nullable is never set here.
    val joinColumns = attr.collectionTableJoinColumns.filter { !it.name.isNullOrEmpty() }.map {
      JoinColumnsAnnotation.generateJoinColumnAnnotationModel(it.name, it.referencedColumnName, false, project, module)
    }
    // One join column is written bare and several as an array. With none, the parameter is left
    // out.
    if (joinColumns.isNotEmpty()) builder.add("joinColumns", if (joinColumns.size == 1) joinColumns[0] else ArrayParameter(joinColumns))
    return builder.build()
  }

  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("name", "joinColumns")
}
