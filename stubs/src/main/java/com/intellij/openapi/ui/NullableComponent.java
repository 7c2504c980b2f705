// Stand-in for the host platform's NullableComponent: a component that may count as absent.
package com.intellij.openapi.ui;

import java.awt.Component;

public interface NullableComponent {
  boolean isNull();

  final class Check {
    private Check() { }

    public static boolean isNull(Component component) { return component instanceof NullableComponent nullable && nullable.isNull(); }
  }
}
