package com.intellij.ide.coroutine.remote;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;

/** The consent dialog for an invoker and options: a consent panel that closes the dialog when done. */
public class ConsentDialogSupplier extends DialogWrapper {
  private final RemoteInvoker invoker;
  private final long key;
  private final ConsentOptionsState options;
  private final String versionName;

  public ConsentDialogSupplier(RemoteInvoker invoker, long key, ConsentOptionsState options, String versionName) {
    super(true);
    this.invoker = invoker;
    this.key = key;
    this.options = options;
    this.versionName = versionName;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new ConsentPanel(invoker, () -> close(OK_EXIT_CODE), options, key, versionName);
  }
}
