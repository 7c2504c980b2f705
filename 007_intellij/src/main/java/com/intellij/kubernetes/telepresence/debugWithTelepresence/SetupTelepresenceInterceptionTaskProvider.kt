/*
 * Runs as a before-launch step that gets Telepresence connected to the cluster context and
 * namespace stored in the task, and makes sure an interception exists for the stored service with
 * the stored local ports. `executeTask` blocks on `doExecuteTask`, which resolves the context and
 * model from the task state and connects when needed, or offers an install or upgrade for the
 * known problems. It then either creates the interception or checks that an existing one has the
 * same port set. Only a newly created interception is handed to a coroutine in a project-level
 * service scope, which waits for the launched process to end and then removes it. `configureTask`
 * edits the same task state in a dialog and reports whether its modification count changed.
 */
package com.intellij.kubernetes.telepresence.debugWithTelepresence

import com.intellij.execution.BeforeRunTaskProvider
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.telepresence.TelepresenceAvailability
import com.intellij.kubernetes.telepresence.TelepresenceInterceptOptions
import com.intellij.kubernetes.telepresence.TelepresenceInterceptionDialog
import com.intellij.kubernetes.telepresence.TelepresenceObject
import com.intellij.kubernetes.telepresence.TelepresenceProblem
import com.intellij.kubernetes.telepresence.doTelepresenceConnect
import com.intellij.kubernetes.telepresence.downloadAndInstallTelepresenceInteractive
import com.intellij.kubernetes.telepresence.getPortsAsString
import com.intellij.kubernetes.telepresence.suggestInstallTrafficManager
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.runBlockingMaybeCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.ui.components.dialog
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise

@Suppress("DialogTitleCapitalization")
class SetupTelepresenceInterceptionTaskProvider : BeforeRunTaskProvider<SetupTelepresenceInterceptionTask>() {
  /**
   * The key ties tasks saved in run configurations back to this provider.
   */
  override fun getId(): Key<SetupTelepresenceInterceptionTask> = SETUP_TELEPRESENCE_INTERCEPTION_PROVIDER_ID

  override fun getName() = KubernetesBundle.message("establish.kubernetes.tunnel.prelaunch.task.name")

  override fun getIcon() = KubernetesIcons.Kubernetes_Y

  override fun getTaskIcon(task: SetupTelepresenceInterceptionTask) = KubernetesIcons.Kubernetes_Y

  /**
   * A new task starts with its default state; context, namespace, service and ports are filled in
   * later through `configureTask`.
   */
  override fun createTask(runConfiguration: RunConfiguration): SetupTelepresenceInterceptionTask = SetupTelepresenceInterceptionTask()

  override fun executeTask(
    context: DataContext,
    configuration: RunConfiguration,
    environment: ExecutionEnvironment,
    task: SetupTelepresenceInterceptionTask
  ): Boolean {
    // `executeTask` is synchronous, so the suspend logic is run blocking here. Returning false
    // stops the run configuration from launching.
    val taskResult = runBlockingMaybeCancellable {
      doExecuteTask(environment, task)
    }
    // Both successful and failed outcomes are recorded as a usage event before the result is
    // returned.
    KubernetesUsageTriggerCollector.TELEPRESENCE_CREATE_INTERCEPTION_PRELAUNCH_TASK_PERFORMED.log(taskResult)
    return taskResult
  }

  /**
   * Every missing piece of state ends the task with false rather than an exception. The exception
   * is the service name, which is dereferenced with `!!`.
   */
  private suspend fun doExecuteTask(environment: ExecutionEnvironment, task: SetupTelepresenceInterceptionTask): Boolean {
    if (LOG.isTraceEnabled) LOG.trace("doExecuteTask() called")
    val project = environment.project
    val k8sApiProvider = KubernetesApiProvider.getInstance(project)
    // The context is matched by exact name among the configured contexts. An unset or renamed
    // context name finds nothing and fails the task.
    val context = k8sApiProvider.configuredContexts.find { cntx -> cntx.name == task.state.contextName } ?: run {
      LOG.warn("context not found")
      return false
    }
    val namespace = task.state.namespace ?: run {
      LOG.warn("namespace is null not found")
      return false
    }
    val k8SModel = k8sApiProvider.findModel(context) ?: run {
      LOG.warn("failed to find k8sModel for context $context")
      return false
    }
    val telepresenceModel = k8SModel.telepresenceModel
    // Availability is refreshed before it is read, so a stale cached value does not skip the
    // connect step. Errors found here may be shown to the user in a dialog.
    telepresenceModel.updateAvailability(showErrorDialog = true)
    if (LOG.isTraceEnabled) LOG.trace("doExecuteTask(): updated telepresence availability is ${telepresenceModel.availability}")
    if (telepresenceModel.availability != TelepresenceAvailability.CONNECTED) {
      if (LOG.isTraceEnabled) LOG.trace("doExecuteTask(): call doTelepresenceConnect(). context=${context.name} namespace=$namespace")
      // A connect is attempted only when the refreshed state is not already CONNECTED.
      val connectedResult = doTelepresenceConnect(k8SModel, namespace)
      if (LOG.isTraceEnabled) LOG.trace("doExecuteTask(): doTelepresenceConnect() result is $connectedResult")
      if (connectedResult.isFailure) {

        // Every problem branch still ends in `return false`. After an offered install or upgrade,
        // the user has to launch again so the task re-runs against the new setup.
        when (val problem = connectedResult.reason) {
          is TelepresenceProblem.ErrorPrintedToConsoleOutput,
          is TelepresenceProblem.ErrorWithPrintableMessage,
          is TelepresenceProblem.ErrorWithoutConsoleOutput -> LOG.warn("Couldn't connect with Telepresence to cluster due to unexpected problem. Reason = $problem")


          TelepresenceProblem.TelepresenceOutdated -> downloadAndInstallTelepresenceInteractive(project, asUpgrade = true)

          TelepresenceProblem.TelepresenceNotInstalled -> downloadAndInstallTelepresenceInteractive(project)

          TelepresenceProblem.TrafficManagerOutdated -> k8SModel.suggestInstallTrafficManager(isUpgrade = true)

          TelepresenceProblem.TrafficManagerNotInstalled -> k8SModel.suggestInstallTrafficManager(isUpgrade = false)

          // nowhere to say that connection with Telepresence to cluster was cancelled, but it is not an error. Just stop the execution of the pre-launching task.
          TelepresenceProblem.Cancelled -> LOG.debug("Connecting with Telepresence to cluster was cancelled")
        }
        return false
      }
    }

    // at this point telepresence connection to the cluster must be established

    val alreadyExistingInterceptions = telepresenceModel.interceptions.getValue().orEmpty()
    // Needs the service name to be set; `!!` throws if it is null. The list searched is the
    // model's current cached value, and an unset list counts as empty.
    val existingInterception: TelepresenceObject? = findInterception(
      alreadyExistingInterceptions,
      task.state.interceptedServiceName!!
    )
    if (existingInterception == null) {
      if (LOG.isTraceEnabled) LOG.trace("doExecuteTask(): necessary interception doesn't exist. Create a new one.")

      val interceptedServiceName = task.state.interceptedServiceName!!

      // The options carry the ports and extra arguments exactly as stored in the task, already
      // split by the dialog.
      @Suppress("RemoveRedundantQualifierName")
      val interceptionOptions = TelepresenceInterceptOptions(
        task.state.localPorts,
        task.state.extraOptions
      )
      // A failed creation fails the task, so the process is not launched without its interception.
      val newInterceptionResult = telepresenceModel.createInterception(interceptedServiceName, interceptionOptions)
      if (newInterceptionResult.isFailure) {
        LOG.warn("couldn't create telepresence interception for the reason: ${newInterceptionResult.reason}")
        return false
      }
      if (LOG.isTraceEnabled) LOG.trace("doExecuteTask(): schedule leaving interception on launched process end.")
      // Only an interception created by this run is scheduled for removal. An existing one that is
      // reused below stays in place after the process ends.
      scheduleLeavingInterceptionOnProcessEnd(project, environment, context, newInterceptionResult.value)
    }
    else {
      if (LOG.isTraceEnabled) LOG.trace("doExecuteTask(): similar interception already exists.")
      // The existing interception's ports are parsed with the same splitter the dialog uses. If it
      // reports no ports, the list is empty.
      val actualIntercptionPorts = existingInterception.getPortsAsString()?.let { TelepresenceInterceptionDialog.splitText(it) } ?: emptyList()
      val actualInterceptionPortsSet = actualIntercptionPorts.toSet()
      val expectedInterceptionPortsSet = task.state.localPorts.toSet()
      // Ports are compared as sets. For example, actual "9090, 8080" against task [8080, 9090]
      // matches, while actual "8080" against [8080, 9090] fails the task instead of recreating the
      // interception.
      if (actualInterceptionPortsSet != expectedInterceptionPortsSet) {
        LOG.warn("the interception intercepting service '${existingInterception.workload}' already exists, but the actual ports set and the necessary ports set are different (order doesn't matter): actualPorts=$actualIntercptionPorts, expectedPorts=${task.state.localPorts}")
        return false
      }
    }
    if (LOG.isTraceEnabled) LOG.trace("doExecuteTask(): successfully performed.")

    return true
  }

  /**
   * A project-level service whose injected scope outlives this before-run task, so the waiting
   * coroutine can keep running after `executeTask` has returned.
   */
  @Service(Service.Level.PROJECT)
  private class MyCoroutineServiceProvider(val coroutineScope: CoroutineScope)

  private fun scheduleLeavingInterceptionOnProcessEnd(
    project: Project,
    beforeRunTaskEnvironment: ExecutionEnvironment,
    context: Context,
    newInterception: TelepresenceObject
  ) {
    val myCoroutineServiceProvider = project.service<MyCoroutineServiceProvider>()
    /**
     * Failures in the waiting coroutine are logged as warnings instead of propagating to the
     * service scope. UNDISPATCHED runs the body in the caller until its first suspension, so
     * waiting starts before this method returns.
     */
    myCoroutineServiceProvider.coroutineScope.launch(CoroutineExceptionHandler { _, throwable -> LOG.warn(throwable) },
                                                     start = CoroutineStart.UNDISPATCHED) {
      // `coroutineScope` returns only after `awaitProcessEnd` and any children it starts have
      // completed.
      coroutineScope {
        beforeRunTaskEnvironment.awaitProcessEnd()
      }// Here we reach only when the process (that had been launched on behalf of the environment) had ended.
      if (LOG.isTraceEnabled) LOG.trace("scheduleLeavingInterceptionOnProcessEnd\$launch{}: finished waiting for process. Leave interception. process.id=${beforeRunTaskEnvironment.executionId}")
      // Runs as the last step of the coroutine, once waiting has finished.
      leaveInterception(project, context, newInterception)
    }
  }

  /**
   * Re-resolves the model from the context rather than reusing the one from launch time. If
   * Telepresence is no longer connected or the model is gone, nothing is deleted.
   */
  private suspend fun leaveInterception(
    project: Project,
    context: Context,
    createdInterception: TelepresenceObject
  ) {
    if (LOG.isTraceEnabled) LOG.trace("leaveInterception() called. context=$context, namespace=${createdInterception.namespace}, interceptName=${createdInterception.interceptName}")
    val k8sApiProvider = KubernetesApiProvider.getInstance(project)
    val k8SModel = k8sApiProvider.findModel(context) ?: run {
      LOG.warn("leaving interception: failed to find k8sModel for context $context")
      return
    }
    val telepresenceModel = k8SModel.telepresenceModel
    telepresenceModel.updateAvailability(showErrorDialog = true)
    if (telepresenceModel.availability != TelepresenceAvailability.CONNECTED) {
      LOG.warn("leaving interception: telepresence is not connected")
      return
    }
    // The list is refreshed before the lookup, so the deletion targets the current cluster state
    // rather than what was cached at launch.
    telepresenceModel.refreshInterceptionsList()
    val alreadyExistingInterceptions = telepresenceModel.interceptions.getValue().orEmpty()
    // The lookup here is by intercept name, not by service name. Without a name the interception
    // cannot be found, and this is logged as an error.
    val interceptName = createdInterception.interceptName ?: run {
      LOG.error("leaving interception: interception name is `null`")
      return
    }
    val interceptionToLeave = findInterception(alreadyExistingInterceptions, interceptName)
    if (interceptionToLeave == null) {
      LOG.warn("leaving interception: interception with name \"$interceptName\" was not found\"")
      return
    }
    if (LOG.isTraceEnabled) LOG.trace("leaveInterception(): delete interception. interceptName=${interceptionToLeave.interceptName}")
    // Deletes only the interception found in the refreshed list, not the object captured at
    // creation time.
    telepresenceModel.delete(interceptionToLeave)
    if (LOG.isTraceEnabled) LOG.trace("leaveInterception(): refresh interceptions list")
    // Refreshed again so anything reading the model afterwards no longer sees the removed
    // interception.
    telepresenceModel.refreshInterceptionsList()
  }

  /**
   * Builds a form whose fields read from and write to `task.state` directly. The resolved promise
   * tells the caller whether the task changed.
   */
  override fun configureTask(
    context: DataContext,
    configuration: RunConfiguration,
    task: SetupTelepresenceInterceptionTask
  ): Promise<Boolean> {
    if (LOG.isTraceEnabled) LOG.trace("configureTask() called")
    val taskState = task.state
    // Snapshot used to detect edits. For example, a count of 3 before the dialog and 4 after
    // resolves the promise with true.
    val initialModificationCount = taskState.modificationCount

    val panel = panel {
      row {
        panel {
          row(KubernetesBundle.message("combobox.select.cluster.title")) {
            // Null state fields are shown as empty text.
            textField()
              .bindText(getter = { taskState.contextName ?: "" }, setter = { taskState.contextName = it })
              .align(AlignX.FILL)
          }.layout(RowLayout.PARENT_GRID)

          row(KubernetesBundle.message("combobox.select.namespace.title")) {
            textField()
              .bindText(getter = { taskState.namespace ?: "" }, setter = { taskState.namespace = it })
              .align(AlignX.FILL)
          }.layout(RowLayout.PARENT_GRID)
        }
      }

      group(KubernetesBundle.message("border.title.cluster.traffic.interception")) {
        panel {
          row(KubernetesBundle.message("select.service.combobox.title")) {
            textField()
              .bindText(getter = { taskState.interceptedServiceName ?: "" }, setter = { taskState.interceptedServiceName = it })
              .align(AlignX.FILL)
          }.layout(RowLayout.PARENT_GRID)

          row(KubernetesBundle.message("define.ports.text.field.title")) {
            // The port list is shown joined with ", " and parsed back with `splitText`, the same
            // splitter `doExecuteTask` uses to compare ports. For example, [8080, 9090] appears as
            // "8080, 9090".
            expandableTextField()
              .bindText(getter = { taskState.localPorts.joinToString(separator = ", ") },
                        setter = { taskState.localPorts = TelepresenceInterceptionDialog.splitText(it).toMutableList() }
              )
              .align(AlignX.FILL)
              .comment(KubernetesBundle.message("define.ports.text.field.comment"))
              .component
          }.layout(RowLayout.PARENT_GRID)

          row(KubernetesBundle.message("define.additional.interception.options.text.field.title")) {
            // Extra options go through the same join and split round trip as the ports.
            expandableTextField()
              .bindText(getter = { taskState.extraOptions.joinToString(separator = ", ") },
                        setter = { taskState.extraOptions = TelepresenceInterceptionDialog.splitText(it).toMutableList() }
              )
              .align(AlignX.FILL)
              .comment(KubernetesBundle.message("define.additional.interception.options.text.field.comment"))
              .component
          }.layout(RowLayout.PARENT_GRID)
        }
      }
    }

    val dialogTitle = KubernetesBundle.message("dialog.title.configure.kubernetes.tunnel")
    if (LOG.isTraceEnabled) LOG.trace("configureTask(): show dialog")
    val dialogResult = dialog(
      title = dialogTitle,
      panel = panel,
      resizable = true
    ).showAndGet()
    if (LOG.isTraceEnabled) LOG.trace("configureTask(): dialogResult=$dialogResult")
    // On cancel, the edit is logged as not modified and the promise is rejected rather than
    // resolved with false.
    if (!dialogResult) {
      KubernetesUsageTriggerCollector.TELEPRESENCE_CREATE_INTERCEPTION_PRELAUNCH_TASK_EDITED.log(false)
      return rejectedPromise()
    }
    val hasSomethingBeenModified = initialModificationCount != taskState.modificationCount
    KubernetesUsageTriggerCollector.TELEPRESENCE_CREATE_INTERCEPTION_PRELAUNCH_TASK_EDITED.log(hasSomethingBeenModified)
    return resolvedPromise(hasSomethingBeenModified)
  }

  companion object {
    /**
     * Shared by the provider's methods, including the detached coroutine that removes the
     * interception.
     */
    internal val LOG: Logger = logger<SetupTelepresenceInterceptionTaskProvider>()
  }
}
