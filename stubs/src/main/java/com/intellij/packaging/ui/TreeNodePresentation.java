// Stand-in for the host platform's TreeNodePresentation: how a node of the artifact editor shows.
package com.intellij.packaging.ui;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ui.SimpleTextAttributes;

public abstract class TreeNodePresentation {
  public abstract String getPresentableName();

  public void render(PresentationData presentationData, SimpleTextAttributes mainAttributes, SimpleTextAttributes commentAttributes) {
    presentationData.setPresentableText(getPresentableName());
  }

  public int getWeight() { return 0; }
}
