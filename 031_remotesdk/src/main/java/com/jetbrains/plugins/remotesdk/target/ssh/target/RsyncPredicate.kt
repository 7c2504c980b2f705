/*
 * Lets UI elements depend on whether rsync is available by comparing the cached status from
 * RsyncStatusService. The two factories build predicates that test for the installed status and
 * for the not-installed status. addListener re-evaluates the predicate on each service
 * notification.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.openapi.Disposable
import com.intellij.ssh.rsync.RsyncStatusService
import com.intellij.ui.layout.ComponentPredicate

abstract class RsyncPredicate(private val parentDisposable: Disposable) : ComponentPredicate() {
  companion object {
    fun createRsyncInstalledPredicate(parentDisposable: Disposable): RsyncPredicate {
      return object : RsyncPredicate(parentDisposable) {
        override fun invoke(): Boolean {
          return RsyncStatusService.getInstance().cachedRsyncStatus == RsyncStatusService.Status.INSTALLED_AND_CONFIGURED
        }
      }
    }

    fun createRsyncNotInstalledPredicate(parentDisposable: Disposable): RsyncPredicate {
      return object : RsyncPredicate(parentDisposable) {
        override fun invoke(): Boolean {
          return RsyncStatusService.getInstance().cachedRsyncStatus == RsyncStatusService.Status.NOT_INSTALLED_OR_CONFIGURED
        }
      }
    }
  }

  override fun addListener(listener: (Boolean) -> Unit) {
    // The listener receives a freshly computed invoke() result, not the raw status, and its
    // registration is scoped to parentDisposable.
    RsyncStatusService.getInstance().addListener({ listener(invoke()) }, parentDisposable)
  }
}
