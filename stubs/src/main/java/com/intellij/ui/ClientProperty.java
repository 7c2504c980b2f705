// Stand-in for the host platform's ClientProperty.
package com.intellij.ui;

public class ClientProperty {
  public static void remove(javax.swing.JComponent component, com.intellij.openapi.util.Key<?> key) { component.putClientProperty(key, null); }

  public static <T> void put(javax.swing.JComponent component, com.intellij.openapi.util.Key<T> key, T value) { component.putClientProperty(key, value); }

  @SuppressWarnings("unchecked")
  public static <T> T get(java.awt.Component component, com.intellij.openapi.util.Key<T> key) {
    return component instanceof javax.swing.JComponent jc ? (T)jc.getClientProperty(key) : null;
  }
}
