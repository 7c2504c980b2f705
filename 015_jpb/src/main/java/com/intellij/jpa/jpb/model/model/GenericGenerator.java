package com.intellij.jpa.jpb.model.model;

import java.util.Map;

/** A Hibernate GenericGenerator: its name, strategy class and parameters. */
public class GenericGenerator {
  private final String name;
  private final String strategy;
  private final Map<String, String> parameters;

  public GenericGenerator(String name, String strategy, Map<String, String> parameters) {
    this.name = name;
    this.strategy = strategy;
    // The map is stored as given, not copied, so later changes by the caller show through
    // getParameters.
    this.parameters = parameters;
  }

  public String getName() {
    return name;
  }

  public String getStrategy() {
    return strategy;
  }

  public Map<String, String> getParameters() {
    return parameters;
  }
}
