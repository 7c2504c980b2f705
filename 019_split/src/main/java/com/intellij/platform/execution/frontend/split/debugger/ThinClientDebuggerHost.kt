/*
 * Mirrors the debugger sessions published in a protocol model into local debugger tabs on this
 * client. When the protocol extension is created, ProtocolListener fetches the per-session service
 * and calls bindModel. If the lux debugger is enabled, bindModel only wires breakpoint window
 * focusing and hover-popup toggling. Otherwise it watches the model's session list and opens a
 * local XDebugSession for each entry whose start command id is not pending. Ids move through a
 * shared concurrent set, added by getNextStartCommandId and removed by markCommandIdCompleted, and
 * each opened session is passed to handleSessionModel to mirror extra tabs and sync settings.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.concurrency.ConcurrentCollectionFactory
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.impl.RunManagerImpl
import com.intellij.execution.runners.ExecutionEnvironmentBuilder
import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.EditorMouseHoverPopupControl
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.platform.execution.frontend.split.configurations.ThinClientRunConfigurationsHost
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.intellij.xdebugger.impl.evaluate.ValueLookupManagerController
import com.intellij.xdebugger.impl.settings.XDebuggerSettingManagerImpl
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerModel
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.codeWithMe.model.codeWithMeDebuggerModel
import com.jetbrains.rd.platform.codeWithMe.debugger.CommonDebuggerHost
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.features.ThinClientFeatures
import com.jetbrains.thinclient.toolWindow.createToolWindowContent
import java.util.concurrent.atomic.AtomicInteger

class ThinClientDebuggerHost(private val session: ClientProjectSession) : CommonDebuggerHost(), Disposable {
  companion object {
    /**
     * Both the feature flag and the registry key must be on; the result picks which branch
     * bindModel takes.
     */
    fun useLuxDebugger(): Boolean = ThinClientFeatures.instance.isLuxEnabled() && Registry.`is`("rdct.lux.debugger.toolwindow")

    private val logger = Logger.getInstance(ThinClientDebuggerHost::class.java)

    @Deprecated("Use an overload with client project session")
    fun getInstance(project: Project): ThinClientDebuggerHost = getInstance(project.getFrontendProjectSession())

    fun getInstance(session: ClientProjectSession): ThinClientDebuggerHost {
      // Throws instead of returning null when the session has no such service.
      return session.getService(ThinClientDebuggerHost::class.java) ?: error("Can't find service for $session")
    }
  }

  override val debuggerModel: CodeWithMeDebuggerModel
    get() = session.protocolModel.codeWithMeDebuggerModel

  /**
   * Starts at 0 and is incremented before use, so the first id issued is 1.
   */
  private val lastCommandId = AtomicInteger(0)
  /**
   * Read from the model's session callback and written by the id methods below, so it has to be a
   * concurrent set.
   */
  private val pendingCommandIds = ConcurrentCollectionFactory.createConcurrentSet<Int>()

  private val project: Project get() = session.project

  private fun bindModel() {
    if (useLuxDebugger()) {
      adviseWithLuxDebugger(project)
    }
    else {
      ToolWindowManager.getInstance(project).invokeLater {
        // view runs the lambda for each session already in the model and for each one added later,
        // passing a lifetime that ends when that entry goes away or the service lifetime ends.
        debuggerModel.sessions.view(serviceLifetime) { sessionLifetime: Lifetime, _: Int, sessionModel: CodeWithMeDebuggerSessionModel ->
          if (sessionModel.startCommandId == null) {
            // no start command id: the session was not started by a command of this client
            startSessionAndHandle(sessionLifetime, sessionModel)
          }
          else if (!pendingCommandIds.contains(sessionModel.startCommandId)) {
            // no pending command matches it, so it is handled here
            startSessionAndHandle(sessionLifetime, sessionModel)
          }
        }
      }
    }
  }

  private fun adviseWithLuxDebugger(project: Project) {
    ValueLookupManagerController.getInstance(project).startListening()
    // adviseNotNull skips null contexts; the window is focused only when the context is on a
    // breakpoint and the user's show-on-breakpoint setting is on.
    debuggerModel.lightSuspendContext.adviseNotNull(serviceLifetime) { lightSuspendContext ->
      if (lightSuspendContext.onBreakpoint) {
        val showDebuggerOnBreakpoint = XDebuggerSettingManagerImpl.getInstanceImpl().generalSettings.isShowDebuggerOnBreakpoint
        if (showDebuggerOnBreakpoint) {
          // This registry key is passed to focusProjectWindow as the flag that allows bringing the
          // frame to the front.
          val movementAllowed = Registry.`is`("debugger.mayBringFrameToFrontOnBreakpoint")
          ProjectUtil.focusProjectWindow(project, movementAllowed)
        }
      }
    }

    // Only changes of the flag are advised here, and each one enables or disables hover popups for
    // the whole project.
    debuggerModel.isMouseHoverPopupsEnabled.change.advise(serviceLifetime) { isEnabled ->
      if (!isEnabled) {
        EditorMouseHoverPopupControl.disablePopups(project)
      }
      else {
        EditorMouseHoverPopupControl.enablePopups(project)
      }
    }
  }

  private fun startSessionAndHandle(sessionLifetime: Lifetime, sessionModel: CodeWithMeDebuggerSessionModel) {
    val configurationsHost = ThinClientRunConfigurationsHost.getInstance(project)
    val runManager = RunManagerImpl.getInstanceImpl(project)
    // Takes the first run configuration whose remote unique id equals the model's uniqueID; if
    // none matches, the session is opened without an environment.
    val settings = runManager.allSettings.firstOrNull {
      configurationsHost.getRemoteUniqueId(it) == sessionModel.uniqueID
    }

    val session = if (settings == null) {
      // no matching run configuration
      startSessionWithoutEnvironment(sessionLifetime, sessionModel)
    }
    else {
      startSessionWithEnvironment(sessionLifetime, sessionModel, settings)
    }
    // Both branches return an XDebugSession, so tab mirroring and settings sync are shared.
    handleSessionModel(session, sessionModel)
  }

  /**
   * Restore session from a [CodeWithMeDebuggerSessionModel], without a run configuration
   */
  private fun startSessionWithoutEnvironment(sessionLifetime: Lifetime, sessionModel: CodeWithMeDebuggerSessionModel): XDebugSession {
    // The tab takes the model's name and an icon that may be null; the closure receives the
    // session lifetime and model.
    return XDebuggerManager.getInstance(project).startSessionAndShowTab(
      sessionModel.sessionName,
      sessionModel.sessionIcon?.fromModel(),
      null,
      false,
      ThinClientDebuggerHostStartSessionWithoutEnvironmentClosure(sessionLifetime, sessionModel)
    )
  }

  /**
   * Restore session from a [RunProfile]
   */
  private fun startSessionWithEnvironment(sessionLifetime: Lifetime, sessionModel: CodeWithMeDebuggerSessionModel, settings: RunnerAndConfigurationSettings): XDebugSession {
    val debuggerManager = XDebuggerManager.getInstance(project)
    val executor = DefaultDebugExecutor.getDebugExecutorInstance()

    // The environment holds only the matched configuration and the default debug executor.
    val environment = ExecutionEnvironmentBuilder(project, executor)
      .runProfile(settings.configuration)
      .build()

    @Suppress("DuplicatedCode")
    val session = debuggerManager
      .startSession(environment, ThinClientDebuggerHostStartSessionWithEnvironmentSessionClosure(sessionLifetime, sessionModel))
      .also { xSession ->
        (xSession as XDebugSessionImpl).showSessionTab()
        xSession.debugProcess.processHandler.startNotify()
      }

    return session
  }

  class ProtocolListener : SolutionExtListener<CodeWithMeDebuggerModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: CodeWithMeDebuggerModel) {
      // Each call to bindModel adds a new set of subscriptions on the service lifetime.
      getInstance(session).bindModel()
    }
  }

  /**
   * Links the session tab UI with the additional tabs of [sessionModel], then syncs the session settings
   */
  fun handleSessionModel(session: XDebugSession, sessionModel: CodeWithMeDebuggerSessionModel) {
    // The cast throws ClassCastException unless the session's process is a ThinClientDebugProcess.
    val debugProcess = session.debugProcess as ThinClientDebugProcess
    val sessionTabUi = debugProcess.getSessionTabUi()
    // Without a tab UI no extra tabs are mirrored, but settings are still synced below.
    if (sessionTabUi == null) {
      logger.error("sessionTabUi is null, failed to synchronize additional content")
    }
    else {
      val contentManagerListener = ThinClientDebuggerHostHandleSessionModelClosure(sessionModel)
      // The nested disposable removes the listener when the service lifetime ends.
      sessionTabUi.addListener(contentManagerListener, serviceLifetime.createNestedDisposable())

      // Each extra tab in the model becomes a content in the session tab, and that content is
      // removed when its lifetime ends, so the tabs follow the model.
      sessionModel.additionalSessionTabs.tabs.view(serviceLifetime) { contentLt, _, tabInfo ->
        val manager = sessionTabUi.contentManager
        val factory = manager.factory

        val content = factory.createToolWindowContent(project, tabInfo.beTab, contentLt)
        manager.addContent(content)
        contentLt.onTermination {
          manager.removeContent(content, true)
        }
      }
    }

    syncSessionSettingsWithModel(session, sessionModel, false)

  }

  fun getNextStartCommandId(): Int {
    // Example: the first call returns 1 and the pending set becomes {1}; a session that arrives
    // with startCommandId 1 is then skipped by bindModel until markCommandIdCompleted(1) is
    // called.
    return lastCommandId.incrementAndGet().also {
      pendingCommandIds.add(it)
    }
  }

  fun markCommandIdCompleted(commandId: Int) {
    // Removing an id that is not pending leaves the set unchanged.
    pendingCommandIds.remove(commandId)
  }
}
