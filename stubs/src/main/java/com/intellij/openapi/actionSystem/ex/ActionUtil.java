// Stand-in for the host platform's ActionUtil: runs actions outside of menus and toolbars.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;

public class ActionUtil {
  /** The actions that a presentation shows inline, beside its own item. */
  public static final com.intellij.openapi.util.Key<java.util.List<AnAction>> INLINE_ACTIONS = com.intellij.openapi.util.Key.create("INLINE_ACTIONS");

  /** Updates the action for [event]; returns whether it is enabled (and, when [visibilityMatters], visible). */
  public static boolean lastUpdateAndCheckDumb(AnAction action, AnActionEvent event, boolean visibilityMatters) {
    action.update(event);
    return event.getPresentation().isEnabled() && (!visibilityMatters || event.getPresentation().isVisible());
  }

  /** Performs the action by running [performRunnable]. */
  public static void performDumbAwareWithCallbacks(AnAction action, AnActionEvent event, Runnable performRunnable) {
    // This stub only runs it; the platform also tells action listeners before and after the action
    // is performed.
    performRunnable.run();
  }

  /** Updates the action in the component's context and performs it when it is enabled. */
  public static void invokeAction(AnAction action, java.awt.Component component, String place, java.awt.event.InputEvent inputEvent,
                                  Runnable onDone) {
    DataContext dataContext = com.intellij.ide.DataManager.getInstance().getDataContext(component);
    AnActionEvent event = AnActionEvent.createFromInputEvent(inputEvent, place, action.getTemplatePresentation().clone(), dataContext);
    action.update(event);
    if (event.getPresentation().isEnabled()) action.actionPerformed(event);
    if (onDone != null) onDone.run();
  }
}
