package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The catalogue of database types: lookup by id, by URL, main types and Liquibase names. */
class DbTypeCatalogueTest {

  @Test
  fun `parse finds a type by id and version`() {
    // Ids are matched with no version given. An unknown id gives null.
    assertEquals(DbType.POSTGRES, DbType.parse("postgres", null))
    assertEquals(DbType.MSSQL, DbType.parse("mssql", null))
    assertNull(DbType.parse("nosuchdb", null))
  }

  @Test
  fun `a JDBC URL names its type`() {
    assertEquals(DbType.POSTGRES, DbType.formUrl("jdbc:postgresql://localhost:5432/shop"))
    // Extra URL settings, such as an H2 compatibility MODE, do not change the type.
    assertEquals(DbType.H2, DbType.formUrl("jdbc:h2:mem:test;MODE=MySQL"))
    assertEquals(DbType.ORACLE, DbType.formUrl("jdbc:oracle:thin:@//db:1521/ORCL"))
    assertNull(DbType.formUrl("jdbc:unknown://x"))
  }

  @Test
  fun `variants collapse to their main type`() {
    // File, in-memory, driver, version and SID variants map to their main type, and a main type
    // maps to itself.
    assertEquals(DbType.HSQL, DbType.getMainType(DbType.HSQL_FILE))
    assertEquals(DbType.HSQL, DbType.getMainType(DbType.HSQL_INMEMORY))
    assertEquals(DbType.MSSQL, DbType.getMainType(DbType.MSSQL_JTDS))
    assertEquals(DbType.MYSQL, DbType.getMainType(DbType.MYSQL_51))
    assertEquals(DbType.ORACLE, DbType.getMainType(DbType.ORACLE_SID))
    assertEquals(DbType.MARIA, DbType.getMainType(DbType.MARIA))
  }

  @Test
  fun `Liquibase knows the types by its own names`() {
    assertEquals("postgresql", DbType.getLiquibaseDbmsId(DbType.POSTGRES))
    assertEquals("mariadb", DbType.getLiquibaseDbmsId(DbType.MARIA))
    // Variants give the same Liquibase id as their main type.
    assertEquals("hsqldb", DbType.getLiquibaseDbmsId(DbType.HSQL_FILE))
    assertEquals("mssql", DbType.getLiquibaseDbmsId(DbType.MSSQL_JTDS))
    assertEquals("oracle", DbType.getLiquibaseDbmsId(DbType.ORACLE_SID))
  }

  @Test
  fun `the legacy jTDS type is only listed on request`() {
    assertFalse(DbType.allTypes(false).contains(DbType.MSSQL_JTDS))
    assertTrue(DbType.allTypes(true).contains(DbType.MSSQL_JTDS))
    // uniqueMainTypes holds main types only, never variants such as HSQL_FILE or MSSQL_JTDS.
    assertTrue(DbType.uniqueMainTypes.none { it == DbType.HSQL_FILE || it == DbType.MSSQL_JTDS })
  }
}
