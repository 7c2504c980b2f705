/*
 * Builds and runs telepresence commands for one Kubernetes API model, handing process creation to
 * a project-level shared executor. Each operation fills in a FlowProcessBuilder block and gets
 * back a flow of process events, which most operations also send to the model's console logger.
 * Callers then either consume the flow (connect), wait for the exit code, or collect the output
 * and read stdout. Connection status comes from the shared executor's daemon status instead of a
 * new command.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.api.FlowProcessBuilder
import com.intellij.kubernetes.api.KubectlExecutor
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.ProcessFlowEvent
import com.intellij.kubernetes.api.ResultCollector
import com.intellij.kubernetes.api.consoleLogger
import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.util.optString
import com.intellij.kubernetes.wsl.getPathForFile
import com.intellij.kubernetes.api.waitExitCode
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class TelepresenceExecutor(private val apiModel: KubernetesApiModel) {

  private val project: Project get() = apiModel.project
  /**
   * Looked up from the project on each access, so this class keeps no reference of its own.
   */
  private val sharedExecutor: TelepresenceSharedExecutor get() = project.service()

  fun createConnectionProcessFlow(pty: Boolean = false): Flow<ProcessFlowEvent> =
    telepresenceProcess(KubernetesBundle.message("progress.title.connecting.telepresence.to.cluster")) {
      addParameter("connect")
      val configurationPath = (KubernetesApiGlobalSettings.getInstance().kubectlPath).getPathForFile(KubectlExecutor.getInstance(project).configurationPath)
      addParameters("--kubeconfig", configurationPath)
      // Kubeconfig, context and, when one is set, namespace tie the connection to the model's
      // current cluster selection.
      addParameters("--context", apiModel.currentContextObject.name)
      apiModel.namespaceForRequest?.let { addParameters("--namespace", it) }
      this.pty = pty
      // Input stays open only in pty mode; PasswordPrompter sees each event after the console
      // logger.
      disableProcessInput = !pty
      withProgress = true
    }.onEach { apiModel.consoleLogger()(it) }
      .onEach(PasswordPrompter(project))

  suspend fun quit() = telepresenceProcess(KubernetesBundle.message("progress.title.quiting.interception")) {
    addParameters("quit", "-s")
    withProgress = true
  }.onEach { apiModel.consoleLogger()(it) }
    .waitExitCode()

  suspend fun installTrafficManager(upgrade: Boolean) = telepresenceProcess(KubernetesBundle.message("progress.title.install.traffic.manager")) {
    addParameter("helm")
    addParameter(if (upgrade) "upgrade" else "install")
    withProgress = true
  }.onEach { apiModel.consoleLogger()(it) }
    .waitExitCode()

  suspend fun isStatusConnected(): Boolean {
    // A missing daemon status counts as not connected.
    val json = sharedExecutor.getUserDaemonStatus() ?: return false
    // Both fields must match, so a "Connected" daemon on a different context still gives false.
    return json.optString("kubernetes_context") == apiModel.currentContext && json.optString("status") == "Connected"
  }

  suspend fun leaveInterception(interception: String): String {
    val collector = ResultCollector()
    telepresenceProcess(KubernetesBundle.message("progress.title.leaving.interception", interception)) {
      addParameter("leave")
      addParameter(interception)
      withProgress = true
    }.onEach { apiModel.consoleLogger()(it) }
      .collect(collector)
    return collector.stdOutOrThrow
  }

  suspend fun startInterception(workload: String, options: TelepresenceInterceptOptions) =
    telepresenceProcess(KubernetesBundle.message("progress.title.starting.interception.for", workload)) {
      addParameter("intercept")
      addParameter(workload)
      // Each port becomes its own argument, e.g. ports 8080 and 9090 give --port=8080 --port=9090;
      // extra options follow unchanged.
      options.ports.forEach { addParameter("--port=${it}") }
      options.options.forEach { addParameter(it) }
      withProgress = true
    }.onEach { apiModel.consoleLogger()(it) }
      .waitExitCode()

  suspend fun list(): List<TelepresenceObject> {
    val collector = ResultCollector()
    telepresenceProcess(KubernetesBundle.message("progress.title.refreshing.list.interceptions.for")) {
      // Unlike the other commands, list runs without a progress indicator or console logging.
      addParameter("list")
    }.collect(collector)
    val output = collector.stdOutOrThrow
    // Blank lines are dropped, so a trailing newline adds no empty entry to the parse.
    val lines = output.lines().filterNot { it.isBlank() }
    return lines.parseInterceptionsList()
  }

  /**
   * Every command passes through here, so all of them share the shared executor's process setup.
   */
  private fun telepresenceProcess(title: String,
                                  build: FlowProcessBuilder.() -> Unit): Flow<ProcessFlowEvent> =
    sharedExecutor.telepresenceProcess(title, build)
}
