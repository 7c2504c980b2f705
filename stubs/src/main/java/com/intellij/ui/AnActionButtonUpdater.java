// Stand-in for the host platform's AnActionButtonUpdater.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.AnActionEvent;

@FunctionalInterface
public interface AnActionButtonUpdater {
  boolean isEnabled(AnActionEvent e);
}
