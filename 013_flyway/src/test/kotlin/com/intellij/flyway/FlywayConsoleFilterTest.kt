package com.intellij.flyway

import com.intellij.execution.filters.Filter
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import standin.host.StandIn

class FlywayConsoleFilterTest {
  private val project = StandIn.project().also {
    DatabaseMigrationConfig.getInstance(it).state.apply {
      flywayMigrationPrefix = "V"
      flywayMigrationSeparator = "__"
    }
  }
  private val filter = FlywayConsoleFilter(project)

  /** The linked text of the line as the console ends with it: offsets count from the start of the console text. */
  private fun linked(line: String, consoleBefore: Int = 100): String? {
    val result: Filter.Result = filter.applyFilter(line, consoleBefore + line.length) ?: return null
    return line.substring(result.highlightStartOffset - consoleBefore, result.highlightEndOffset - consoleBefore)
  }

  @Test
  fun `info table rows link the version of versioned and the description of repeatable migrations`() {
    assertEquals("1.2", linked("| Versioned | 1.2     | add users            | 2024-01-01 10:00:00 | Success |"))
    assertEquals("create views", linked("| Repeatable |         | create views   | 2024-01-01 10:00:00 | Success |"))
    assertNull(linked("| Undo       | 1.2     | add users            | 2024-01-01 10:00:00 | Success |"))
  }

  @Test
  fun `migrate and error lines link the version or the repeatable description`() {
    assertEquals("1.2", linked("Migrating schema \"public\" to version \"1.2 - add users\""))
    assertEquals("create views", linked("Migrating schema \"public\" with repeatable migration \"create views\""))
    assertEquals("3", linked("Script V3__broken.sql failed for migration version 3"))
    assertEquals("3", linked("Schema \"public\" contains a failed migration to version 3 !"))
    assertEquals("create views", linked("Detected failed repeatable migration: create views. Please remove it"))
    assertNull(linked("Successfully validated 3 migrations"))
  }
}
