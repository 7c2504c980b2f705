// Stand-in for the host platform's VirtualFileMoveEvent.
package com.intellij.openapi.vfs;

public class VirtualFileMoveEvent extends VirtualFileEvent {
  private VirtualFile oldParent;
  private VirtualFile newParent;

  public VirtualFileMoveEvent(Object requestor, VirtualFile file) { super(requestor, file); }

  public VirtualFileMoveEvent(Object requestor, VirtualFile file, VirtualFile oldParent, VirtualFile newParent) {
    super(requestor, file);
    this.oldParent = oldParent;
    this.newParent = newParent;
  }

  public VirtualFile getOldParent() { return oldParent; }

  public VirtualFile getNewParent() { return newParent; }
}
