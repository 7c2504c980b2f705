// Stand-in for the host platform's Progressive.
package com.intellij.openapi.progress;

@FunctionalInterface
public interface Progressive {
  void run(ProgressIndicator indicator);
}
