// Stand-in for the host platform's PomRenameableTarget: a target with a name that can be renamed.
package com.intellij.pom;

public interface PomRenameableTarget<T> extends PomNamedTarget {
  boolean isWritable();

  T setName(String newName);
}
