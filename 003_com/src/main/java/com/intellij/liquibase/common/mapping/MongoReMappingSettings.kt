package com.intellij.liquibase.common.mapping

import com.intellij.jpa.jpb.model.backend.ed.ddl.DbDialect
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.model.EntityAttribute.TemporalType
import com.intellij.openapi.project.Project

/** The BSON type → Java type table of MongoDB documents; MongoDB has no SQL dialect. */
internal class MongoReMappingSettings(project: Project, dbType: DbType) : ReMappingSettings(project, dbType) {
  /**
   * Keys are the BSON type aliases; both string and objectId give a String attribute, and binData
   * gives a byte array.
   */
  override fun getMappingTypes(): Map<String, BasicDatatype> = mapOf(
    "string" to BasicDatatype.String,
    "objectId" to BasicDatatype.String,
    "int" to BasicDatatype.Integer,
    "long" to BasicDatatype.Long,
    "double" to BasicDatatype.Double,
    "decimal" to BasicDatatype.BigDecimal,
    "bool" to BasicDatatype.Boolean,
    "date" to BasicDatatype.Date,
    "binData" to BasicDatatype.PByteArray,
  )

  /**
   * Other spellings of the same BSON types, keyed by an alias of getMappingTypes; e.g. int32 is
   * read as int, so Integer.
   */
  override fun getSqlSynonymTypes(): Map<String, Collection<String>> = mapOf(
    "int" to listOf("int32", "integer"),
    "long" to listOf("int64"),
    "decimal" to listOf("decimal128"),
    "bool" to listOf("boolean"),
  )

  /**
   * Null: there is no DDL dialect to go by for MongoDB.
   */
  override fun getDbDialect(): DbDialect? = null

  /**
   * A TIMESTAMP attribute is stored as a BSON date; the other temporal types get no mapping here.
   */
  override fun getTemporalTypeMappings(): Map<TemporalType, Array<String>> = mapOf(TemporalType.TIMESTAMP to arrayOf("date"))
}
