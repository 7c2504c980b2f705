/*
 * Default event reported when the manual-update status changes.
 */
package com.intellij.kubernetes.util

data object DefaultManualUpdateStatusChangedState : ManualUpdateStatusChangedEvent
