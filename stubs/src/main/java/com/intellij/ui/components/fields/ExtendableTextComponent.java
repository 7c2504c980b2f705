// Stand-in for the host platform's ExtendableTextComponent: a text component with extension buttons.
package com.intellij.ui.components.fields;

import javax.swing.Icon;
import java.awt.event.InputEvent;

public interface ExtendableTextComponent {
  /** A button inside the text component. */
  interface Extension {
    Icon getIcon(boolean hovered);

    default String getTooltip() { return null; }

    default Runnable getActionOnClick(InputEvent inputEvent) { return null; }
  }

  void addExtension(Extension extension);
}
