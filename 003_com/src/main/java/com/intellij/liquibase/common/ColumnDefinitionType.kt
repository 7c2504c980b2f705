/*
 * Parses a user-written column definition into a base type, an optional default value and a
 * not-null flag. It also decides whether a Liquibase DataType really differs from that definition.
 * It does this by trimming the Liquibase type's parameters and size unit to match the definition,
 * then checking convertibility in the mapping settings, first directly and then through SQL type
 * synonyms.
 */
package com.intellij.liquibase.common

import liquibase.structure.core.DataType

class ColumnDefinitionType(val columnDefinition: String) : JavaType {
  override val id = "columnDefinitionType.$columnDefinition"
  val type: String
  val defaultValue: String?
  val isNotNull: Boolean

  init {
    // The removal ignores case, so "varchar(255) DEFAULT 'x' NOT NULL" gives isNotNull true,
    // defaultValue "'x'" and type "varchar(255)".
    var processedDefinition = columnDefinition.replace(" not null", "", true)

    isNotNull = processedDefinition != columnDefinition
    val defaultValueIdx = processedDefinition.indexOf(DEFAULT_VALUE, 0, true)

    defaultValue = if (defaultValueIdx != -1) {
      val value = processedDefinition.substring(defaultValueIdx + DEFAULT_VALUE.length, processedDefinition.length).trim()
      processedDefinition = processedDefinition.substring(0, defaultValueIdx)
      value
    }
    else null

    type = processedDefinition.trim()
  }

  override fun toLiquibaseDataType(context: LiquibaseGenerationContext) = DataType(type)
  override fun isValid(context: LiquibaseGenerationContext) = true
  override fun isConvertibleType(liquibaseTypeName: String, context: LiquibaseGenerationContext) = false
  override fun isTypeChanged(liquibaseType: DataType, context: LiquibaseGenerationContext): Boolean {
    val mappingSettings = context.getMappingSettings(context.mainDbType)
    var liquibaseTypeValue = liquibaseType.toString()

    // When the definition has no parameters, only the Liquibase type name is compared, so a
    // definition of "text" can match "TEXT(100)".
    if (!type.contains("(") && liquibaseTypeValue.contains("(")) {
      liquibaseTypeValue = liquibaseType.typeName
    }
    // A size unit is removed from the Liquibase value unless the definition itself mentions it.
    if (liquibaseTypeValue.contains("(") && liquibaseType.columnSizeUnit != null) {
      val columnSizeUnitTemplate = " ${liquibaseType.columnSizeUnit}"
      if (!type.contains(columnSizeUnitTemplate, true)) {
        liquibaseTypeValue = liquibaseTypeValue.replace(columnSizeUnitTemplate, "", true)
      }
    }

    val typeWithoutParams = if (type.contains("(")) type.substringBefore("(") else type

    // A convertible pair is treated as unchanged.
    if (mappingSettings.isConvertibleType(typeWithoutParams, liquibaseTypeValue)) {
      return false
    }

    // Each synonym replaces the Liquibase type name and keeps its parameter part, so "X(10)"
    // becomes "synonym(10)".
    if (liquibaseTypeValue.contains("(") && type.contains(")")) {
      val liquibaseTypeName = liquibaseType.typeName!!
      val sqlTypeSynonyms = mappingSettings.getSqlTypeSynonyms(liquibaseTypeName)

      for (typeSynonym in sqlTypeSynonyms) {
        val newLiquibaseTypeValue = typeSynonym + "(" + liquibaseTypeValue.substringAfter('(')
        if (mappingSettings.isConvertibleType(type, newLiquibaseTypeValue)) {
          return false
        }
      }
      // The type counts as changed when neither a direct check nor a synonym check finds it
      // convertible.
      return true
    }
    return true
  }

  companion object {
    const val DEFAULT_VALUE = "DEFAULT"
  }

}
