// Stand-in for the host platform's ProgressReporter.
package com.intellij.platform.util.progress;

public interface ProgressReporter {
}
