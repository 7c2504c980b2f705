/*
 * Each registered extension can veto availability; the feature counts as available unless some
 * extension reports false.
 */
package com.intellij.cwm.plugin.common

import com.intellij.openapi.extensions.ExtensionPointName

abstract class CodeWithMeAvailabilityService {
  abstract fun isAvailable(): Boolean

  companion object {
    fun isAvailable(): Boolean {
      // With no extensions, all() is already true, so isEmpty only short-circuits.
      return EP_NAME.extensionList.isEmpty() || EP_NAME.extensionList.all { it.isAvailable() }
    }

    val EP_NAME = ExtensionPointName.create<CodeWithMeAvailabilityService>("")
  }
}
