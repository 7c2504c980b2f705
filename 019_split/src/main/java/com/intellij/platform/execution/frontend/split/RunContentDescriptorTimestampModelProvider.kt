/*
 * Supplies a run-content-descriptor timestamp model for an action, keyed by the execution id read
 * from the action's data context.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.RunContentDescriptorTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

internal class RunContentDescriptorTimestampModelProvider : ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    // Returns null, and creates no model, when no execution id is found.
    return getExecutionId(dataContext)?.let { RunContentDescriptorTimestampModel(it) }
  }
}
