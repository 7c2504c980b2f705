package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module

/** OrderBy on a to-many attribute: bare for ordering by id, with the ordering text otherwise. */
class OrderByAnnotation : AbstractDynamicAttributeAnnotation(JpaAttributeAnnotation.OrderBy) {
  /**
   * A blank orderBy still inserts the annotation, because only null is tested here.
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean = attribute.orderBy != null

  override fun getParams(attribute: EntityAttribute, module: Module?): LinkedHashMap<String, String> {
    val orderBy = attribute.orderBy
    // Blank text gives a bare @OrderBy, which JPA orders by primary key. Otherwise "name ASC"
    // becomes value = "name ASC" in quotes.
    return if (orderBy.isNullOrBlank()) LinkedHashMap() else linkedMapOf("value" to "\"$orderBy\"")
  }

  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("value")
}
