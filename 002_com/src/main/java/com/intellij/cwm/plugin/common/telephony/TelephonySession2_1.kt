/*
 * Invoking opens the call window for the session's project.
 */
package com.intellij.cwm.plugin.common.telephony

private class TelephonySession2_1(private val session: TelephonySession) {
  public operator fun invoke() {
    val managers = TelephonySession.userManagers()
    // Exits early only when userManagers() is null and the call runs in the browser.
    if (managers == null && session.isCallInBrowser.value) return
    OpenCallWindowAction.openCallWindow(session.project)
  }

  private companion object {
    private val errorMessage: String = ""
  }
}
