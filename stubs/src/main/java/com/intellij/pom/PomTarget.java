// Stand-in for the host platform's PomTarget.
package com.intellij.pom;

public interface PomTarget extends Navigatable {
  default boolean isValid() { return true; }
}
