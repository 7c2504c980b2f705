package com.intellij.javaee.module.view.nodes;

import com.intellij.jam.view.tree.JamTreeParameters;

/** What the Java EE trees show: whether facets list their members (descriptors, beans…). */
public class J2EEModuleParameters implements JamTreeParameters {
  /**
   * Fixed at construction. The Java EE tool window tree passes true.
   */
  private final boolean myShowMembers;

  public J2EEModuleParameters(boolean showMembers) {
    myShowMembers = showMembers;
  }

  public boolean showMembers() {
    return myShowMembers;
  }
}
