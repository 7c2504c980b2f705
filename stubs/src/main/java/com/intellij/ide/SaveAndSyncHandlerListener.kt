// Stand-in for the host platform's save-and-sync listener and its save task.
package com.intellij.ide

interface SaveAndSyncHandlerListener {
  fun beforeRefresh() {}
  fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {}
}
