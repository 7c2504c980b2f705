/*
 * Suspendable callback that flags the notification model expired, then terminates its lifetime
 * definition; the coroutine scope it receives goes unused.
 */
package com.jetbrains.rdserver.ui.notification

import com.jetbrains.codeWithMe.model.NewNotificationModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

import kotlinx.coroutines.CoroutineScope

// Marks the notification as expired and ends its lifetime.
internal class BackendNotificationsHostSendNotificationClosure3x1(
  private val model: NewNotificationModel,
  private val lifetime: LifetimeDefinition
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    model.isExpired.set(true)
    // The flag is set first, so the change happens while the lifetime is still alive.
    lifetime.terminate()
  }
}
