// Stand-in for the host platform's BalloonBuilder.
package com.intellij.openapi.ui.popup;

import java.awt.Color;

public interface BalloonBuilder {
  BalloonBuilder setFadeoutTime(long fadeoutTime);

  BalloonBuilder setFillColor(Color color);

  Balloon createBalloon();

  /**
   * These settings are ignored here, unlike the platform's builder, which applies them.
   */
  default BalloonBuilder setHideOnClickOutside(boolean hide) { return this; }

  default BalloonBuilder setShowCallout(boolean show) { return this; }

  default BalloonBuilder setHideOnLinkClick(boolean hide) { return this; }
}
