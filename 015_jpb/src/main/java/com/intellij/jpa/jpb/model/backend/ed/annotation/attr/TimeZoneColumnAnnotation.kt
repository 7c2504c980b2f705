package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module

/** Hibernate's TimeZoneColumn, naming the column that keeps the offset when storage is COLUMN. */
class TimeZoneColumnAnnotation : AbstractDynamicAttributeAnnotation(JpaAttributeAnnotation.TimeZoneColumn) {
  /**
   * Only COLUMN storage keeps the offset in its own column. Without a column name nothing is
   * written, so name is never empty.
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean =
    attribute.timeZoneStorageType == EntityAttribute.TimeZoneStorageType.COLUMN && !attribute.timeZoneColumn.isNullOrEmpty()

  override fun getParams(attribute: EntityAttribute, module: Module?): LinkedHashMap<String, String> =
    linkedMapOf("name" to "\"${attribute.timeZoneColumn}\"")

  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("name")
}
