/*
 * Swing action that, when performed, starts the crumb action's actionExecute call with values
 * taken from the AWT event.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.lifetime

import java.awt.event.ActionEvent

import javax.swing.AbstractAction

class RdCrumbContextAction(
    private val action: CrumbAction,
    private val crumb: ThinClientBreadcrumbsCollector.RdCrumb,
    name: String,
) : AbstractAction(name) {
    override fun actionPerformed(e: ActionEvent?) {
        // A null event is ignored, so nothing is started.
        val event = e ?: return
        // The call is bound to the crumb's project lifetime and passes the event id, command and
        // modifiers, with 0L fixed in the third slot.
        action.actionExecute.start(
            crumb.project.lifetime,
            CrumbActionEvent(event.id, event.actionCommand, 0L, event.modifiers)
        )
    }

}
