package com.intellij.cwm.frontend

import com.intellij.cwm.frontend.toolwindow.ThinClientCodeWithMeToolWindowStartupActivity
import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class GuestJobsTest {
  @Test
  fun `the tool window stays unregistered while the client's guard is closed`() {
    val project = standin.host.StandIn.project()
    // The activity runs to its end before the check, so a null below means it chose not to
    // register the tool window.
    runBlocking { ThinClientCodeWithMeToolWindowStartupActivity().execute(project) }
    assertNull(ToolWindowManager.getInstance(project).getToolWindow(CodeWithMeToolWindowFactory.ID))
  }
}
