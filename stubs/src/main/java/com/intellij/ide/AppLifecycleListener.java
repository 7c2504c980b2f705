// Stand-in for the host platform's AppLifecycleListener: told about the application's start and end.
package com.intellij.ide;

public interface AppLifecycleListener {
  default void appWillBeClosed(boolean isRestart) { }
  com.intellij.util.messages.Topic<AppLifecycleListener> TOPIC = new com.intellij.util.messages.Topic<>("AppLifecycleListener", AppLifecycleListener.class);
}
