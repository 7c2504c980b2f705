/*
 * Registers an external system whose tasks run remotely through the project's
 * ThinClientExternalSystemHost service. executeTasks reads a model id from the execution settings
 * and stores it per task id. It then subscribes the caller's listener to the host's output,
 * status, build, failure and end signals for that id. It blocks until the end signal and rethrows
 * any reported failure. cancelTask looks up the stored model id to forward cancellation to the
 * host.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.execution.configurations.SimpleJavaParameters
import com.intellij.openapi.components.service
import com.intellij.openapi.externalSystem.ExternalSystemManager
import com.intellij.openapi.externalSystem.model.ExternalSystemException
import com.intellij.openapi.externalSystem.model.ProjectSystemId
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskId
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskNotificationListener
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemBuildEvent
import com.intellij.openapi.externalSystem.service.project.ExternalSystemProjectResolver
import com.intellij.openapi.externalSystem.task.ExternalSystemTaskManager
import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.Function
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.ide.model.thinClientBuildModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class ThinClientExternalSystemManager :
  ExternalSystemManager<ThinClientExternalProjectSettings, ThinClientExternalSystemSettingsListener, ThinClientExternalSystemSettings,
    ThinClientExternalSystemLocalSettings, ThinClientExternalSystemExecutionSettings> {
  init {
    // The registry key is built from SYSTEM_ID, so renaming the id changes which flag gets set; it
    // is set on every construction of the manager.
    Registry.get("${SYSTEM_ID.id}.system.in.process").setValue(true)
  }

  override fun enhanceRemoteProcessing(parameters: SimpleJavaParameters) {}
  override fun getSystemId(): ProjectSystemId = SYSTEM_ID

  override fun getSettingsProvider(): Function<Project, ThinClientExternalSystemSettings> = Function { project ->
    ThinClientExternalSystemSettings(project)
  }

  override fun getLocalSettingsProvider(): Function<Project, ThinClientExternalSystemLocalSettings> = Function { project ->
    ThinClientExternalSystemLocalSettings(project)
  }

  /**
   * Ignores the project/path pair and returns fresh settings each time; executeTasks later needs
   * MODEL_ID_KEY present in their user data or it does nothing.
   */
  override fun getExecutionSettingsProvider(): Function<Pair<Project, String>, ThinClientExternalSystemExecutionSettings> = Function {
    ThinClientExternalSystemExecutionSettings()
  }

  override fun getProjectResolverClass(): Class<out ExternalSystemProjectResolver<ThinClientExternalSystemExecutionSettings>> = ThinClientExternalSystemProjectResolver::class.java

  override fun getTaskManagerClass(): Class<out ExternalSystemTaskManager<ThinClientExternalSystemExecutionSettings>> = ThinClientExternalSystemTaskManager::class.java

  override fun getExternalProjectDescriptor(): FileChooserDescriptor = FileChooserDescriptorFactory.createSingleFileDescriptor()

  class ThinClientExternalSystemTaskManager : ExternalSystemTaskManager<ThinClientExternalSystemExecutionSettings> {
    // Weak-keyed map from framework task id to host model id, filled by executeTasks and read by
    // cancelTask from another thread.
    private val originalIdMap: ConcurrentMap<ExternalSystemTaskId, Long> =  ContainerUtil.createConcurrentWeakMap<ExternalSystemTaskId, Long>()

    override fun executeTasks(id: ExternalSystemTaskId, taskNames: List<String>, projectPath: String, settings: ThinClientExternalSystemExecutionSettings?, jvmParametersSetup: String?, listener: ExternalSystemTaskNotificationListener) {
      // Returns silently, without notifying the listener, when the project or the model id cannot
      // be found.
      val project = id.findProject() ?: return

      val host = project.service<ThinClientExternalSystemHost>()
      val modelId = settings?.getUserData(ThinClientExternalSystemHost.MODEL_ID_KEY) ?: return
      // Stored before subscribing so a cancel arriving during the wait can already reach the host.
      originalIdMap[id] = modelId

      val exceptionRef = AtomicReference<Exception?>(null)
      val done = AtomicBoolean(false)
      // One lifetime owns all five subscriptions, so terminating it after the wait detaches every
      // handler at once.
      val handleLifetime = LifetimeDefinition()
      host.onTaskOutput.adviseWithId(handleLifetime.lifetime, modelId) {
        listener.onTaskOutput(id, it.text, it.stdOut)
      }
      host.onStatusChange.adviseWithId(handleLifetime.lifetime, modelId) {
        listener.onStatusChange(it.event.fromModel(id))
      }
      host.onStatusChangeBuild.adviseWithId(handleLifetime.lifetime, modelId) {
        // The build model is looked up per event to translate the protocol build event into a
        // platform one for this project.
        val buildModel = getFrontendProjectSession(project).protocolModel.thinClientBuildModel
        listener.onStatusChange(ExternalSystemBuildEvent(id, it.buildEvent.fromProtocolModel(project, buildModel)))
      }
      host.onFailure.adviseWithId(handleLifetime.lifetime, modelId) {
        // Only recorded here; the exception is thrown later on the waiting thread, and a later
        // failure overwrites an earlier one.
        exceptionRef.set(ExternalSystemException(it.message))
      }
      host.onEnd.adviseWithId(handleLifetime.lifetime, modelId) {
        done.set(true)
      }
      // Yield at first, then sleep progressively longer until the host reports the end
      var i = 0L
      // For example, the first 100 passes only yield; when i reaches 101 it sleeps 101/100 = 1 ms,
      // at 200 it sleeps 2 ms, at 1000 it sleeps 10 ms.
      while (!done.get()) {
        if (i++ < 100) Thread.yield()
        else Thread.sleep(i / 100)
      }
      handleLifetime.terminate()
      // Returns normally when no failure was reported, otherwise throws the stored
      // ExternalSystemException.
      throw exceptionRef.get() ?: return
    }

    // A true result only means the request was sent to the host, not that the task has stopped.
    override fun cancelTask(id: ExternalSystemTaskId, listener: ExternalSystemTaskNotificationListener): Boolean {
      val originalId = originalIdMap[id] ?: return false
      val project = id.findProject() ?: return false
      val host = project.service<ThinClientExternalSystemHost>()
      // Cancellation uses the host model id, not the framework task id.
      host.cancelTask(originalId)
      return true
    }
  }

  class ThinClientExternalSystemProjectResolver : ExternalSystemProjectResolver<ThinClientExternalSystemExecutionSettings> {
    /**
     * Always declines, so project resolution cannot be cancelled through this resolver.
     */
    override fun cancelTask(taskId: ExternalSystemTaskId, listener: ExternalSystemTaskNotificationListener): Boolean = false
  }

  companion object {
    val SYSTEM_ID: ProjectSystemId = ProjectSystemId("THIN_CLIENT_EXTERNAL_SYSTEM")
  }
}
