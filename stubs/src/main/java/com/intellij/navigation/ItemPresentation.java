// Stand-in for the host platform's ItemPresentation.
package com.intellij.navigation;

public interface ItemPresentation {
  default String getPresentableText() { return null; }

  /**
   * Null here by default, whereas the platform interface leaves the presentable text and the icon
   * for each implementation to supply.
   */
  default String getLocationString() { return null; }

  default javax.swing.Icon getIcon(boolean unused) { return null; }
}
