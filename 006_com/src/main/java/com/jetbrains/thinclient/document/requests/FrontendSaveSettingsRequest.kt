package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

/** Asks the backend to save its settings ([forceSavingAllSettings]: the unchanged ones too). */
class FrontendSaveSettingsRequest(private val forceSavingAllSettings: Boolean, private val forceExecuteImmediately: Boolean) :
  FrontendSimpleRequest() {
  override fun debugDescription(): String = "save settings"

  /**
   * Both flags go to the backend as given, in this order: save all settings, then execute
   * immediately.
   */
  override fun createModel(): RdSaveSettingsRequest = RdSaveSettingsRequest(forceSavingAllSettings, forceExecuteImmediately)
}
