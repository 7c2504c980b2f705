package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.intellij.ide.remote.proxy.LayoutConfig;
import javax.swing.JPanel;

/** The panel that hosts a popup of the consent and onboarding dialogs. */
public class PopupMenuHost extends JPanel {
  private long key;
  private RemoteInvoker invoker;
  private LayoutConfig layout;

  public PopupMenuHost(long key, RemoteInvoker invoker) {
    this.key = key;
    this.invoker = invoker;
  }

  public PopupMenuHost(LayoutConfig layout, long key) {
    this.layout = layout;
    this.key = key;
  }
}
