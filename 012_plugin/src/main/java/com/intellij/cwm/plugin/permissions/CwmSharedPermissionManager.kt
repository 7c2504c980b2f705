package com.intellij.cwm.plugin.permissions

import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.internal.statistic.eventLog.events.EventFields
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
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.permissions.PermissionModel
import javax.swing.JComponent

/** The guests' permissions in the project's session, each kept by the guest's permission manager. */
@Service(Service.Level.PROJECT)
class CwmSharedPermissionManager {
  fun getClientPermissionModel(session: ClientProjectSession): PermissionModel = ClientPermissionManager.getInstance(session).permissions

  fun applyClientPermissionModel(session: ClientProjectSession, model: PermissionModel) = ClientPermissionManager.getInstance(session).update(model)

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** The permissions as usage event fields: each kind's level by name. */
fun PermissionModel.toStatisticsData(): List<EventPair<*>> = listOf(
  EventFields.String("tool_windows", null).with(toolWindowAccess.name),
  EventFields.String("terminal", null).with(terminalAccess.name),
  EventFields.String("files", null).with(fileAccess.name),
  EventFields.String("run", null).with(runAccess.name),
)

/** Chooses each kind of a guest's permissions; OK applies them. */
class CustomPermissionsDialog(private val project: Project, private val session: ClientProjectSession) : DialogWrapper(project, false) {
  private val current = CwmSharedPermissionManager.getInstance(project).getClientPermissionModel(session)
  private val toolWindows = ComboBox(ToolWindowAccessLevel.entries.toTypedArray()).apply { selectedItem = current.toolWindowAccess }
  private val terminal = ComboBox(TerminalAccessLevel.entries.toTypedArray()).apply { selectedItem = current.terminalAccess }
  private val files = ComboBox(FileAccessLevel.entries.toTypedArray()).apply { selectedItem = current.fileAccess }
  private val run = ComboBox(RunAccessLevel.entries.toTypedArray()).apply { selectedItem = current.runAccess }

  init {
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
    CwmSharedPermissionManager.getInstance(project).applyClientPermissionModel(session, PermissionModel(
      toolWindows.item, terminal.item, files.item, run.item, current.excludedFiles))
    super.doOKAction()
  }
}
