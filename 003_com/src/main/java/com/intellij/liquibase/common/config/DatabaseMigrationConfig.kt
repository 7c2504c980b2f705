package com.intellij.liquibase.common.config

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Keeps the project's [DatabaseMigrationState]. */
@Service(Service.Level.PROJECT)
@State(name = "DatabaseMigrationConfig", storages = [Storage("jpb-settings.xml")])
class DatabaseMigrationConfig : PersistentStateComponent<DatabaseMigrationState> {
  private var migrationState = DatabaseMigrationState()

  /**
   * The live state is handed out, so edits to it are what gets saved.
   */
  override fun getState(): DatabaseMigrationState = migrationState

  override fun loadState(state: DatabaseMigrationState) {
    // The loaded object replaces the default one whole.
    migrationState = state
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): DatabaseMigrationConfig = project.service()
  }
}
