// Stand-in for the host platform's JavaLibraryModificationTracker: counts changes of the project's Java libraries; the
// stand-in host changes no library.
package com.intellij.java.library;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.SimpleModificationTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class JavaLibraryModificationTracker implements ModificationTracker {
  private static final Map<Project, JavaLibraryModificationTracker> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

  private final SimpleModificationTracker tracker = new SimpleModificationTracker();

  public static JavaLibraryModificationTracker getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project, p -> new JavaLibraryModificationTracker());
  }

  @Override
  public long getModificationCount() { return tracker.getModificationCount(); }
}
