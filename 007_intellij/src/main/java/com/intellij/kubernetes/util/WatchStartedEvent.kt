/*
 * Singleton watch-status event with no payload, marking a watch that has started.
 */
package com.intellij.kubernetes.util

data object WatchStartedEvent : WatchStatusChangedEvent
