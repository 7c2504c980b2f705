package com.jetbrains.rdserver.ui.actionPopupMenu

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rdserver.actions.BackendActionConverter
import java.util.function.Supplier

/** A context menu of an action group that a client shows, with the data context it was opened in, if known. */
class CreateActionPopupMenu(private val group: ActionGroup, val dataContext: Supplier<DataContext>?) {
  /**
   * The group is given back as it is; the data context may be null when it is unknown.
   */
  fun getActionGroup(): ActionGroup = group
}

/** The backend's side of the actions that clients show. */
class BackendActionManager {
  /**
   * The place and presentation pass through unchanged into the event built from the data context.
   */
  fun createActionEvent(presentation: Presentation, dataContext: DataContext, place: String): AnActionEvent =
    AnActionEvent.createFromDataContext(place, presentation, dataContext)

  /** A client shows only the actions that it can register. */
  fun actionFilter(action: AnAction, converter: BackendActionConverter, options: BackendActionConverter.Options): Boolean =
    converter.createModel(action, options) != null
}
