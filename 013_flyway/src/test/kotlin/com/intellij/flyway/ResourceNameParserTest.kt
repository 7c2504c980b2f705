package com.intellij.flyway

import com.intellij.flyway.ext.ResourceName
import com.intellij.flyway.ext.ResourceNameParser
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import standin.host.StandIn

class ResourceNameParserTest {
  private val project = StandIn.project()
  private val state = DatabaseMigrationConfig.getInstance(project).state

  /**
   * The parser reads the prefix and separator from project settings, and tests change them, so the
   * defaults are restored after each test.
   */
  @AfterEach
  fun restoreSettings() {
    state.flywayMigrationPrefix = "V"
    state.flywayMigrationSeparator = "__"
  }

  @Test
  fun `a versioned migration name splits into its parts, underscores of the description becoming spaces`() {
    // The last field keeps the whole file name exactly as it was given.
    assertEquals(ResourceName("V", "1.2", "__", "add users", "sql", "V1.2__add_users.sql"),
                 ResourceNameParser.parse(project, "V1.2__add_users.sql"))
    // only the first separator splits; later ones stay in the description
    assertEquals("add  email", ResourceNameParser.parse(project, "V3__add__email.sql")?.description)
  }

  @Test
  fun `the prefix and separator come from the migration settings`() {
    state.flywayMigrationPrefix = "M"
    state.flywayMigrationSeparator = "-"
    assertEquals(ResourceName("M", "20240101", "-", "init", "sql", "M20240101-init.sql"),
                 ResourceNameParser.parse(project, "M20240101-init.sql"))
    // Once the prefix is "M", names with the default "V" prefix no longer parse.
    assertNull(ResourceNameParser.parse(project, "V1__init.sql"))
  }

  @Test
  fun `names that are no versioned migration give null`() {
    assertNull(ResourceNameParser.parse(project, "V1__init"), "no extension")
    assertNull(ResourceNameParser.parse(project, "R__views.sql"), "other prefix")
    assertNull(ResourceNameParser.parse(project, "V1_init.sql"), "no separator")
    assertNull(ResourceNameParser.parse(project, "V__init.sql"), "no version")
    // A version part that is not a number, as in "1.a", makes the whole name give null.
    assertNull(ResourceNameParser.parse(project, "V1.a__init.sql"), "invalid version")
  }
}
