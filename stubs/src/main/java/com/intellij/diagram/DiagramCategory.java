// Stand-in for the host's diagram plug-in: DiagramCategory, a named toggle of what a diagram shows.
package com.intellij.diagram;

import javax.swing.Icon;
import java.util.function.Supplier;

public class DiagramCategory {
  public static final DiagramCategory[] EMPTY_ARRAY = new DiagramCategory[0];

  private final Supplier<String> name;
  private final Icon icon;
  private final boolean enabledByDefault;
  private final boolean allowedByDefault;
  private final boolean visible;

  public DiagramCategory(Supplier<String> name, Icon icon, boolean enabledByDefault, boolean allowedByDefault, boolean visible) {
    this.name = name;
    this.icon = icon;
    this.enabledByDefault = enabledByDefault;
    this.allowedByDefault = allowedByDefault;
    this.visible = visible;
  }

  public String getName() { return name.get(); }

  public Icon getIcon() { return icon; }

  public boolean isEnabledByDefault() { return enabledByDefault; }

  public boolean isAllowedByDefault() { return allowedByDefault; }

  public boolean isVisible() { return visible; }

  @Override
  public String toString() { return getName(); }
}
