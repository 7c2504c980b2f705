// Stand-in for the host platform's AnimatedIcon.
package com.intellij.ui;
import com.intellij.util.ui.EmptyIcon;

public class AnimatedIcon extends EmptyIcon {
  /**
   * Paints nothing; the platform's icon animates.
   */
  public AnimatedIcon() { super(16, 16); }

  /** The client property that lets a renderer paint the animation. */
  public static final String ANIMATION_IN_RENDERER_ALLOWED = "AnimatedIcon.animationInRendererAllowed";

  public static class Default extends AnimatedIcon {
    public static final Default INSTANCE = new Default();
  }
}
