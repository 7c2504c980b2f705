// Stand-in for the host platform's FileStatusListener: hears of changes of files' version-control status.
package com.intellij.openapi.vcs;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.Topic;
import java.util.EventListener;

public interface FileStatusListener extends EventListener {
  Topic<FileStatusListener> TOPIC = new Topic<>("file status changes", FileStatusListener.class);

  default void fileStatusesChanged() { }

  default void fileStatusChanged(VirtualFile virtualFile) { }
}
