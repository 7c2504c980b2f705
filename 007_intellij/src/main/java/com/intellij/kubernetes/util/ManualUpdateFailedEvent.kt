/*
 * Manual-update status event holding a message and an optional cause.
 */
package com.intellij.kubernetes.util

class ManualUpdateFailedEvent(
  val message: String,
  val exception: Throwable? = null
) : ManualUpdateStatusChangedEvent
