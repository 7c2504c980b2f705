package com.intellij.liquibase.common.config

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Keeps the project's [ReverseEngineeringState]. */
@Service(Service.Level.PROJECT)
@State(name = "ReverseEngineeringConfig", storages = [Storage("jpb-settings.xml")])
class ReverseEngineeringConfig : PersistentStateComponent<ReverseEngineeringState> {
  private var reState = ReverseEngineeringState()

  /**
   * The live state is handed out, so edits to it are what gets saved.
   */
  override fun getState(): ReverseEngineeringState = reState

  override fun loadState(state: ReverseEngineeringState) {
    // The loaded object replaces the default one whole. It shares jpb-settings.xml with the
    // migration config under its own state name.
    reState = state
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ReverseEngineeringConfig = project.service()
  }
}
