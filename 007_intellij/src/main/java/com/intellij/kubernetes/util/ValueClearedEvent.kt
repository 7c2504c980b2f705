/*
 * Payload-free singleton state event, equal only to itself because it is a data object.
 */
package com.intellij.kubernetes.util

data object ValueClearedEvent : StateValueEvent
