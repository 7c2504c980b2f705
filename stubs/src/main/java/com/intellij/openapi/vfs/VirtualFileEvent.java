// Stand-in for the host platform's VirtualFileEvent.
package com.intellij.openapi.vfs;

import java.util.EventObject;

public class VirtualFileEvent extends EventObject {
  private final VirtualFile file;

  public VirtualFileEvent(Object requestor, VirtualFile file) {
    // The requestor is dropped, unlike the host.
    super(file);
    this.file = file;
  }

  public VirtualFile getFile() { return file; }
}
