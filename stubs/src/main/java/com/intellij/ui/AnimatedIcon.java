// Stand-in for the host platform's AnimatedIcon.
package com.intellij.ui;
import com.intellij.util.ui.EmptyIcon;

public class AnimatedIcon extends EmptyIcon {
  public AnimatedIcon() { super(16, 16); }

  public static class Default extends AnimatedIcon {
  }
}
