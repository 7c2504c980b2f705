package com.intellij.javaee.transport;

import org.jetbrains.annotations.Nls;

public abstract class TransportTypeImpl implements TransportType {
  private final @Nls String myName;

  protected TransportTypeImpl(@Nls String name) {
    myName = name;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public String toString() {
    // toString gives the name, so the type shows by name wherever it is printed.
    return myName;
  }
}
