package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** Basic(fetch = LAZY) on a plain column attribute that is to be loaded lazily. */
class BasicAnnotation(val project: Project) : AbstractDynamicAttributeAnnotation(JpaAttributeAnnotation.Basic) {
  /**
   * Only for plain data attributes. Associations carry fetch in their own annotation.
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean =
    attribute.mappingType == EntityAttribute.MappingType.DATATYPE && attribute.fetchType == EntityAttribute.FetchType.LAZY

  override fun getParams(attribute: EntityAttribute, module: Module?): LinkedHashMap<String, String> =
    linkedMapOf("fetch" to JpaEnum.FetchType.getEnumEntryFqn(project, module, EntityAttribute.FetchType.LAZY.name))

  /**
   * optional is listed although getParams never writes it.
   */
  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("fetch", "optional")
}
