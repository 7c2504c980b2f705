/*
 * Stop state with a message and an optional cause that stays null when none is given.
 */
package com.intellij.kubernetes.util

data class WatchStoppedWithException(val message: String, val exception: Throwable? = null) : WatchLastStopState()
