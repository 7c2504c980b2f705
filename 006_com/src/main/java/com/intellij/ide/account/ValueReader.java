package com.intellij.ide.account;

import java.util.Map;

/** Reads one typed value from a parsed JSON object. */
public interface ValueReader<T> {
  /**
   * The map holds one parsed JSON object's fields, keyed by name.
   */
  T read(Map<String, Object> values);
}
