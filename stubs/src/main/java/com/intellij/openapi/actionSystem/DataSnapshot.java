// Stand-in for the host platform's DataSnapshot: the data that the context offers, read by key.
package com.intellij.openapi.actionSystem;

public interface DataSnapshot {
  <T> T get(DataKey<T> key);
}
