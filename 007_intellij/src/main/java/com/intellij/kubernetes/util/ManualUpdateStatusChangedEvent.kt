/*
 * Marker subtype of StateValueEvent for manual-update status changes; it declares no members.
 */
package com.intellij.kubernetes.util

interface ManualUpdateStatusChangedEvent : StateValueEvent {
}
