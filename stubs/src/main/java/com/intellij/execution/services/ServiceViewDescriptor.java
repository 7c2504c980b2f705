// Stand-in for the host platform's ServiceViewDescriptor: how a node of the Services view is shown.
package com.intellij.execution.services;

import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.actionSystem.ActionGroup;

import javax.swing.JComponent;

public interface ServiceViewDescriptor {
  ItemPresentation getPresentation();

  default String getId() { return getPresentation() == null ? null : getPresentation().getPresentableText(); }

  default JComponent getContentComponent() { return null; }

  default ActionGroup getToolbarActions() { return null; }

  default ActionGroup getPopupActions() { return null; }

  default boolean isContentPartVisible() { return true; }

  /** Handles a double click on the node; false leaves it to the view. */
  default boolean handleDoubleClick(java.awt.event.MouseEvent event) { return false; }
}
