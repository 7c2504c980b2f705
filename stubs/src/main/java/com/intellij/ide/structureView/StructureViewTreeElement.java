// Stand-in for the host platform's StructureViewTreeElement: an element of a structure view tree.
package com.intellij.ide.structureView;

import com.intellij.navigation.ItemPresentation;

public interface StructureViewTreeElement {
  Object getValue();

  default ItemPresentation getPresentation() { return null; }

  default StructureViewTreeElement[] getChildren() { return new StructureViewTreeElement[0]; }
}
