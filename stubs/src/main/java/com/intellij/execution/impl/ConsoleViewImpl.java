// Stand-in for the host platform's ConsoleViewImpl.
package com.intellij.execution.impl;

public class ConsoleViewImpl implements com.intellij.openapi.Disposable {

  private final java.util.List<javax.swing.JComponent> notificationComponents = new java.util.ArrayList<>();

  /** Shows a component above the console text, such as a notification bar. */
  public void addNotificationComponent(javax.swing.JComponent notificationComponent) { notificationComponents.add(notificationComponent); }

  public java.util.List<javax.swing.JComponent> getNotificationComponents() { return notificationComponents; }

  @Override
  public void dispose() { }
}
