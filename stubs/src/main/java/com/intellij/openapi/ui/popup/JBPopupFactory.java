// Stand-in for the host platform's JBPopupFactory.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

import javax.swing.JComponent;
import java.awt.Color;

/** The stand-in host shows no popups: its balloons are built and shown to no one. */
public class JBPopupFactory {
  /** How the actions of an action group popup are chosen. */
  public enum ActionSelectionAid { NUMBERING, ALPHA_NUMBERING, SPEEDSEARCH, MNEMONICS }

  /** A popup that the stand-in host never shows; closing it tells its listeners. */
  private static class StandInPopup implements ListPopup {
    private final java.util.List<JBPopupListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final ListPopupStep<?> step;
    private java.awt.Dimension size = new java.awt.Dimension();

    StandInPopup(ListPopupStep<?> step) { this.step = step; }

    @Override public ListPopupStep getListStep() { return step; }
    @Override public void addListener(JBPopupListener listener) { listeners.add(listener); }
    @Override public void cancel() { close(false); }
    @Override public void closeOk(java.awt.event.InputEvent e) { close(true); }
    @Override public java.awt.Dimension getSize() { return size; }
    @Override public void setSize(java.awt.Dimension size) { this.size = size; }

    private void close(boolean ok) {
      for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
    }
  }

  public ListPopup createListPopup(ListPopupStep<?> step) { return new StandInPopup(step); }

  public ListPopup createListPopup(ListPopupStep<?> step, int maxRowCount) { return new StandInPopup(step); }

  public ListPopup createActionGroupPopup(String title, com.intellij.openapi.actionSystem.ActionGroup actionGroup,
                                          com.intellij.openapi.actionSystem.DataContext dataContext, ActionSelectionAid aid,
                                          boolean showDisabledActions) {
    // The group, context and aid are ignored, and the popup has no step, unlike the platform's,
    // which lists the group's actions.
    return new StandInPopup(null);
  }

  public ComponentPopupBuilder createComponentPopupBuilder(JComponent content, JComponent preferableFocusComponent) {
    return new ComponentPopupBuilder() {
      @Override public ComponentPopupBuilder setTitle(String title) { return this; }
      @Override public ComponentPopupBuilder setFocusable(boolean focusable) { return this; }
      @Override public ComponentPopupBuilder setRequestFocus(boolean requestFocus) { return this; }
      @Override public ComponentPopupBuilder setMovable(boolean movable) { return this; }
      @Override public ComponentPopupBuilder setResizable(boolean resizable) { return this; }
      @Override public ComponentPopupBuilder setMinSize(java.awt.Dimension minSize) { return this; }
      @Override public ComponentPopupBuilder setCancelOnClickOutside(boolean cancel) { return this; }
      @Override public ComponentPopupBuilder setCancelOnOtherWindowOpen(boolean cancel) { return this; }
      @Override public ComponentPopupBuilder setCancelKeyEnabled(boolean enabled) { return this; }
      @Override public ComponentPopupBuilder setModalContext(boolean modal) { return this; }
      // The content and every setting above are ignored, and the popup never shows.
      @Override public JBPopup createPopup() { return new StandInPopup(null); }
    };
  }

  public BalloonBuilder createHtmlTextBalloonBuilder(String htmlContent, com.intellij.openapi.ui.MessageType messageType,
                                                    javax.swing.event.HyperlinkListener listener) {
    // The message type and link listener are ignored here.
    return createBalloonBuilder(new javax.swing.JLabel(htmlContent));
  }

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
