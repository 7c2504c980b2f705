// Stand-in for the host platform's OrderRootType.
package com.intellij.openapi.roots;

public class OrderRootType {
  public static final OrderRootType CLASSES = new OrderRootType("CLASSES");
  public static final OrderRootType SOURCES = new OrderRootType("SOURCES");

  private final String name;

  public OrderRootType() { this("CUSTOM"); }

  protected OrderRootType(String name) { this.name = name; }

  public String name() { return name; }

  @Override
  public String toString() { return name; }
}
