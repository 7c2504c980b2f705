package com.intellij.ide.Z.R;

import com.intellij.ide.Z.C.CZ;
import com.intellij.ide.Z.C.ZH;

/** The account page's context over a session. */
public class u implements C {
  private final CZ session;
  private final ZH settings;

  /**
   * Both references are stored as given and never replaced; null is not checked.
   */
  public u(CZ session, ZH settings) {
    this.session = session;
    this.settings = settings;
  }
}
