/*
 * Runs an external-system task state whose process lives on the backend, changing only how the
 * build view's console is built. Before the base class creates the view, a plain console is
 * wrapped so that ports forwarded for the session are shown and handled through it. The wrapper is
 * tied to this state's lifetime.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.build.BuildView
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.openapi.externalSystem.model.execution.ExternalSystemTaskExecutionSettings
import com.intellij.openapi.externalSystem.service.execution.ExternalSystemRunConfiguration
import com.intellij.openapi.externalSystem.service.execution.ExternalSystemRunnableState
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.BackendRunProcessModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.common.PortForwardingSupport
import com.jetbrains.thinclient.portForwarding.ThinClientPortForwardingConsoleWrapper

internal class ThinClientExternalSystemRunnableState(
  val lifetime: Lifetime,
  private val processModel: BackendRunProcessModel,
  stateSettings: ExternalSystemTaskExecutionSettings,
  val project: Project,
  debug: Boolean,
  configuration: ExternalSystemRunConfiguration,
  env: ExecutionEnvironment,
) : ExternalSystemRunnableState(stateSettings, project, debug, configuration, env) {

  override fun createBuildView(buildDescriptor: DefaultBuildDescriptor?, executionConsole: ExecutionConsole?): BuildView {
    val sessionPortForwarding = processModel.portForwarding
    var console = executionConsole

    // The console stays unchanged when it is not a ConsoleView, when port forwarding is disabled
    // for the project, or when the backend process model carries no forwarding session.
    if (console is ConsoleView && PortForwardingSupport.Companion.isEnabled(project) && sessionPortForwarding != null) {
      console = ThinClientPortForwardingConsoleWrapper(console, project, lifetime, sessionPortForwarding)
    }

    return super.createBuildView(buildDescriptor, console)
  }
}
