/*
 * Builds a test-selection timestamp model for an action fired in the test console, pairing the
 * run's execution id with the decoded location URL of the selected test node. If any of these is
 * missing, it returns null and no model is made.
 */
package com.intellij.platform.execution.frontend.split.tests

import com.intellij.execution.testframework.AbstractTestProxy
import com.intellij.execution.testframework.sm.runner.SMTestProxy
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.platform.execution.frontend.split.getExecutionId
import com.intellij.remoteDev.tests.sm.SMTestFrameworkProtocolUtil
import com.jetbrains.codeWithMe.model.TestSelectionModel
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

class ThinClientTestConsoleTimestampDataProvider : ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    val executionId = getExecutionId(dataContext) ?: return null
    // Only SMTestProxy nodes are accepted; any other proxy type, or no node at all, returns null.
    val node = AbstractTestProxy.DATA_KEY.getData(dataContext) as? SMTestProxy ?: return null
    val url = SMTestFrameworkProtocolUtil.decodeLocationUrl(node.locationUrl) ?: return null
    return TestSelectionModel(executionId, url)
  }
}
