/*
 * Sealed root of the watcher events, so every implementation must be in this package and module.
 */
package com.intellij.kubernetes.util

sealed interface StateValueEvent {
}
