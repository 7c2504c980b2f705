// Stand-in for the host platform's PlatformIcons: the kinds of the platform's own icons.
package com.intellij.ui;

public enum PlatformIcons {
  Variable
}
