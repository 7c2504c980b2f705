package com.intellij.platform.vcs.backend.split

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service

/** The host's version control settings for guests. */
@Service(Service.Level.APP)
@State(name = "HostVcsAppSettings", storages = [Storage("vcs.xml")])
class HostVcsAppSettings : SimplePersistentStateComponent<HostVcsAppSettings.Options>(Options()) {
  class Options : BaseState() {
    /**
     * Off by default. BaseState writes only values that differ from the default to vcs.xml.
     */
    var createChangeListsForGuestChanges by property(false)
  }

  /** Whether each guest's changes go to a change list of the guest's own. */
  var createChangeListsForGuestChanges: Boolean
    get() = state.createChangeListsForGuestChanges
    set(value) {
      // Set through state so the change is tracked and saved.
      state.createChangeListsForGuestChanges = value
    }

  companion object {
    /**
     * One instance for the application, shared by all projects.
     */
    fun getInstance(): HostVcsAppSettings = service()
  }
}
