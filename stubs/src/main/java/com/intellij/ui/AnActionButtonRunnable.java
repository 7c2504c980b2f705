// Stand-in for the host platform's AnActionButtonRunnable.
package com.intellij.ui;

@FunctionalInterface
public interface AnActionButtonRunnable {
  void run(AnActionButton button);
}
