// Stand-in for the host platform's IdeFrame: a frame that shows a project.
package com.intellij.openapi.wm;

public interface IdeFrame {
  default StatusBar getStatusBar() { return null; }
}
