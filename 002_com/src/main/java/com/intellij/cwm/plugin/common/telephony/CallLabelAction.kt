/*
 * Toolbar label shown only while the project's telephony manager exists and holds a session. Its
 * text comes from the common bundle under messageKey, and updates run on a background thread.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.ToolbarLabelAction

class CallLabelAction : ToolbarLabelAction() {
    private val messageKey = ""

    override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.BGT
    }

    override fun update(e: AnActionEvent) {
        // The ?. chain yields null when there is no project, no created manager or no session, and
        // the label is then hidden.
        val session = e.project?.getServiceIfCreated(TelephonyManager::class.java)?.session
        e.presentation.setEnabledAndVisible(session != null)
        e.presentation.setText(CodeWithMeCommonBundle.message(messageKey))
    }
}
