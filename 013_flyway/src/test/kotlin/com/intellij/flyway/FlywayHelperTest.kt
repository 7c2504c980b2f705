package com.intellij.flyway

import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.StandIn

class FlywayHelperTest {
  private val project = StandIn.project()
  private val state = DatabaseMigrationConfig.getInstance(project).state

  /**
   * Each test changes the shared project settings, so the defaults are put back after every test
   * and the next one starts from prefix "V" and separator "__".
   */
  @AfterEach
  fun restoreSettings() {
    state.flywayMigrationPrefix = "V"
    state.flywayMigrationSeparator = "__"
    state.flywayVersionPattern = null
    state.flywayMigrationDescription = null
  }

  @Test
  fun `a new migration takes the first version of the pattern that no migration has yet`() {
    state.flywayMigrationPrefix = "V"
    state.flywayMigrationSeparator = "__"
    state.flywayVersionPattern = "#increment(1, 1, \"000\")"
    state.flywayMigrationDescription = "change"
    val helper = FlywayHelper.getInstance(project)
    assertEquals("V001__change", helper.generateVersionedName(emptyList()))
    // Migrations 001 and 002 already exist, so the next free version is 003; "notes" carries no
    // version and does not change the result.
    assertEquals("V003__change", helper.generateVersionedName(listOf("V001__init", "V002__add_users.sql", "notes")))
  }
}
