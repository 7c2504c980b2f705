// Stand-in for the host platform's SimpleServiceViewDescriptor: a node with a name and an icon.
package com.intellij.execution.services;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.navigation.ItemPresentation;

import javax.swing.Icon;

public class SimpleServiceViewDescriptor implements ServiceViewDescriptor {
  private final PresentationData presentation;

  public SimpleServiceViewDescriptor(String name, Icon icon) {
    presentation = new PresentationData();
    presentation.setPresentableText(name);
    presentation.setIcon(icon);
  }

  @Override
  public ItemPresentation getPresentation() { return presentation; }

  @Override
  public String getId() { return presentation.getPresentableText(); }
}
