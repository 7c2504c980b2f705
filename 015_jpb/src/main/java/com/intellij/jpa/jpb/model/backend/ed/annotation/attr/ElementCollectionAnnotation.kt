package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module

/** ElementCollection, with fetch = EAGER when the attribute asks for it (LAZY is the default). */
class ElementCollectionAnnotation : AbstractDynamicAttributeAnnotation(JpaAttributeAnnotation.ElementCollection) {
  override fun isInsert(attribute: EntityAttribute, entity: com.intellij.jpa.jpb.model.model.Entity?): Boolean = attribute.isElementCollection

  override fun getParams(attribute: EntityAttribute, module: Module?): LinkedHashMap<String, String> {
    val params = LinkedHashMap<String, String>()
    // Only EAGER is written, because LAZY is the default for ElementCollection.
    if (attribute.fetchType == EntityAttribute.FetchType.EAGER) {
      // No project is passed, so the package is resolved from the module alone.
      params["fetch"] = JpaEnum.FetchType.getEnumEntryFqn(null, module, EntityAttribute.FetchType.EAGER.name)
    }
    return params
  }

  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("fetch")
}
