// Stand-in for the host platform's UastModificationTracker: counts changes of the project's UAST-visible code; the
// stand-in host changes no code.
package com.intellij.uast;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.SimpleModificationTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class UastModificationTracker implements ModificationTracker {
  private static final Map<Project, UastModificationTracker> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

  private final SimpleModificationTracker tracker = new SimpleModificationTracker();

  public static UastModificationTracker getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project, p -> new UastModificationTracker());
  }

  /**
   * The count never rises here, unlike the platform's.
   */
  @Override
  public long getModificationCount() { return tracker.getModificationCount(); }
}
