package com.intellij.cwm.plugin.permissions

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.ComboBox
import com.intellij.util.ui.FormBuilder
import com.jetbrains.rd.platform.codeWithMe.permissions.FileAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.RunAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.ToolWindowAccessLevel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.permissions.PermissionModel
import com.jetbrains.rdserver.permissions.SharedPermissionManagerListener
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/**
 * The guests' permissions in the project's session as the host sets them; the hosting session hears of each change and
 * sends them on to the guests' permission managers.
 */
@Service(Service.Level.PROJECT)
class CwmSharedPermissionManager(private val project: Project) {
  /**
   * The map is concurrent, so a model applied on one thread is seen by readers on others. Nothing
   * here removes an entry when a guest leaves.
   */
  private val models = ConcurrentHashMap<ClientId, PermissionModel>()

  /**
   * A guest with no model applied here gets what its own permission manager holds now.
   */
  fun getClientPermissionModel(session: ClientProjectSession): PermissionModel =
    models[session.clientId] ?: ClientPermissionManager.getInstance(session).permissions

  fun applyClientPermissionModel(session: ClientProjectSession, model: PermissionModel) {
    // The model is stored before the event is published, so a listener that reads it back gets the
    // new one.
    models[session.clientId] = model
    // Listeners run synchronously. While hosting, this makes setPermissions send every guest its
    // model, not only this guest.
    project.messageBus.syncPublisher(SharedPermissionManagerListener.TOPIC).permissionsChanged()
  }

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** The permissions as usage event fields: each kind's level by name. */
fun PermissionModel.toStatisticsData(): List<EventPair<*>> = listOf(
  CodeWithMeLifecycleUsagesCollector.TOOL_WINDOWS_ACCESS.with(toolWindowAccess.name),
  CodeWithMeLifecycleUsagesCollector.TERMINAL_ACCESS.with(terminalAccess.name),
  CodeWithMeLifecycleUsagesCollector.FILE_ACCESS.with(fileAccess.name),
  CodeWithMeLifecycleUsagesCollector.RUN_ACCESS.with(runAccess.name),
)

/** Chooses each kind of a guest's permissions; OK applies them. */
class CustomPermissionsDialog(private val project: Project, private val session: ClientProjectSession) : DialogWrapper(project, false) {
  // The model is read once, when the dialog is made; a change made elsewhere while it is open is
  // overwritten on OK.
  private val current = CwmSharedPermissionManager.getInstance(project).getClientPermissionModel(session)
  // Property initializers run before the init block, so the combo boxes exist when init() builds
  // the center panel.
  private val toolWindows = ComboBox(ToolWindowAccessLevel.entries.toTypedArray()).apply { selectedItem = current.toolWindowAccess }
  private val terminal = ComboBox(TerminalAccessLevel.entries.toTypedArray()).apply { selectedItem = current.terminalAccess }
  private val files = ComboBox(FileAccessLevel.entries.toTypedArray()).apply { selectedItem = current.fileAccess }
  private val run = ComboBox(RunAccessLevel.entries.toTypedArray()).apply { selectedItem = current.runAccess }

  init {
    // The title is set before init() builds the dialog.
    title = session.name
    init()
  }

  override fun createCenterPanel(): JComponent = FormBuilder.createFormBuilder()
    .addLabeledComponent(CodeWithMeBackendBundle.message("permissions.tool.windows"), toolWindows)
    .addLabeledComponent(CodeWithMeBackendBundle.message("permissions.terminal"), terminal)
    .addLabeledComponent(CodeWithMeBackendBundle.message("permissions.files"), files)
    .addLabeledComponent(CodeWithMeBackendBundle.message("permissions.run"), run)
    .panel

  override fun doOKAction() {
    // Excluded files are carried over from the model read at opening, as the dialog does not edit
    // them.
    CwmSharedPermissionManager.getInstance(project).applyClientPermissionModel(session, PermissionModel(
      toolWindows.item, terminal.item, files.item, run.item, current.excludedFiles))
    // Permissions are applied before the dialog closes; Cancel applies nothing.
    super.doOKAction()
  }
}
