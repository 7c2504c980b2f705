// Stand-in for the host platform's WindowManagerEx: the window manager, with the frame that is showing.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.wm.WindowManager;

import java.awt.Frame;

public class WindowManagerEx extends WindowManager {
  private static final WindowManagerEx INSTANCE = new WindowManagerEx();

  public static WindowManagerEx getInstanceEx() { return INSTANCE; }

  /** The first frame that is showing, or null. */
  public Frame findVisibleFrame() {
    for (Frame frame : Frame.getFrames()) if (frame.isShowing()) return frame;
    return null;
  }
}
