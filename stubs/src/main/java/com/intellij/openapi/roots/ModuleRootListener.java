// Stand-in for the host platform's ModuleRootListener: the topic of module root changes.
package com.intellij.openapi.roots;

import com.intellij.util.messages.Topic;

public interface ModuleRootListener {
  Topic<ModuleRootListener> TOPIC = new Topic<>("project root changes", ModuleRootListener.class);

  default void rootsChanged(ModuleRootEvent event) { }
}
