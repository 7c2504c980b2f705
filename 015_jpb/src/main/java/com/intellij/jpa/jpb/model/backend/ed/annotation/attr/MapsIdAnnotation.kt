package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module

/** MapsId on an association that provides the id, naming the id attribute when there is one. */
class MapsIdAnnotation : AbstractDynamicAttributeAnnotation(JpaAttributeAnnotation.MapsId) {
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean = attribute.isMapsId

  override fun getParams(attribute: EntityAttribute, module: Module?): LinkedHashMap<String, String> {
    val value = attribute.mapsIdValue
    // The value is written as a quoted string literal. A null or empty value leaves a bare MapsId.
    return if (value.isNullOrEmpty()) LinkedHashMap() else linkedMapOf("value" to "\"$value\"")
  }

  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("value")
}
