/*
 * Base class for Code With Me actions: it hides and disables an action unless the event has a
 * project, that project's user manager allows these actions and the service reports itself
 * available. Subclasses add their own presentation logic in doUpdate.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.common.actions.CWMBaseAction
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import java.util.function.Supplier
import javax.swing.Icon

abstract class CWMAction : AnAction, CWMBaseAction {
    constructor(dynamicText: Supplier<String>, icon: Icon?) : super(dynamicText, icon)

    constructor()

    override fun update(e: AnActionEvent) {
      val project = e.project
      val isCWMActionsAllowed = project != null && UserManager.getInstance(project).cwmActionsAllowed && CodeWithMeAvailabilityService.isAvailable()
      e.presentation.isEnabledAndVisible = isCWMActionsAllowed
      // doUpdate runs only after every check passed, so a subclass override always sees a non-null
      // project and may narrow the state further.
      if (isCWMActionsAllowed) {
        doUpdate(e)
      }
    }

    protected open fun doUpdate(e: AnActionEvent) {

    }

    companion object {
      private var state: Any? = null

      /** A guard token of the obfuscated build; nothing sets it. */
      fun getState(): Any? = state
    }
}
