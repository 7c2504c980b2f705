// Stand-in for the host platform's VcsBaseContentProviderListener: told when the base content of a file changed.
package com.intellij.openapi.vcs.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.Topic;

public interface VcsBaseContentProviderListener {
  Topic<VcsBaseContentProviderListener> TOPIC = new Topic<>("VcsBaseContentProviderListener", VcsBaseContentProviderListener.class, Topic.BroadcastDirection.NONE);

  void onFileBaseContentChanged(VirtualFile file);
}
