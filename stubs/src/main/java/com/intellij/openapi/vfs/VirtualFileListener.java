// Stand-in for the host platform's VirtualFileListener.
package com.intellij.openapi.vfs;

import java.util.EventListener;

public interface VirtualFileListener extends EventListener {
  default void fileCreated(VirtualFileEvent event) { }

  default void contentsChanged(VirtualFileEvent event) { }

  default void fileDeleted(VirtualFileEvent event) { }

  default void beforeFileDeletion(VirtualFileEvent event) { }

  default void fileMoved(VirtualFileMoveEvent event) { }

  default void propertyChanged(VirtualFilePropertyEvent event) { }
}
