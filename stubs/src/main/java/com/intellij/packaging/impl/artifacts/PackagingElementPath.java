// Stand-in for the host platform's PackagingElementPath: the path of parent elements down to an element.
package com.intellij.packaging.impl.artifacts;

import com.intellij.packaging.elements.ArtifactRootElement;
import com.intellij.packaging.elements.CompositePackagingElement;
import com.intellij.packaging.elements.PackagingElement;
import java.util.ArrayList;
import java.util.List;

public final class PackagingElementPath {
  public static final PackagingElementPath EMPTY = new PackagingElementPath(null, null);
  private final PackagingElementPath parent;
  private final PackagingElement<?> element;

  private PackagingElementPath(PackagingElementPath parent, PackagingElement<?> element) {
    this.parent = parent;
    this.element = element;
  }

  public PackagingElementPath appendComplex(PackagingElement<?> child) { return new PackagingElementPath(this, child); }

  public PackagingElement<?> getLastElement() { return element; }

  /** The names of the directories and archives on the path, joined with "/". */
  public String getPathString() {
    List<String> names = new ArrayList<>();
    for (PackagingElementPath path = this; path != null && path.element != null; path = path.parent) {
      if (path.element instanceof CompositePackagingElement<?> composite && !(composite instanceof ArtifactRootElement<?>)) names.add(0, composite.getName());
    }
    return String.join("/", names);
  }
}
