package com.intellij.ide.remote.proxy;

/** The model of a selection list page; reports its status to the session. */
public interface ItemListener2 extends ActionListenerSource {
  default void reportStatus(long key) {
  }
}
