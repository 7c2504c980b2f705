// Stand-in for the host platform's SaveAndSyncHandler (called members only).
package com.intellij.ide

abstract class SaveAndSyncHandler {
  /** A request to save: [forceSavingAllSettings] saves the settings that did not change too. */
  class SaveTask(val forceSavingAllSettings: Boolean = false)
}
