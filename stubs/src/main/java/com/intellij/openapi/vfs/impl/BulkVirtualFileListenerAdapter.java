// Stand-in for the host platform's BulkVirtualFileListenerAdapter: a VirtualFileListener on the bulk topic. The
// stand-in file system publishes no change events, so it has nothing to pass on.
package com.intellij.openapi.vfs.impl;

import com.intellij.openapi.vfs.VirtualFileListener;
import com.intellij.openapi.vfs.newvfs.BulkFileListener;

public class BulkVirtualFileListenerAdapter implements BulkFileListener {
  /**
   * Never called here, unlike the platform's adapter, which passes bulk events on to this
   * listener.
   */
  private final VirtualFileListener listener;

  public BulkVirtualFileListenerAdapter(VirtualFileListener listener) { this.listener = listener; }
}
