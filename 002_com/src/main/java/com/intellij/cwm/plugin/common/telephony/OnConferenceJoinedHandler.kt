/*
 * Records on the session that the conference was joined and that joining has ended.
 */
package com.intellij.cwm.plugin.common.telephony

private class OnConferenceJoinedHandler(
  private val parsedJitsiEvent: JitsiEvent,
  private val session: TelephonySession,
) {
  suspend operator fun invoke() {
    // Only a case-insensitive "true" sets the flag; null or any other text leaves it unchanged.
    if (java.lang.Boolean.parseBoolean(parsedJitsiEvent.parameters.message)) {
      session.isCallInBrowser.set(true)
    }
    session.conferenceJoined.set(true)
    session.joiningCall.set(false)
  }
}
