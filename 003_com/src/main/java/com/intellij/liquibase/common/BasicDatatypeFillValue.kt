package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.openapi.util.text.StringUtil

class BasicDatatypeFillValue(private val datatype: Datatypes.BasicDatatype) : FillValue {
  override fun getId(): String {
    return datatype.label
  }

  private fun getDefaultValueFor(dbType: DbType, context: LiquibaseGenerationContext): String? {
    return context.getMappingSettings(dbType).defaultValues.get(datatype)
  }

  override fun render(context: LiquibaseGenerationContext): String? {
    val dbTypes = context.supportedDbTypes
    val presentations: List<String?> = dbTypes.mapNotNull { dbType: DbType -> getDefaultValueFor(dbType, context) }

    // Null is never present here because mapNotNull drops databases without a default, so a size
    // of 0 or 1 means no database disagrees.
    val uniquePresentations: List<String?> = presentations.distinct()
    if (uniquePresentations.size <= 1) {
      return uniquePresentations.firstOrNull() // no deviation through database dialects
    }

    // Default values differ between the supported databases, so the value is stored as a Liquibase property
    // per database and referenced as "${<label>.defaultValue}".
    // Example: <column name="withTime" type="TIME" defaultValue="${time.defaultValue}"/>
    val capitalizedLabel: String = datatype.getLabel().uppercase()
    // An all-caps label like "TIME" becomes "time", while a mixed-case label only has its first
    // letter lowered, giving e.g. "time.defaultValue".
    val labelWithProperCapitalization: String =
      if (capitalizedLabel == datatype.getLabel()) datatype.getLabel().lowercase() else StringUtil.decapitalize(datatype.getLabel())
    val typePropertyId: String = labelWithProperCapitalization + ".defaultValue"
    for (dbType in dbTypes) {
      // Every supported database gets the property, even one with no default, so the placeholder
      // resolves everywhere.
      val defaultValue = getDefaultValueFor(dbType, context) ?: "#unknown" // no default value for this database
      context.putLiquibaseProperty(typePropertyId, defaultValue, dbType)
    }
    // Escaped dollar keeps the literal "${time.defaultValue}" for Liquibase to substitute per
    // database.
    return "\${$typePropertyId}"
  }
}
