/*
 * Sealed base for state events that carry an optional value.
 */
package com.intellij.kubernetes.util

sealed class WatchLastStopState(val value: Any? = null) : StateValueEvent
