// Stand-in for the host platform's EditorMouseHoverPopupControl: whether a project's editors show hover popups.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.project.Project;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class EditorMouseHoverPopupControl {
  private static final Set<Project> DISABLED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

  private EditorMouseHoverPopupControl() { }

  public static void disablePopups(Project project) { DISABLED.add(project); }

  public static void enablePopups(Project project) { DISABLED.remove(project); }
}
