// Stand-in for the host platform's WindowManager: the project frames and their status bars.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class WindowManager {
  private static final WindowManager INSTANCE = new WindowManager();
  private final Map<Project, StatusBar> statusBars = Collections.synchronizedMap(new WeakHashMap<>());

  public static WindowManager getInstance() { return INSTANCE; }

  public StatusBar getStatusBar(Project project) { return statusBars.computeIfAbsent(project, p -> new com.intellij.openapi.wm.impl.status.IdeStatusBarImpl()); }

  private final Map<Project, javax.swing.JFrame> frames = Collections.synchronizedMap(new WeakHashMap<>());

  /** The project's frame (a frame of its own in the stand-in host). */
  public javax.swing.JFrame getFrame(Project project) { return frames.computeIfAbsent(project, p -> new javax.swing.JFrame(p.getName())); }
}
