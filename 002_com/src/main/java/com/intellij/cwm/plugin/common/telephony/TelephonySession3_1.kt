/*
 * Invoking calls userManagers() without using its result, then always opens the call window for
 * the session's project.
 */
package com.intellij.cwm.plugin.common.telephony

private class TelephonySession3_1(private val session: TelephonySession) {
  public operator fun invoke() {
    TelephonySession.userManagers()
    OpenCallWindowAction.openCallWindow(session.project)
  }

  private companion object {
    private val errorMessage: String = ""
  }
}
