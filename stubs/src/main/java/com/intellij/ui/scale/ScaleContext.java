// Stand-in for the host platform's ScaleContext (called members only).
package com.intellij.ui.scale;

import java.awt.Component;

/** The scale of a component or of the screen; the stand-in host does not scale. */
public class ScaleContext {
  public static ScaleContext create() {
    return new ScaleContext();
  }

  /**
   * The component is ignored in this stub; the platform takes the scale of the component's screen.
   */
  public static ScaleContext create(Component component) {
    return new ScaleContext();
  }
}
