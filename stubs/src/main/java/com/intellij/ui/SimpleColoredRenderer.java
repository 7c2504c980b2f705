// Stand-in for the host platform's SimpleColoredRenderer.
package com.intellij.ui;

public class SimpleColoredRenderer extends SimpleColoredComponent {
  public SimpleColoredRenderer() { setOpaque(true); }
}
