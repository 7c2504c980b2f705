package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rdserver.core.getProtocol
import kotlinx.coroutines.runBlocking
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UnattendedHostStartersTest {
  @Test
  fun `the delegate starter sees the arguments without the unattended host's own, in their order`() {
    // "--port=5991+", "--auto-accept" and "--session-id=abc" are dropped. The bare "--port" and
    // "--auto-accepted" stay, so only the exact flag and its "=value" form count.
    val args = listOf("--port=5991+", "open", "--auto-accept", "/tmp/project", "--session-id=abc", "--port", "--auto-accepted")
    assertEquals(listOf("open", "/tmp/project", "--port", "--auto-accepted"), UnattendedStarterUtil.stripRemoteDevArguments(args))
  }

  @Test
  fun `the dialog starter runs an action on the default project only when the action is enabled there`() {
    standin.host.StandIn.project()
    val performedOn = mutableListOf<Any?>()
    // update sets whether the action is enabled; only actionPerformed records the project it
    // receives.
    fun action(enabled: Boolean) = object : AnAction() {
      override fun update(e: AnActionEvent) {
        e.presentation.isEnabledAndVisible = enabled
      }

      override fun actionPerformed(e: AnActionEvent) {
        performedOn += e.getData(CommonDataKeys.PROJECT)
      }
    }
    ActionManager.getInstance().registerAction("Test.ShowDialog", action(true))
    ActionManager.getInstance().registerAction("Test.ShowDialogDisabled", action(false))

    val starter = ShowDialogStarter()
    // invokeAction gives false both for a disabled action and for an unknown id. The disabled
    // action must never run, so performedOn ends with a single entry.
    assertTrue(starter.invokeAction("Test.ShowDialog"))
    assertFalse(starter.invokeAction("Test.ShowDialogDisabled"))
    assertFalse(starter.invokeAction("Test.NoSuchAction"))
    assertEquals(listOf(standin.host.StandIn.project()), performedOn)
  }

  @Test
  fun `the controller's shutdown and restart signals end the started unattended host, the second with a restart`() {
    val app = standin.host.StandIn.application()
    val restarts = LinkedBlockingQueue<Boolean>()
    // Everything is delegated to app except exit, which records the restart flag instead of ending
    // the test JVM. The no-argument exit routes here with restart false.
    ApplicationManager.setApplication(object : Application by app {
      override fun exit() = exit(false, false, false)
      override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
        restarts += restart
      }
    })
    try {
      // the start stops at the listener, which unpacks emptied strings
      runCatching { runBlocking { UnattendedHostUniversalStarter().start(listOf("unattendedHost", "--auto-accept")) } }
      val model = getProtocol(app.getControllerSession()).codeWithMeUnattendedHostControlModel
      model.backendShouldShutdown.fire(0)
      // poll waits up to 5 seconds; a timeout yields null and fails the assertion just as a wrong
      // flag does.
      assertEquals(false, restarts.poll(5, TimeUnit.SECONDS))
      model.backendShouldRestart.fire(10)
      assertEquals(true, restarts.poll(5, TimeUnit.SECONDS))
    }
    finally {
      // Restores the real application so later tests do not see the recording one.
      ApplicationManager.setApplication(app)
    }
  }
}
