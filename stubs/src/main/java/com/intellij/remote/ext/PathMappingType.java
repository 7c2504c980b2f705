// Stand-in for the host platform's PathMappingType: where a path mapping comes from.
package com.intellij.remote.ext;

import com.intellij.util.ui.EmptyIcon;

import java.util.function.Supplier;

import javax.swing.Icon;

public class PathMappingType {
  public static final PathMappingType REPLICATED_FOLDER = new PathMappingType(EmptyIcon.ICON_16, () -> "Replicated folder");
  public static final PathMappingType DEPLOYMENT = new PathMappingType(EmptyIcon.ICON_16, () -> "Deployment configuration");

  private final Icon myIcon;
  private final Supplier<String> myTooltip;

  public PathMappingType(Icon icon, Supplier<String> tooltip) {
    myIcon = icon;
    myTooltip = tooltip;
  }

  public Icon getIcon() { return myIcon; }

  public String getTooltip() { return myTooltip.get(); }
}
