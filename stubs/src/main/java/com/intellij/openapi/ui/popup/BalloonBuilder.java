// Stand-in for the host platform's BalloonBuilder.
package com.intellij.openapi.ui.popup;

import java.awt.Color;

public interface BalloonBuilder {
  BalloonBuilder setFadeoutTime(long fadeoutTime);

  BalloonBuilder setFillColor(Color color);

  Balloon createBalloon();
}
