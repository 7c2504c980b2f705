package com.intellij.cwm.plugin.toolbar

import com.jetbrains.rd.platform.codeWithMe.permissions.FileAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rd.platform.codeWithMe.permissions.RunAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.ToolWindowAccessLevel
import com.jetbrains.rdserver.permissions.PermissionModel

object CWMHostPopupHandlerNewUI {
  /** The permissions of a preset, keeping the excluded files; none for the custom mode, which a dialog chooses. */
  fun toModel(mode: PermissionsMode, excludedFiles: List<String>): PermissionModel? = when (mode) {
    // Read-only keeps tool windows open and turns the terminal, files and run off.
    PermissionsMode.READ_ONLY -> PermissionModel(ToolWindowAccessLevel.FullAccess, TerminalAccessLevel.Disabled, FileAccessLevel.Disabled,
                                                 RunAccessLevel.Disabled, excludedFiles)
    // This is the same as read-only, except that files get full access.
    PermissionsMode.EDIT_FILES -> PermissionModel(ToolWindowAccessLevel.FullAccess, TerminalAccessLevel.Disabled, FileAccessLevel.FullAccess,
                                                  RunAccessLevel.Disabled, excludedFiles)
    // The `when` covers every mode, so a new PermissionsMode fails to compile until it is mapped
    // here.
    PermissionsMode.FULL_ACCESS -> PermissionModel.FULL.copy(excludedFiles = excludedFiles)
    PermissionsMode.CUSTOM -> null
  }
}
