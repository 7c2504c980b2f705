// Stand-in for the host platform's ToolWindowEx: a tool window with title and gear actions.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.wm.ToolWindow;
import java.util.List;

public interface ToolWindowEx extends ToolWindow {
  default void setTitleActions(List<? extends AnAction> actions) { }

  default void setAdditionalGearActions(ActionGroup group) { }

  /** The frame around the tool window's component: the stand-in tool windows have none. */
  default com.intellij.toolWindow.InternalDecoratorImpl getDecorator() { return null; }
}
