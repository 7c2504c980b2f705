// Stand-in for the host platform's VirtualFileManager.
package com.intellij.openapi.vfs;

import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.util.messages.Topic;

public abstract class VirtualFileManager {
  public static final Topic<BulkFileListener> VFS_CHANGES = new Topic<>("VFS changes", BulkFileListener.class);

  private static final VirtualFileManager INSTANCE = new VirtualFileManager() { };

  public static VirtualFileManager getInstance() { return INSTANCE; }

  /** The protocol of a URL ("jar" for "jar://…"), or null when it has none. */
  public static String extractProtocol(String url) {
    int index = url.indexOf("://");
    return index < 0 ? null : url.substring(0, index);
  }

  /** The file of a URL of the local file system ("file://" and a path), null for other file systems or missing files. */
  public VirtualFile findFileByUrl(String url) {
    String prefix = LocalFileSystem.PROTOCOL + "://";
    return url != null && url.startsWith(prefix) ? LocalFileSystem.getInstance().findFileByPath(url.substring(prefix.length())) : null;
  }

  public VirtualFile findFileByNioPath(java.nio.file.Path path) { return LocalFileSystem.getInstance().findFileByNioFile(path); }

  public VirtualFile refreshAndFindFileByNioPath(java.nio.file.Path path) { return findFileByNioPath(path); }

  /** Files are read from disk on each access here, so there is nothing to refresh. */
  public void refreshWithoutFileWatcher(boolean asynchronous) { }
}
