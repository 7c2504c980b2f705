// Stand-in for the host's diagram plug-in: ScalableIconWrapper, an icon that follows the diagram's zoom (the icon as it is here).
package com.intellij.diagram.components;

import javax.swing.Icon;

public final class ScalableIconWrapper {
  private ScalableIconWrapper() { }

  public static Icon wrap(Icon icon) { return icon; }
}
