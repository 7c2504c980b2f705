package com.intellij.ide.account;

import java.util.Map;

/** A parsed JSON document: its top-level values by name. */
public class JsonDocument {
  private final long key;
  private final Map<String, Object> values;

  /**
   * The map is held as given, so later changes to it show through.
   */
  public JsonDocument(long key, Map<String, Object> values) {
    this.key = key;
    this.values = values;
  }
}
