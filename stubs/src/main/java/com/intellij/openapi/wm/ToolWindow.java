// Stand-in for the host platform's ToolWindow.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.ui.content.ContentManager;

public interface ToolWindow {
  String getId();

  Project getProject();

  ContentManager getContentManager();

  /** The content manager when the tool window's content has been made, else null. */
  default ContentManager getContentManagerIfCreated() { return getContentManager(); }

  /** The component that shows the tool window's content. */
  default javax.swing.JComponent getComponent() { return getContentManager().getComponent(); }

  default void setTitle(String title) { }

  default void setToHideOnEmptyContent(boolean hideOnEmptyContent) { }

  default com.intellij.openapi.Disposable getDisposable() { return getProject(); }

  default void setIcon(javax.swing.Icon icon) { }

  default boolean isAvailable() { return true; }

  default void setAvailable(boolean available) { }

  /**
   * Always true here, even after hide(), unlike the platform, where it follows show() and hide().
   */
  default boolean isVisible() { return true; }

  default void show() { }

  default void show(Runnable runnable) { if (runnable != null) runnable.run(); }

  default void activate(Runnable runnable) { if (runnable != null) runnable.run(); }

  default void hide() { }

  default boolean isDisposed() { return false; }

  default ToolWindowAnchor getAnchor() { return ToolWindowAnchor.BOTTOM; }

  default void setTitleActions(java.util.List<? extends com.intellij.openapi.actionSystem.AnAction> actions) { }

  /** Done when the tool window is ready to show its content. */
  default com.intellij.openapi.util.ActionCallback getReady(Object requestor) { return com.intellij.openapi.util.ActionCallback.DONE; }
}
