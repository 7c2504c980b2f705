/*
 * Runs a Micronaut run configuration as an application launched through the target-environment
 * machinery, with extra work at each step of that launch. Each overridden step calls the
 * superclass and also passes its data to a shared MnRunConfigurationTaskState. When the
 * configuration enables the scheduled debugger, the debugger setup is created while the target
 * request is prepared and kept in a field. The target-created step and the process-handler step
 * then use that field, and do nothing for it while it is still null.
 */
package com.intellij.micronaut.run

import com.intellij.execution.ExecutionException
import com.intellij.execution.ExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.application.ApplicationCommandLineState
import com.intellij.execution.process.OSProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetProgressIndicator
import com.intellij.execution.target.TargetedCommandLine
import com.intellij.execution.target.TargetedCommandLineBuilder
import com.intellij.microservices.jvm.debugger.scheduled.ScheduledDebuggerConfiguration
import com.intellij.microservices.jvm.debugger.scheduled.configureScheduledDebuggerByTargetName
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.ThrowableComputable
import org.jetbrains.concurrency.Promise

class MnCommandLineState(configuration: MnRunConfiguration, environment: ExecutionEnvironment) : ApplicationCommandLineState<MnRunConfiguration>(configuration, environment) {
  /**
   * The lambda hands javaParameters to the task state on demand, so it reads the current
   * parameters each time rather than a value taken at construction.
   */
  private val taskState = MnRunConfigurationTaskState(configuration, false) { javaParameters }
  /**
   * Stays null unless prepareTargetEnvironmentRequest ran with the scheduled debugger enabled;
   * every later use goes through a safe call.
   */
  private var scheduledDebuggerConfiguration: ScheduledDebuggerConfiguration? = null

  override fun isProvidedScopeIncluded(): Boolean {
    return (myConfiguration as MnRunConfiguration).isProvidedScopeIncluded
  }

  override fun <T> prepareTargetToCommandExecution(env: ExecutionEnvironment,
                                                   logger: Logger,
                                                   logFailureMessage: String?,
                                                   afterPreparation: ThrowableComputable<out T, out ExecutionException>): Promise<T> {
    return super.prepareTargetToCommandExecution(env, logger, logFailureMessage,
                                                 (ThrowableComputable {
                                                   // The task state's post-target step runs first,
                                                   // inside the computable given to the superclass; the
                                                   // caller's computation then supplies the returned
                                                   // value.
                                                   taskState.prepareAfterTarget()
                                                   afterPreparation.compute()
                                                 }))
  }

  override fun prepareTargetEnvironmentRequest(request: TargetEnvironmentRequest, targetProgressIndicator: TargetProgressIndicator) {
    // The task state sees the request before the debugger setup and the superclass do.
    taskState.prepareTargetEnvironmentRequest(request, targetProgressIndicator)

    if (configuration.isEnableScheduledDebugger) {
      val project = configuration.project

      scheduledDebuggerConfiguration = configureScheduledDebuggerByTargetName(project, request)

      // Changes javaParameters before super is called below, so the superclass handles a request
      // whose parameters already carry the debugger VM option.
      javaParameters.setUseDynamicVMOptions(true)
      javaParameters.vmParametersList.add(
        scheduledDebuggerConfiguration?.generateCommandLineParameter(configuration)
      )
    }

    super.prepareTargetEnvironmentRequest(request, targetProgressIndicator)
  }

  override fun execute(executor: Executor, runner: ProgramRunner<*>): ExecutionResult {
    // The superclass result is returned unchanged, after its process handler and console are
    // handed to the task state.
    return super.execute(executor, runner)
      .also { taskState.processExecutionResult(it.processHandler, it.executionConsole) }
  }

  override fun handleCreatedTargetEnvironment(environment: TargetEnvironment, targetProgressIndicator: TargetProgressIndicator) {
    // Order here: superclass, then the debugger setup if enabled, then the task state.
    super.handleCreatedTargetEnvironment(environment, targetProgressIndicator)
    if (configuration.isEnableScheduledDebugger) {
      scheduledDebuggerConfiguration?.handleCreatedTargetEnvironment(environment)
    }
    taskState.handleCreatedTargetEnvironment(environment, targetProgressIndicator)

  }

  override fun createProcessHandler(remoteEnvironment: TargetEnvironment?,
                                    targetedCommandLineBuilder: TargetedCommandLineBuilder?,
                                    targetedCommandLine: TargetedCommandLine?,
                                    process: Process?): OSProcessHandler {
    // The superclass's handler is returned after the debugger setup, when present, is attached to
    // it.
    return super.createProcessHandler(remoteEnvironment, targetedCommandLineBuilder, targetedCommandLine, process)
    .also { scheduledDebuggerConfiguration?.setupProcessHandler(it) }
  }
}
