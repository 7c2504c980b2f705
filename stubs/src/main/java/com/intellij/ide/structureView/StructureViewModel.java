// Stand-in for the host platform's StructureViewModel: the root of a structure view.
package com.intellij.ide.structureView;

public interface StructureViewModel {
  StructureViewTreeElement getRoot();
}
