package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** Temporal on a java.util.Date or Calendar attribute, which JPA cannot map without it. */
class TemporalAnnotation(val project: Project) : AbstractDynamicAttributeAnnotation(JpaAttributeAnnotation.Temporal) {
  /**
   * Only java.util.Date and Calendar need Temporal. Other types get nothing even when temporalType
   * is set.
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean =
    attribute.temporalType != null && (attribute.type == Datatypes.BasicDatatype.Date || attribute.type == Datatypes.BasicDatatype.Calendar)

  /**
   * The !! holds only because isInsert checked temporalType; calling this without that check
   * throws.
   */
  override fun getParams(attribute: EntityAttribute, module: Module?): LinkedHashMap<String, String> =
    linkedMapOf("value" to JpaEnum.TemporalType.getEnumEntryFqn(project, module, attribute.temporalType!!.name))

  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("value")
}
