// Stand-in for the web deployment plug-in's RemoteConnection: an open Commons VFS file system of a server.
package com.jetbrains.plugins.webDeployment.connections;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.VFS;

public class RemoteConnection {
  private final FileObject myRoot;

  public RemoteConnection(FileObject root) { myRoot = root; }

  public FileObject resolveRoot() { return myRoot; }

  public FileObject resolveFile(FileName name) throws FileSystemException { return myRoot.getFileSystem().resolveFile(name); }

  public void release() {
    try {
      VFS.getManager().closeFileSystem(myRoot.getFileSystem());
    }
    catch (FileSystemException ignored) {
    }
  }
}
