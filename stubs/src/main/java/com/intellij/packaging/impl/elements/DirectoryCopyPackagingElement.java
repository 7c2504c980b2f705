// Stand-in for the host platform's DirectoryCopyPackagingElement: the contents of a directory copied into an artifact.
package com.intellij.packaging.impl.elements;

import com.intellij.packaging.elements.PackagingElement;
import java.util.Objects;

public class DirectoryCopyPackagingElement extends PackagingElement<Object> {
  public static final SimpleElementType<DirectoryCopyPackagingElement> TYPE = new SimpleElementType<>("dir-copy");
  private String directoryPath;

  public DirectoryCopyPackagingElement(String directoryPath) {
    super(TYPE);
    this.directoryPath = directoryPath;
  }

  public String getDirectoryPath() { return directoryPath; }

  @Override
  public boolean isEqualTo(PackagingElement<?> element) { return element instanceof DirectoryCopyPackagingElement other && Objects.equals(directoryPath, other.directoryPath); }

  @Override
  public Object getState() { return directoryPath; }

  @Override
  public void loadState(Object state) { directoryPath = (String)state; }

  @Override
  public String toString() { return "dir-copy:" + directoryPath; }
}
