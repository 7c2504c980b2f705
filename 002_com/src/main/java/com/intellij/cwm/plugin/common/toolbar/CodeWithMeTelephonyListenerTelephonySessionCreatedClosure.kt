/*
 * Subscribes, for the given lifetime, to a telephony session's signals and refreshes all toolbars
 * whenever one fires. With no action state, it also refreshes at once and follows conference,
 * microphone, camera and screen-sharing changes.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.telephony.TelephonySession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

internal class CodeWithMeTelephonyListenerTelephonySessionCreatedClosure(
  private val lifetime: Lifetime,
  private val session: TelephonySession
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Only the joining-call subscription is made when an action state is present
    if (CWMAction.getState() == null) {
      // Refreshes immediately rather than waiting for the first change.
      updateAllToolbars(lifetime)
      session.conferenceJoined.advise(lifetime) { updateAllToolbars(lifetime) }
      session.microphoneEnabled.advise(lifetime) { updateAllToolbars(lifetime) }
      session.cameraEnabled.advise(lifetime) { updateAllToolbars(lifetime) }
      session.screenSharingEnabled.advise(lifetime) { updateAllToolbars(lifetime) }
    }
    // Runs in both branches; all handlers stop when the lifetime ends.
    session.joiningCall.advise(lifetime) { updateAllToolbars(lifetime) }
  }
}
