// Stand-in for the host platform's PerformInBackgroundOption: whether a task starts in the background.
package com.intellij.openapi.progress;

public interface PerformInBackgroundOption {
  PerformInBackgroundOption ALWAYS_BACKGROUND = () -> true;
  PerformInBackgroundOption DEAF = () -> false;

  boolean shouldStartInBackground();
}
