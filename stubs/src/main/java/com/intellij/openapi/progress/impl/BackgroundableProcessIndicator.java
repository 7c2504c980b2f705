// Stand-in for the host platform's BackgroundableProcessIndicator: the indicator of a background task.
package com.intellij.openapi.progress.impl;

import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.progress.Task;

public class BackgroundableProcessIndicator extends EmptyProgressIndicator {
  public BackgroundableProcessIndicator(Task.Backgroundable task) { setText(task.getTitle()); }
}
