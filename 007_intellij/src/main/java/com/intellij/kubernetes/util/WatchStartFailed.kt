/*
 * Singleton watch-status event with no payload, marking a watch that failed to start.
 */
package com.intellij.kubernetes.util

data object WatchStartFailed : WatchStatusChangedEvent
