// Stand-in for the host platform's Conditions.
package com.intellij.openapi.util;

public class Conditions {

  public static <T> Condition<T> alwaysTrue() { return t -> true; }
}
