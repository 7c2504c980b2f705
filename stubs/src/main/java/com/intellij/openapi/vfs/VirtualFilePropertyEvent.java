// Stand-in for the host platform's VirtualFilePropertyEvent.
package com.intellij.openapi.vfs;

public class VirtualFilePropertyEvent extends VirtualFileEvent {
  private final String propertyName;

  public VirtualFilePropertyEvent(Object requestor, VirtualFile file, String propertyName) {
    super(requestor, file);
    this.propertyName = propertyName;
  }

  public String getPropertyName() { return propertyName; }

  private Object oldValue;
  private Object newValue;

  public VirtualFilePropertyEvent(Object requestor, VirtualFile file, String propertyName, Object oldValue, Object newValue) {
    this(requestor, file, propertyName);
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public Object getOldValue() { return oldValue; }

  public Object getNewValue() { return newValue; }
}
