package com.intellij.ide.ui.license;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ui.components.JBList;
import javax.swing.DefaultListModel;

/** The list of stores a selection page offers, in its session. */
public class SelectableList extends JBList<FileStore> {
  private final short keyHigh;
  private final ClientSession2 session;
  private final char keyMid;
  private final int keyLow;

  /**
   * The list shows this model itself, so later changes to the model appear in the list. The key
   * parts and session are only stored.
   */
  public SelectableList(short keyHigh, DefaultListModel<FileStore> model, ClientSession2 session, char keyMid, int keyLow) {
    super(model);
    this.keyHigh = keyHigh;
    this.session = session;
    this.keyMid = keyMid;
    this.keyLow = keyLow;
  }
}
