package io.ktor.ide.settings

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.StoragePathMacros
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/**
 * The project's Ktor settings, kept in the workspace file.
 */
@Service(Service.Level.PROJECT)
@State(name = "KtorSettings", storages = [Storage(StoragePathMacros.WORKSPACE_FILE)])
class KtorSettings : PersistentStateComponent<KtorSettings.SettingsState> {
  class SettingsState {
    /**
     * On by default, until a stored state says otherwise.
     */
    var autoAddImports: Boolean = true
  }

  private var state = SettingsState()

  /** Whether completion of Ktor code adds the imports it needs. */
  var autoAddImports: Boolean
    get() = state.autoAddImports
    set(value) {
      state.autoAddImports = value
    }

  override fun getState(): SettingsState = state

  override fun loadState(state: SettingsState) {
    // The loaded object replaces the current one, and the property above reads and writes
    // whichever is current.
    this.state = state
  }

  companion object {
    fun getInstance(project: Project): KtorSettings = project.service()
  }
}
