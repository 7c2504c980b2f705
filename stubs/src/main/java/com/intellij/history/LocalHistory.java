// Stand-in for the host platform's LocalHistory: labels in the history of the project's files. The stand-in host keeps
// the labels, not the files' versions.
package com.intellij.history;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalHistory {
  private static final LocalHistory INSTANCE = new LocalHistory();

  private final List<String> labels = new CopyOnWriteArrayList<>();

  public static LocalHistory getInstance() { return INSTANCE; }

  /** Marks the point in history that changes can be reverted to. */
  public void putSystemLabel(Project project, String name) { labels.add(name); }

  public List<String> getLabels() { return labels; }
}
