package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module

/** Hibernate's TimeZoneStorage, with the storage type the attribute asks for. */
class TimeZoneStorageAnnotation : AbstractDynamicAttributeAnnotation(JpaAttributeAnnotation.TimeZoneStorage) {
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean = attribute.timeZoneStorageType != null

  /**
   * Writes the fully qualified enum entry, e.g. COLUMN gives
   * org.hibernate.annotations.TimeZoneStorageType.COLUMN. The !! relies on isInsert.
   */
  override fun getParams(attribute: EntityAttribute, module: Module?): LinkedHashMap<String, String> =
    linkedMapOf("value" to "org.hibernate.annotations.TimeZoneStorageType." + attribute.timeZoneStorageType!!.name)

  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("value")
}
