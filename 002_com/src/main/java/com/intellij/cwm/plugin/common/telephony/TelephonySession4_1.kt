/*
 * Invoking marks the conference as joined when no user managers exist and a join is in progress.
 */
package com.intellij.cwm.plugin.common.telephony

private class TelephonySession4_1(private val session: TelephonySession) {
  public operator fun invoke() {
    val managers = TelephonySession.userManagers()
    // Any non-null managers leave both flags unchanged.
    if (managers != null) return
    val joiningCall = session.joiningCall
    if (!(joiningCall.value)) return
    session.conferenceJoined.set(true)
    session.joiningCall.set(false)
  }

  private companion object {
    private val errorMessage: String = ""
  }
}
