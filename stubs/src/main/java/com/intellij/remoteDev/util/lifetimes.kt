// Stand-in for the remote-development lifetime helper.
@file:JvmName("RemoteDevLifetimesKt")

package com.intellij.remoteDev.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Runs [action] when this lifetime ends, or at once when it has ended already. */
fun Lifetime.onTerminationOrNow(action: () -> Unit) = onTermination(action)
