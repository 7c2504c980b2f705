/*
 * Singleton watch-status event with no payload, marking a watch that has stopped.
 */
package com.intellij.kubernetes.util

data object WatchStoppedEvent : WatchStatusChangedEvent
