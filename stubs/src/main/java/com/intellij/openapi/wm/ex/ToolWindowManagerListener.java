// Stand-in for the host platform's ToolWindowManagerListener: the topic of tool window layout changes.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.util.messages.Topic;

public interface ToolWindowManagerListener {
  Topic<ToolWindowManagerListener> TOPIC = new Topic<>("tool window events", ToolWindowManagerListener.class);

  default void stateChanged(ToolWindowManager toolWindowManager) { }

  default void toolWindowShown(com.intellij.openapi.wm.ToolWindow toolWindow) { }
}
