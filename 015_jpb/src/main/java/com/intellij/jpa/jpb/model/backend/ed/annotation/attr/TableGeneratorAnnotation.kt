package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.module.Module

/** TableGenerator on an id generated through a table: the generator name and the table. */
class TableGeneratorAnnotation : AbstractDynamicAttributeAnnotation(JpaAttributeAnnotation.TableGenerator) {
  /**
   * The generator name is required because getParams always writes it as name, and an empty name
   * would be written as "".
   */
  override fun isInsert(attribute: EntityAttribute, entity: Entity?): Boolean =
    attribute.isId && attribute.generatedStrategy == EntityAttribute.GeneratedStrategy.TABLE && !attribute.generatorName.isNullOrEmpty()

  override fun getParams(attribute: EntityAttribute, module: Module?): LinkedHashMap<String, String> {
    val params = linkedMapOf("name" to "\"${attribute.generatorName}\"")
    val table = attribute.sequenceOrTableGeneratorName
    // table is left out when empty, so the persistence provider picks its default table.
    if (!table.isNullOrEmpty()) params["table"] = "\"$table\""
    return params
  }

  override fun knownAttributes(attribute: EntityAttribute?): List<String> = listOf("name", "table")
}
