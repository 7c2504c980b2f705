package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.SettingsModel

/** The client's settings storage, bound to the backend's settings model while the session lives. */
@Service(Service.Level.APP)
class FrontendSettingsStorageService {
  /**
   * Volatile, so a model bound on one thread is seen by readers on others; null while unbound.
   */
  @Volatile
  var model: SettingsModel? = null
    private set

  fun bindWithModel(model: SettingsModel) {
    this.model = model
  }

  fun unbindFromModel() {
    // After this, readers see null.
    model = null
  }
}

/** Whether the client's locale-and-region dialog takes part in data-sharing syncs: flags that nothing sets. */
class FrontendLocaleAndRegionExtListener {
  companion object {
    /**
     * Always false, so neither an initial sync nor a settings change involves the dialog.
     */
    fun isEnabledForInitialSync(): Boolean = false

    fun isEnabledForSettingsChange(): Boolean = false
  }
}
