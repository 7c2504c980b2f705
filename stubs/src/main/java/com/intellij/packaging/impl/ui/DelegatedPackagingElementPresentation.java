// Stand-in for the host platform's DelegatedPackagingElementPresentation: an element presentation that hands on to another presentation.
package com.intellij.packaging.impl.ui;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.packaging.ui.PackagingElementPresentation;
import com.intellij.packaging.ui.TreeNodePresentation;
import com.intellij.ui.SimpleTextAttributes;

public class DelegatedPackagingElementPresentation extends PackagingElementPresentation {
  private final TreeNodePresentation delegate;

  public DelegatedPackagingElementPresentation(TreeNodePresentation delegate) { this.delegate = delegate; }

  @Override
  public String getPresentableName() { return delegate.getPresentableName(); }

  @Override
  public void render(PresentationData presentationData, SimpleTextAttributes mainAttributes, SimpleTextAttributes commentAttributes) {
    delegate.render(presentationData, mainAttributes, commentAttributes);
  }

  @Override
  public int getWeight() { return delegate.getWeight(); }
}
