/*
 * Keeps per-project display flags for the Endpoints view and saves them to the workspace file.
 * Each property reads and writes one shared Settings object, which the platform saves through
 * getState and refills through loadState. Setting a property publishes nothing, so a caller that
 * wants the view redrawn must call fireSettingsChanged afterwards.
 */
package com.intellij.microservices.ui

import com.intellij.microservices.endpoints.EndpointsViewListener
import com.intellij.microservices.endpoints.EndpointsViewListener.ChangeEvent
import com.intellij.microservices.endpoints.EndpointsViewListener.ChangeType
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.StoragePathMacros
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.CheckedDisposable
import com.intellij.ultimate.PluginVerifier
import com.intellij.util.xmlb.XmlSerializerUtil

@State(name = "EndpointsView", storages = [(Storage(StoragePathMacros.WORKSPACE_FILE))])
@Service(Service.Level.PROJECT)
class EndpointsViewSettings : PersistentStateComponent<EndpointsViewSettings.Settings>, CheckedDisposable {
  // Serialized bean. These defaults apply when no saved value exists: modules, side panel and
  // compact mode start on, while library and test endpoints start hidden.
  class Settings {
    var showFromLibraries = false
    var showFromTests = false
    var showModules = true
    var showSidePanel = true
    var compactMode = true
  }

  var isShowFromLibraries: Boolean
    get() = settingsState.showFromLibraries
    set(value) {
      settingsState.showFromLibraries = value
    }

  var isShowFromTests: Boolean
    get() = settingsState.showFromTests
    set(value) {
      settingsState.showFromTests = value
    }

  var isShowModules: Boolean
    get() = settingsState.showModules
    set(value) {
      settingsState.showModules = value
    }

  var isCompactMode: Boolean
    get() = settingsState.compactMode
    set(value) {
      settingsState.compactMode = value
    }

  var isShowSidePanel: Boolean
    get() = settingsState.showSidePanel
    set(value) {
      settingsState.showSidePanel = value
    }

  // Publishes synchronously on the project message bus, so every EndpointsViewListener subscriber
  // has run before this returns.
  fun fireSettingsChanged(project: Project, changeType: ChangeType) {
    project.messageBus.syncPublisher(EndpointsViewListener.TOPIC).endpointsChanged(ChangeEvent(project, changeType))
  }

  // The verifier call runs once, when the service instance is created.
  private val settingsState: Settings = Settings().also {
    PluginVerifier.verifyUltimatePlugin()
  }

  // Returns the live object, not a copy, so the values saved are whatever the setters last wrote.
  override fun getState(): Settings = settingsState

  // Copies the values into the existing object rather than replacing it, so the accessors above
  // keep using the same instance.
  override fun loadState(settings: Settings) = XmlSerializerUtil.copyBean(settings, settingsState)

  companion object {
    fun getInstance(project: Project): EndpointsViewSettings = project.getService(EndpointsViewSettings::class.java)
  }

  // Volatile, so a disposal on one thread is seen by isDisposed callers on other threads.
  @Volatile
  private var isDisposed: Boolean = false
  override fun dispose() {
    isDisposed = true
  }

  override fun isDisposed(): Boolean = isDisposed
}
