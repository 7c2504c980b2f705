package com.jetbrains.rd.platform.codeWithMe.controlCenter

import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Lets to customize tabs presented in control center.
 */
interface ControlCenterSingleSideTabsCustomization : ControlCenterTabsCustomization {
  companion object {
    @JvmStatic
    val EP_NAME: ExtensionPointName<ControlCenterSingleSideTabsCustomization> =
      ExtensionPointName("")
  }
}
