// Stand-in for the host platform's Iconable: something with an icon.
package com.intellij.openapi.util;

public interface Iconable {
  int ICON_FLAG_VISIBILITY = 0x0001;

  javax.swing.Icon getIcon(int flags);
}
