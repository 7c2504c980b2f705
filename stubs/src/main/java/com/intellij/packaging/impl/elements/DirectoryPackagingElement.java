// Stand-in for the host platform's DirectoryPackagingElement: a directory in an artifact's layout.
package com.intellij.packaging.impl.elements;

import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElement;

public class DirectoryPackagingElement extends CompositePackagingElement<Object> {
  public static final SimpleElementType<DirectoryPackagingElement> TYPE = new SimpleElementType<>("directory");
  private String directoryName;

  public DirectoryPackagingElement(String directoryName) {
    super(TYPE);
    this.directoryName = directoryName;
  }

  @Override
  public String getName() { return directoryName; }

  public String getDirectoryName() { return directoryName; }

  public void setDirectoryName(String directoryName) { this.directoryName = directoryName; }

  @Override
  public boolean isEqualTo(PackagingElement<?> element) { return element instanceof DirectoryPackagingElement other && directoryName.equals(other.directoryName); }

  @Override
  public Object getState() { return directoryName; }

  @Override
  public void loadState(Object state) { directoryName = (String)state; }

  @Override
  public String toString() { return "dir:" + directoryName; }
}
