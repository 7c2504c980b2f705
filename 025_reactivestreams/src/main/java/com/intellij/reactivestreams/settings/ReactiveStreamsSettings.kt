package com.intellij.reactivestreams.settings

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/**
 * Project settings of the Reactive Streams support.
 */
@Service(Service.Level.PROJECT)
@State(name = "ReactiveStreamsSettings", storages = [Storage("reactiveStreams.xml")])
class ReactiveStreamsSettings : PersistentStateComponent<ReactiveStreamsSettings.SettingsState> {
  /**
   * Mutable public properties, so the state can be stored in reactiveStreams.xml. The defaults are
   * analysis on, frames on and AUTO.
   */
  class SettingsState {
    var advancedNonBlockingAnalysisEnabled: Boolean = true
    var stackFrameCustomizationEnabled: Boolean = true
    var debugInitializationType: DebugInitializationType = DebugInitializationType.AUTO
  }

  /**
   * The defaults apply until loadState replaces this object.
   */
  private var state = SettingsState()

  override fun getState(): SettingsState = state

  override fun loadState(state: SettingsState) {
    // The object is replaced, so the getters below read the loaded values.
    this.state = state
  }

  /** Whether blocking calls are looked for in operators that run on non-blocking schedulers. */
  val isAdvancedNonBlockingAnalysisEnabled: Boolean
    get() = state.advancedNonBlockingAnalysisEnabled

  /** Whether the debugger shows the assembly site of Reactor operators as stack frames. */
  val isStackFrameCustomizationEnabled: Boolean
    get() = state.stackFrameCustomizationEnabled

  /**
   * AUTO unless the project stored another value.
   */
  val debugInitializationType: DebugInitializationType
    get() = state.debugInitializationType

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ReactiveStreamsSettings = project.service()
  }
}
