package com.jetbrains.iteration;

/** One enabled entry of a {@link ClientConfig}: its id, two further attributes and its type. */
public class ConfigEntry {
  private final String id;
  private final String firstAttribute;
  private final String secondAttribute;
  private final String type;

  /**
   * Values are stored as given, with no null checks, so any of them may be null.
   */
  public ConfigEntry(String id, String firstAttribute, String secondAttribute, String type) {
    this.id = id;
    this.firstAttribute = firstAttribute;
    this.secondAttribute = secondAttribute;
    this.type = type;
  }
}
