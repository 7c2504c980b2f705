// Stand-in for the host platform's RemoteTransferUIManager: marks components that remote UI must leave alone. The
// stand-in host shows no remote UI, so there is nothing to mark.
package com.intellij.ui;

public final class RemoteTransferUIManager {
  private RemoteTransferUIManager() { }

  public static void forbidBeControlizationInLux(Object component, Object parentDisposable) { }
}
