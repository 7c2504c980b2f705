package com.intellij.ide.placeholder;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** The consent dialog of a consent dialog helper for a session. */
public class ConsentDialog extends DialogWrapper {
  private final short keyHigh;
  private final char keyMid;
  private final int keyLow;
  private final ClientSession2 session;

  public ConsentDialog(short keyHigh, char keyMid, int keyLow, ClientSession2 session) {
    super(true);
    this.keyHigh = keyHigh;
    this.keyMid = keyMid;
    this.keyLow = keyLow;
    this.session = session;
  }

  @Override
  protected JComponent createCenterPanel() {
    // An empty panel, new on each call; the session and key parts play no part in building it.
    return new JPanel();
  }
}
