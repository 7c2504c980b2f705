// Stand-in for the frontend client library's ActionTimestampModelProvider: ties a frontend action to the backend state
// it was invoked on (an extension point).
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.rd.ide.model.ActionTimestampModel

interface ActionTimestampModelProvider {
  /** The backend state the action with [actionId] acts on in [dataContext], or null when it has none to add. */
  fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel?
}
