/*
 * Sealed, so its subtypes must live in this module and package, and a when over them can be
 * exhaustive.
 */
package com.intellij.kubernetes.util

sealed interface WatchStatusChangedEvent : StateValueEvent
