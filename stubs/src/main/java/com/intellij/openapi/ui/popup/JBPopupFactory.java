// Stand-in for the host platform's JBPopupFactory.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

import javax.swing.JComponent;
import java.awt.Color;

/** The stand-in host shows no popups: its balloons are built and shown to no one. */
public class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  public static JBPopupFactory getInstance() { return INSTANCE; }

  public <T> PopupChooserBuilder<T> createListPopupBuilder(javax.swing.JList<T> list) { return new PopupChooserBuilder<>(list); }

  /** A popup to choose one of the items. */
  @SuppressWarnings("unchecked")
  public <T> PopupChooserBuilder<T> createPopupChooserBuilder(java.util.List<? extends T> items) {
    return new PopupChooserBuilder<>(new javax.swing.JList<>((T[])items.toArray()));
  }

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
