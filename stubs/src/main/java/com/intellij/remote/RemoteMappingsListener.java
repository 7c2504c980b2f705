// Stand-in for the host platform's RemoteMappingsListener.
package com.intellij.remote;

import com.intellij.util.messages.Topic;

public interface RemoteMappingsListener {
  Topic<RemoteMappingsListener> REMOTE_MAPPINGS_CHANGED = Topic.create("Remote mappings changed", RemoteMappingsListener.class);

  void mappingsChanged(String prefix, String serverId);

  void mappingsChanged();
}
