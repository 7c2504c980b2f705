/*
 * Publishes the host's current fingerprint as the session fingerprint, then, only when no session
 * id exists, starts timestamp updates that each return a copy of that fingerprint stamped by a
 * reflectively invoked method.
 */
package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.connection.FingerprintSource
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.codeWithMe.fingerprint.HostFingerprint
import com.jetbrains.rdserver.connect.FingerprintHolder
import kotlinx.coroutines.CoroutineScope

import java.lang.reflect.InvocationTargetException

internal class UnattendedHostManagerInitUnattendedModeClosure4 : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val sessionId = UnattendedHostManager.sessionId()
    // Write the session fingerprint on the host
    val value = FingerprintHolder.state().value
    // If the holder's state is not a FingerprintSource, the cast throws and nothing is written.
    val fingerprint = HostFingerprint((value as FingerprintSource).fingerprintValue())
    val fingerprintJsonManager = FingerprintJsonManager()
    fingerprintJsonManager.writeSessionFingerprint(fingerprint)

    if (sessionId == null) {
      // Keep the stored fingerprint's timestamp up to date; the timestamp comes from a reflectively resolved method
      fingerprintJsonManager.startFingerprintTimeUpdates {
        val arguments = ReflectionHelper.invocationArguments()
        val method = ReflectionHelper.resolveMethod(-8706580664636558505L, 67486370858579L)
        val timestamp = try {
          method.invoke(null, *arguments) as Long
        } catch (e: InvocationTargetException) {
          // Rethrows the invoked method's own exception rather than the reflection wrapper.
          throw e.targetException
        }
        // Each update copies the same captured fingerprint, replacing only its timestamp.
        fingerprint.copy(timestamp = timestamp)
      }
    }
  }

}
