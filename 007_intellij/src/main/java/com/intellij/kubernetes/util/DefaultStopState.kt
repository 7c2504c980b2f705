/*
 * Default watch stop reason, also usable as a status-change event.
 */
package com.intellij.kubernetes.util

data object DefaultStopState : WatchLastStopState(null), ManualUpdateStatusChangedEvent
