// Stand-in for the host platform's PopupMenuListenerAdapter: a PopupMenuListener whose methods do nothing until overridden.
package com.intellij.ui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PopupMenuListenerAdapter implements PopupMenuListener {
  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }

  @Override
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }

  @Override
  public void popupMenuCanceled(PopupMenuEvent e) { }
}
