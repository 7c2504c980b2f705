package com.intellij.liquibase.common

import com.intellij.liquibase.common.config.LiquibaseChangeIdentifier
import liquibase.change.AddColumnConfig
import liquibase.change.core.AddColumnChange
import liquibase.change.core.CreateIndexChange
import liquibase.change.core.CreateTableChange
import liquibase.change.core.InsertDataChange
import liquibase.change.ColumnConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/** The keys that tell the same change apart in generated and existing changelogs. */
class LiquibaseChangeIdentifierManagerTest {
  private val manager = LiquibaseChangeIdentifierManager()

  @Test
  fun `an added column is keyed by table and column, and the schema is put in front`() {
    val change = AddColumnChange().apply {
      tableName = "users"
      addColumn(AddColumnConfig().apply { name = "email" })
    }
    // The key joins table and column with "#".
    assertEquals(LiquibaseChangeIdentifier("addColumn", "users#email"), manager.createIdentifier(change))

    change.schemaName = "public"
    // Setting the schema afterwards changes the key, so the key is built when it is asked for.
    assertEquals(LiquibaseChangeIdentifier("addColumn", "public#users#email"), manager.createIdentifier(change))
  }

  @Test
  fun `other changes are keyed by their identifying attributes, or not at all when one is missing`() {
    assertEquals(LiquibaseChangeIdentifier("createTable", "orders"), manager.createIdentifier(CreateTableChange().apply { tableName = "orders" }))
    // An index with no name has no key at all.
    assertNull(manager.createIdentifier(CreateIndexChange().apply { tableName = "orders" }))
  }

  @Test
  fun `inserted data is keyed by its column values`() {
    val change = InsertDataChange().apply {
      tableName = "users"
      addColumn(ColumnConfig().apply { name = "id"; value = "1" })
      addColumn(ColumnConfig().apply { name = "name"; value = "a" })
    }
    // Column names and values alternate in the order the columns were added.
    assertEquals(LiquibaseChangeIdentifier("insert", "users#id#1#name#a"), manager.createIdentifier(change))
  }
}
