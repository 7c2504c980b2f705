// Stand-in for the host platform's HintUpdateSupply: updates an open quick-documentation hint from a component's selection; no hint is open in the stand-in host.
package com.intellij.ui.popup;

import javax.swing.JComponent;

public final class HintUpdateSupply {
  private HintUpdateSupply() { }

  public static void installDataContextHintUpdateSupply(JComponent component) { }
}
