// Stand-in for the SSH plug-in's SftpProgressTracker: told of each transferred file, and asked whether to stop.
package com.intellij.ssh;

import java.io.File;

public interface SftpProgressTracker {
  default void fileTransferred(File file) { }

  default boolean isCanceled() { return false; }
}
