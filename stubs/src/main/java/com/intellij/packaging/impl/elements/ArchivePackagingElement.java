// Stand-in for the host platform's ArchivePackagingElement: an archive (jar, war, ear) in an artifact's layout.
package com.intellij.packaging.impl.elements;

import com.intellij.packaging.elements.ArchivePackagingElementMarker;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElement;

public class ArchivePackagingElement extends CompositePackagingElement<Object> implements ArchivePackagingElementMarker {
  public static final SimpleElementType<ArchivePackagingElement> TYPE = new SimpleElementType<>("archive");
  private String archiveFileName;

  public ArchivePackagingElement(String archiveFileName) {
    super(TYPE);
    this.archiveFileName = archiveFileName;
  }

  @Override
  public String getName() { return archiveFileName; }

  public String getArchiveFileName() { return archiveFileName; }

  public void setArchiveFileName(String archiveFileName) { this.archiveFileName = archiveFileName; }

  @Override
  public boolean isEqualTo(PackagingElement<?> element) { return element instanceof ArchivePackagingElement other && archiveFileName.equals(other.archiveFileName); }

  @Override
  public Object getState() { return archiveFileName; }

  @Override
  public void loadState(Object state) { archiveFileName = (String)state; }

  @Override
  public String toString() { return "archive:" + archiveFileName; }
}
