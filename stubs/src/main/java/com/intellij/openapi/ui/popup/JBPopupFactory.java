// Stand-in for the host platform's JBPopupFactory.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

import javax.swing.JComponent;
import java.awt.Color;

/** The stand-in host shows no popups: its balloons are built and shown to no one. */
public class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  public static JBPopupFactory getInstance() { return INSTANCE; }

  public BalloonBuilder createBalloonBuilder(JComponent content) {
    return new BalloonBuilder() {
      @Override
      public BalloonBuilder setFadeoutTime(long fadeoutTime) { return this; }

      @Override
      public BalloonBuilder setFillColor(Color color) { return this; }

      @Override
      public Balloon createBalloon() { return new Balloon() { }; }
    };
  }
}
