// Stand-in for the host platform's EditorNotifications: asks the notification providers again for the open files.
package com.intellij.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class EditorNotifications {
  private static final java.util.Map<Project, EditorNotifications> INSTANCES = new java.util.concurrent.ConcurrentHashMap<>();
  private final java.util.concurrent.atomic.AtomicLong updates = new java.util.concurrent.atomic.AtomicLong();

  public static EditorNotifications getInstance(Project project) { return INSTANCES.computeIfAbsent(project, p -> new EditorNotifications()); }

  /** The stand-in host shows no editors, so an update only counts. */
  public void updateNotifications(VirtualFile file) { updates.incrementAndGet(); }

  public void updateAllNotifications() { updates.incrementAndGet(); }
}
