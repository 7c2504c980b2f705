// Stand-in for the host platform's PsiModificationTracker.
package com.intellij.psi.util;

public interface PsiModificationTracker extends com.intellij.openapi.util.ModificationTracker {
  com.intellij.util.messages.Topic<Listener> TOPIC = new com.intellij.util.messages.Topic<>("modification tracker", Listener.class);

  /** The stand-in host counts PSI changes of all its projects together, with this tracker. */
  com.intellij.openapi.util.SimpleModificationTracker MODIFICATION_COUNT = new com.intellij.openapi.util.SimpleModificationTracker();

  /** The changes of PSI of the language; the stand-in host counts all changes together. */
  default com.intellij.openapi.util.ModificationTracker forLanguage(com.intellij.lang.Language language) { return this; }

  static PsiModificationTracker getInstance(com.intellij.openapi.project.Project project) { return MODIFICATION_COUNT::getModificationCount; }

  /** Called after PSI changed. */
  @FunctionalInterface
  interface Listener {
    void modificationCountChanged();
  }
}
