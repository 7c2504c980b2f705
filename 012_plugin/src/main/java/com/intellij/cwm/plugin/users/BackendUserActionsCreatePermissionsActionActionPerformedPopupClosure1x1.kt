/*
 * Popup step that lists permission modes for one client project session. A mode that maps to a
 * permission model is applied at once and the step finishes. Otherwise the custom permissions
 * dialog opens, and then the action named by actionId runs with the original event.
 */
package com.intellij.cwm.plugin.users

import com.intellij.cwm.plugin.permissions.CustomPermissionsDialog
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.toolbar.CWMHostPopupHandlerNewUI
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.openapi.ui.popup.util.BaseListPopupStep
import com.intellij.ui.popup.ClosableByLeftArrow
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rdserver.permissions.PermissionModel
import kotlin.enums.EnumEntries

class BackendUserActionsCreatePermissionsActionActionPerformedPopupClosure1x1 internal constructor(
  private val currentPermissions: PermissionModel,
  private val project: Project,
  private val session: ClientProjectSession,
  private val e: AnActionEvent,
  title: String,
  values: EnumEntries<PermissionsMode>
) : BaseListPopupStep<PermissionsMode>(title, values), ClosableByLeftArrow {
  override fun onChosen(selectedValue: PermissionsMode?, finalChoice: Boolean): PopupStep<*>? {
    // currentPermissions.excludedFiles is passed to toModel along with the mode; a null model
    // covers both no selection and a mode that toModel maps to null.
    when (val model = selectedValue?.let { CWMHostPopupHandlerNewUI.toModel(it, currentPermissions.excludedFiles) }) {
      null -> CustomPermissionsDialog(project, session).show()
      else -> {
        CwmSharedPermissionManager.getInstance(project).applyClientPermissionModel(session, model)
        return super.onChosen(selectedValue, finalChoice)
      }
    }

    // This runs only after the dialog branch, because the else branch returns early; the lookup is
    // asserted non-null, so actionId must name a registered action.
    ActionManager.getInstance().getAction(actionId)!!.actionPerformed(e)

    return super.onChosen(selectedValue, finalChoice)
  }

  private companion object {
    private val actionId: String = decode("")

    // XOR-decodes the stored literal with a rotating seven-value key
    private fun decode(encoded: String): String {
      val keys = intArrayOf(112, 122, 66, 79, 64, 84, 106)
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        // The key index wraps every seven characters, so index 8 uses keys[1].
        chars[i] = (chars[i].code xor (123 xor keys[i % 7])).toChar()
      }
      return String(chars).intern()
    }
  }
}
