// Stand-in for the host platform's PackagingSourceItem: something the artifact editor offers to add to a layout.
package com.intellij.packaging.ui;

import com.intellij.packaging.elements.PackagingElement;
import java.util.List;

public abstract class PackagingSourceItem {
  public abstract SourceItemPresentation createPresentation(ArtifactEditorContext context);

  public abstract List<? extends PackagingElement<?>> createElements(ArtifactEditorContext context);
}
