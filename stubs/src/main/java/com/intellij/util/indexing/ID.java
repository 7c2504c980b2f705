// Stand-in for the host platform's ID.
package com.intellij.util.indexing;

public class ID<K, V> {

  private final String name;

  protected ID(String name) { this.name = name; }

  public static <K, V> ID<K, V> create(String name) { return new ID<>(name); }

  public String getName() { return name; }

  @Override
  public String toString() { return name; }
}
