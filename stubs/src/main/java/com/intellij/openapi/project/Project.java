// Stand-in for the host platform's Project.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager {
  String DIRECTORY_STORE_FOLDER = ".idea";

  String getName();

  String getBasePath();

  default String getLocationHash() { return getName() + Integer.toHexString(String.valueOf(getBasePath()).hashCode()); }

  /**
   * Always false in this stub.
   */
  default boolean isDefault() { return false; }

  default com.intellij.openapi.vfs.VirtualFile getBaseDir() {
    return getBasePath() == null ? null : com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(getBasePath());
  }

  default boolean isOpen() { return !isDisposed(); }

  default boolean isInitialized() { return isOpen(); }

  /** A condition that holds once the project is disposed (for work that should expire with it). */
  default com.intellij.openapi.util.Condition<?> getDisposed() { return o -> isDisposed(); }
}
