// Stand-in for the host platform's DelegatedSourceItemPresentation: a source item presentation that hands on to another presentation.
package com.intellij.openapi.roots.ui.configuration.artifacts.sourceItems;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.packaging.ui.SourceItemPresentation;
import com.intellij.packaging.ui.TreeNodePresentation;
import com.intellij.ui.SimpleTextAttributes;

public class DelegatedSourceItemPresentation extends SourceItemPresentation {
  private final TreeNodePresentation delegate;

  public DelegatedSourceItemPresentation(TreeNodePresentation delegate) { this.delegate = delegate; }

  @Override
  public String getPresentableName() { return delegate.getPresentableName(); }

  @Override
  public void render(PresentationData presentationData, SimpleTextAttributes mainAttributes, SimpleTextAttributes commentAttributes) {
    delegate.render(presentationData, mainAttributes, commentAttributes);
  }

  @Override
  public int getWeight() { return delegate.getWeight(); }
}
