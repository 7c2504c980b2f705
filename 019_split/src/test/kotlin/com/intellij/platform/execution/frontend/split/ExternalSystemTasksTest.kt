package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.externalSystem.model.ExternalSystemException
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskId
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskNotificationEvent
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskNotificationListener
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskType
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemBuildEvent
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemTaskExecutionEvent
import com.jetbrains.rd.ide.model.CWMExternalSystemModel
import com.jetbrains.rd.ide.model.ExternalSystemStartEventModel
import com.jetbrains.rd.ide.model.ExternalSystemTaskIdModel
import com.jetbrains.rd.ide.model.OnEndArgs
import com.jetbrains.rd.ide.model.OnFailureArgs
import com.jetbrains.rd.ide.model.OnStatusChangeArgs
import com.jetbrains.rd.ide.model.OnStatusChangeArgs2
import com.jetbrains.rd.ide.model.OnTaskOutputArgs
import com.jetbrains.rd.ide.model.OperationDescriptorModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class ExternalSystemTasksTest {
  private val project = standin.host.StandIn.project()
  private val model = CWMExternalSystemModel()
  private val host = project.service<ThinClientExternalSystemHost>()

  init {
    // Hooks the host to this model as a protocol extension would, so the model's signals below
    // reach the host.
    ThinClientExternalSystemHost.Listener().extensionCreated(LifetimeDefinition(), ClientSessionsUtil.getCurrentSession(project), model)
  }

  private fun output(id: Long, text: String) = model.onTaskOutput.fire(OnTaskOutputArgs(ExternalSystemTaskIdModel(id), text, true))

  @Test
  fun `events of a task wait until its first subscriber comes, which gets them once, then hears the live ones`() {
    // Output before any subscriber is kept per task id, so task 2's line never mixes into task 1's
    // replay.
    output(1, "a")
    output(2, "other task")
    output(1, "b")
    val first = CopyOnWriteArrayList<String>()
    val firstLifetime = LifetimeDefinition()
    host.onTaskOutput.adviseWithId(firstLifetime, 1) { first += it.text }
    output(1, "c")
    // The cached "a" and "b" are replayed in order on subscription, before the live "c".
    assertEquals(listOf("a", "b", "c"), first)

    // a second subscriber sees the live events only: the cached ones were handed out
    val second = CopyOnWriteArrayList<String>()
    val secondLifetime = LifetimeDefinition()
    host.onTaskOutput.adviseWithId(secondLifetime, 1) { second += it.text }
    output(1, "d")
    assertEquals(listOf("a", "b", "c", "d"), first)
    assertEquals(listOf("d"), second)

    // with every subscriber gone, events are cached again for the next one
    firstLifetime.terminate()
    secondLifetime.terminate()
    // With no listener, "e" is cached again, and only the next subscriber gets it.
    output(1, "e")
    val third = CopyOnWriteArrayList<String>()
    host.onTaskOutput.adviseWithId(LifetimeDefinition(), 1) { third += it.text }
    assertEquals(listOf("e"), third)
    val other = CopyOnWriteArrayList<String>()
    host.onTaskOutput.adviseWithId(LifetimeDefinition(), 2) { other += it.text }
    // Task 2's cache outlived every subscribe and unsubscribe on task 1.
    assertEquals(listOf("other task"), other)
  }

  @Test
  fun `a task runs until the host ends it, relaying its output and events, and fails with the host's failure`() {
    val manager = ThinClientExternalSystemManager.ThinClientExternalSystemTaskManager()
    val id = ExternalSystemTaskId.create(ThinClientExternalSystemManager.SYSTEM_ID, ExternalSystemTaskType.EXECUTE_TASK, project)
    // MODEL_ID_KEY ties the platform task id to the host's task id 5. Without it, the task is not
    // followed.
    val settings = ThinClientExternalSystemExecutionSettings().apply { putUserData(ThinClientExternalSystemHost.MODEL_ID_KEY, 5L) }
    val heard = CopyOnWriteArrayList<Any>()
    val listener = object : ExternalSystemTaskNotificationListener {
      override fun onTaskOutput(id: ExternalSystemTaskId, text: String, stdOut: Boolean) { heard += text }
      override fun onStatusChange(event: ExternalSystemTaskNotificationEvent) { heard += event }
    }
    // events that come before the task manager subscribes are not lost
    output(5, "compiling")
    var failure: Throwable? = null
    // executeTasks blocks until the host's onEnd, so it runs on its own thread and keeps what it
    // throws.
    val runner = thread { failure = runCatching { manager.executeTasks(id, listOf("build"), "/p", settings, null, listener) }.exceptionOrNull() }
    val deadline = System.currentTimeMillis() + 10_000
    // Waits up to 10 s for the cached output to reach the listener. That shows the manager has
    // subscribed before the live events are fired.
    while (heard.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    model.onStatusChange.fire(OnStatusChangeArgs(ExternalSystemTaskIdModel(5), ExternalSystemStartEventModel("e", null, OperationDescriptorModel("build", 1))))
    model.onStatusChangeBuild.fire(OnStatusChangeArgs2(ExternalSystemTaskIdModel(5), OutputBuildEventModel(true, 1, 2, null, 3, "out")))
    val stopped = CopyOnWriteArrayList<Long>()
    model.stopTask.advise(LifetimeDefinition()) { stopped += it }
    // Cancelling only asks the host: stopTask fires with host id 5, and the task keeps running
    // until onEnd.
    assertTrue(manager.cancelTask(id, listener))
    assertEquals(listOf(5L), stopped)
    // The failure comes before the end. executeTasks then throws ExternalSystemException with the
    // host's message.
    model.onFailure.fire(OnFailureArgs(ExternalSystemTaskIdModel(5), "compilation failed"))
    model.onEnd.fire(OnEndArgs(ExternalSystemTaskIdModel(5)))
    runner.join(TimeUnit.SECONDS.toMillis(10))
    assertFalse(runner.isAlive)
    assertInstanceOf(ExternalSystemException::class.java, failure)
    assertEquals("compilation failed", failure!!.message)
    // The cached output comes first, then the execution event, then the build event.
    assertEquals("compiling", heard[0])
    assertInstanceOf(ExternalSystemTaskExecutionEvent::class.java, heard[1])
    assertInstanceOf(ExternalSystemBuildEvent::class.java, heard[2])

    // without the host's id of the task there is nothing to follow, and nothing to cancel
    val untracked = ExternalSystemTaskId.create(ThinClientExternalSystemManager.SYSTEM_ID, ExternalSystemTaskType.EXECUTE_TASK, project)
    // Returns at once, since without the key there is no host id to wait on.
    manager.executeTasks(untracked, listOf("build"), "/p", ThinClientExternalSystemExecutionSettings(), null, listener)
    assertFalse(manager.cancelTask(untracked, listener))
  }
}
