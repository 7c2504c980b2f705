/*
 * Fills the Java EE application tool window when the platform first builds it. The window is made
 * available and titled with the application facet type's presentable name. A single
 * JavaeeApplicationView is then wrapped in one non-closeable content tab, which is added and
 * selected.
 */
package com.intellij.javaee.module.view.app;

import com.intellij.javaee.application.facet.JavaeeApplicationFacetType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.openapi.wm.ex.ToolWindowEx;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManager;

import org.jetbrains.annotations.NotNull;

public final class JavaeeApplicationToolWindowFactory implements ToolWindowFactory {

  public static final String TOOL_WINDOW_ID = "JavaEE:App";

  public void createToolWindowContent(@NotNull final Project project, final @NotNull ToolWindow toolWindow) {
    toolWindow.setAvailable(true);
    toolWindow.setToHideOnEmptyContent(true);
    toolWindow.setTitle(JavaeeApplicationFacetType.getInstance().getPresentableName());
    // The view is given the tool window's disposable, so it is released together with the window.
    final JavaeeApplicationView applicationView = new JavaeeApplicationView(project, toolWindow.getDisposable());
    applicationView.setupToolWindow((ToolWindowEx)toolWindow);
    final ContentManager contentManager = toolWindow.getContentManager();
    final Content content = contentManager.getFactory().createContent(applicationView.getComponent(), null, false);
    // This one tab is the whole window; because the window hides on empty content, closing the tab
    // would hide the window.
    content.setCloseable(false);
    content.setPreferredFocusableComponent(applicationView.getComponent());
    contentManager.addContent(content);
    // Selecting the tab with focus makes the view's component, set as preferred focusable above,
    // receive focus.
    contentManager.setSelectedContent(content, true);
  }
}
