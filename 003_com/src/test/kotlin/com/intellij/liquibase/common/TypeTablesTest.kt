package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.liquibase.common.config.ReDatabaseInfo
import com.intellij.liquibase.common.config.ReMappingType
import com.intellij.liquibase.common.config.ReverseEngineeringConfig
import com.intellij.liquibase.common.ddl.DbMappingSettings
import com.intellij.liquibase.common.mapping.ReMappingSettings
import liquibase.structure.core.Column
import liquibase.structure.core.DataType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.host.StandIn

/** The Java ↔ SQL type tables of the DBMSs, with PostgreSQL as the example. */
class TypeTablesTest {
  private val project = StandIn.project()

  @Test
  fun `Java types map to PostgreSQL types, an unbounded string to text`() {
    val settings = DbMappingSettings.getInstance(DbType.POSTGRES, project)
    assertEquals("inet", settings.getSqlTypeFor(BasicDatatype.InetAddress, null, null, null))
    assertEquals("bytea", settings.getSqlTypeFor(BasicDatatype.ByteArray, null, null, null))
    // A length of Int.MAX_VALUE stands for an unbounded string.
    assertEquals("text", settings.getSqlTypeFor(BasicDatatype.String, null, Int.MAX_VALUE, null))
  }

  @Test
  fun `a varchar attribute against a text column is a type change, synonyms are not`() {
    val settings = DbMappingSettings.getInstance(DbType.POSTGRES, project)
    // A length of 255 makes varchar against text a change.
    assertTrue(settings.typeChanged(BasicDatatype.String, "varchar", "text", 255))
    // BIGINT and int8 count as the same type despite different names and case. -1 means no length.
    assertFalse(settings.typeChanged(BasicDatatype.Long, "BIGINT", "int8", -1))
  }

  @Test
  fun `entity attributes get their column types, a LOB only when marked and a property where the databases differ`() {
    // With two DBMSs in the context, a type that differs between them becomes a changelog
    // property.
    val context = JpaLiquibaseGenerationContext(project, DbType.POSTGRES, listOf(DbType.POSTGRES, DbType.ORACLE))
    val generator = JpaLiquibaseGenerator(project, DbType.POSTGRES, context)
    fun typeOf(attribute: EntityAttributeModel) = generator.getJavaType(null, attribute).toLiquibaseDataType(context).typeName
    val title = EntityAttributeModel("title", BasicDatatype.String, EntityAttribute.MappingType.DATATYPE)
    assertEquals("VARCHAR", typeOf(title))
    // A copy of title where only isLob differs.
    assertEquals("CLOB", typeOf(EntityAttributeModel(title).apply { isLob = true }))
    // A placeholder resolved per database when the changelog runs.
    assertEquals("\${byte[].type}", typeOf(EntityAttributeModel("photo", BasicDatatype.ByteArray, EntityAttribute.MappingType.DATATYPE)))
  }

  @Test
  fun `PostgreSQL types map back to Java types through their synonyms, user mappings first`() {
    val settings = ReMappingSettings.getInstance(project, DbType.POSTGRES)
    assertEquals(BasicDatatype.Long, settings.getJavaType(Column().apply { type = DataType("int8") }))
    assertEquals(BasicDatatype.String, settings.getJavaType(Column().apply { type = DataType("character varying") }))

    val state = ReverseEngineeringConfig.getInstance(project).state
    // This mapping goes into shared project config. The finally clause clears it so other tests
    // see only the built-in tables.
    state.databaseInfos.add(ReDatabaseInfo().apply {
      dbmsId = DbType.POSTGRES.id
      mappingTypes.add(ReMappingType().apply { sqlType = "int8"; javaClass = "java.math.BigInteger" })
    })
    try {
      // The user mapping wins over the built-in int8 to Long.
      assertEquals(BasicDatatype.BigInteger, settings.getJavaType(Column().apply { type = DataType("int8") }))
    }
    finally {
      state.databaseInfos.clear()
    }
  }
}
