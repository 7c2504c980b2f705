/*
 * Runs a debug configuration on a thin client by asking the remote host, through the rd debugger
 * model, to start debugging, then opening a local debug session once the host publishes a session
 * tagged with the same start command id. `execute` creates the result promise and sends
 * `startCommand`, all under one nested lifetime. It also watches `debuggerModel.sessions` under
 * that lifetime. A failed or faulted command resolves the promise with null or an error and ends
 * the lifetime. A matching session builds an environment, starts an `XDebugSession` backed by
 * `ThinClientDebugProcess`, and resolves with its descriptor. In Lux debugger mode the promise is
 * resolved with null at once, and the host is only told when the command completes.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.impl.RunManagerImpl
import com.intellij.execution.runners.AsyncProgramRunner
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ExecutionEnvironmentBuilder
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.ide.DataManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.wm.ToolWindowId
import com.intellij.platform.execution.frontend.split.configurations.ThinClientExternalRunConfiguration
import com.intellij.platform.execution.frontend.split.configurations.ThinClientRunConfiguration
import com.intellij.platform.execution.frontend.split.configurations.ThinClientRunConfigurationsHost
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.impl.ui.XDebugSessionData
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.codeWithMe.model.InitialSessionData
import com.jetbrains.codeWithMe.model.StartCommandArg
import com.jetbrains.rd.platform.util.toPromise
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.RdFault
import com.jetbrains.thinclient.services.ThinClientPermissionHost
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

internal class ThinClientDebugRunner : AsyncProgramRunner<RunnerSettings>() {

  override fun execute(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunContentDescriptor> {
    // With the Lux debugger the promise is resolved up front; only the command completion is tracked
    fun setExecutionResult(
      isLuxDebugger: Boolean,
      executeResult: AsyncPromise<RunContentDescriptor>,
      debuggerHost: ThinClientDebuggerHost,
      commandId: Int,
      block: AsyncPromise<RunContentDescriptor>.() -> Unit
    ) {
      // In Lux mode the promise was already resolved in `execute`, so only the completion mark
      // below applies.
      if (!isLuxDebugger) {
        if (executeResult.isDone) {
          logger.error("Trying to set an already set promise")
        }
        block(executeResult)
      }
      debuggerHost.markCommandIdCompleted(commandId)
    }

    val executeResult = AsyncPromise<RunContentDescriptor>()

    val isLuxDebugger = ThinClientDebuggerHost.useLuxDebugger()

    if (isLuxDebugger) {
      // Resolving up front means the caller never waits for a remote session in Lux mode.
      executeResult.setResult(null)
    }

    val project = environment.project
    val debuggerHost = ThinClientDebuggerHost.getInstance(project)
    val debuggerModel = debuggerHost.debuggerModel
    val runnerAndConfigurationSettings = environment.runnerAndConfigurationSettings ?: error("No settings for runner")
    val runConfigurationsHost = ThinClientRunConfigurationsHost.getInstance(project)
    val uniqueID = runConfigurationsHost.getRemoteUniqueId(runnerAndConfigurationSettings) ?: error("No unique id for run configuration")
    // This id is sent with the command and later compared with each session's `startCommandId`, so
    // that concurrent debug starts each pick up only their own session.
    val startCommandId = debuggerHost.getNextStartCommandId()

    // The command, its reply handlers and the sessions view all share this lifetime. Terminating
    // it on failure, on error or when the session ends stops every one of them together.
    val lifetime = debuggerHost.defineNestedLifetime()
    debuggerModel.startCommand.start(
      lifetime,
      StartCommandArg(uniqueID, startCommandId, createSessionData(environment.contentToReuse))
    ).toPromise(lifetime).onSuccess {
      // A reply with `success` false means no session will come, so the promise resolves with null
      // rather than staying pending.
      if (!it.success) {
        setExecutionResult(isLuxDebugger, executeResult, debuggerHost, startCommandId) {
          setResult(null)
        }
        lifetime.terminate()
      }
    }.onError {
      setExecutionResult(isLuxDebugger, executeResult, debuggerHost, startCommandId) {
        // The reason text from an `RdFault` is used when present. Otherwise the exception message
        // is used, and an empty string when that is null.
        val errorMessage = (it as? RdFault)?.reasonMessage ?: it.message.orEmpty()
        setError(errorMessage)
      }
      lifetime.terminate()
    }

    // The view callback runs for each session entry in the model, with a lifetime that belongs to
    // that entry alone.
    debuggerModel.sessions.view(lifetime) { sessionLifetime, _: Int, sessionModel ->
      ThreadingAssertions.assertEventDispatchThread()
      val callerId = sessionModel.startCommandId
      if (callerId != startCommandId) return@view
      // Once the promise is done, further matching sessions are ignored. In Lux mode it is already
      // done, so this returns for every session.
      if (executeResult.isDone) return@view

      val environmentBuilder = ExecutionEnvironmentBuilder(environment)
      // This looks up the local settings whose remote unique id equals the one the host reports
      // for the session. If none is found, the profile of the original environment is kept.
      val runnerAndConfigurationSettings = RunManagerImpl.getInstanceImpl(project).allSettings.find { runConfigurationsHost.getRemoteUniqueId(it) == sessionModel.uniqueID }
      if (runnerAndConfigurationSettings != null) {
        environmentBuilder.runProfile(runnerAndConfigurationSettings.configuration)
      }

      val descriptor = startDebugSession(environmentBuilder.build(), sessionLifetime, sessionModel, debuggerHost)
      setExecutionResult(isLuxDebugger, executeResult, debuggerHost, startCommandId) {
        setResult(descriptor)
      }

      // When the remote session ends, the whole command lifetime is ended too, which also closes
      // this sessions view.
      sessionLifetime.onTermination {
        lifetime.terminate(true)
      }
    }

    return executeResult
  }

  /**
   * Carries the muted-breakpoints flag over from the tab being reused. The flag is false when
   * there is no tab, no component, or no `XDebugSessionData` in its data context.
   */
  private fun createSessionData(contentToReuse: RunContentDescriptor?): InitialSessionData {
    val sessionDataContext = contentToReuse?.component?.let {
      DataManager.getInstance().getDataContext(it)
    } ?: return InitialSessionData(false)
    val sessionData = XDebugSessionData.DATA_KEY.getData(sessionDataContext)
      ?: return InitialSessionData(false)
    return InitialSessionData(sessionData.isBreakpointsMuted)
  }

  private fun startDebugSession(
    environment: ExecutionEnvironment,
    sessionLifetime: Lifetime,
    sessionModel: CodeWithMeDebuggerSessionModel,
    debuggerHost: ThinClientDebuggerHost
  ): RunContentDescriptor {
    // The starter ties the local debug process to the session's lifetime and to its model, so the
    // process can follow the remote session.
    val session = XDebuggerManager.getInstance(environment.project).startSession(environment, object : XDebugProcessStarter() {
      override fun start(session: XDebugSession): XDebugProcess {
        return ThinClientDebugProcess(session, sessionLifetime, sessionModel)
      }
    })
    // This runs after the session exists so the host can link the live `XDebugSession` to its
    // model.
    debuggerHost.handleSessionModel(session, sessionModel)
    return session.runContentDescriptor
  }

  override fun getRunnerId(): String {
    return "ThinClientDebugRunner"
  }

  override fun canRun(executorId: String, profile: RunProfile): Boolean {
    // Only the Debug executor is accepted, and only with run configurations. The client must also
    // have run permission.
    if (executorId != ToolWindowId.DEBUG || profile !is RunConfiguration) return false
    if (!ThinClientPermissionHost.getInstance().hasRunAccess()) return false

    // Accepts both `ThinClientRunConfiguration` and `ThinClientExternalRunConfiguration`.
    return profile is ThinClientRunConfiguration || profile is ThinClientExternalRunConfiguration
  }

  companion object {
    private val logger = Logger.getInstance(ThinClientDebugRunner::class.java)
  }
}
