/*
 * Wraps CWMCirclesPane.update in a suspending block. update runs only when the returned block is
 * invoked in a coroutine scope, not when it is created.
 */
package com.intellij.cwm.plugin.common.control.oldUi

import com.intellij.cwm.plugin.common.users.UserManager
import com.jetbrains.rd.util.lifetime.Lifetime

import kotlinx.coroutines.CoroutineScope

@Suppress("unused")
internal fun CWMCirclesPane.showUpdate(userManager: UserManager, lifetime: Lifetime): suspend CoroutineScope.() -> Unit = {
  update(userManager, lifetime)
}
