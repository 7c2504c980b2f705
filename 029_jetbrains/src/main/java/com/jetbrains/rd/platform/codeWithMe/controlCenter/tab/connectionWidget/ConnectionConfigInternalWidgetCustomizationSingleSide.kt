package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.platform.codeWithMe.controlCenter.ControlCenterSingleSideTabsCustomization
import com.jetbrains.rd.util.lifetime.Lifetime

/** A Control Center tab on one side of the connection: shown when available, with its control built per lifetime. */
interface ConnectionConfigInternalWidgetCustomizationSingleSide : ControlCenterSingleSideTabsCustomization {
  /**
   * Checked first; getControl is for projects where this returns true.
   */
  fun isAvailable(project: Project): Boolean

  fun getControl(lifetime: Lifetime, project: Project): BeControl
}
