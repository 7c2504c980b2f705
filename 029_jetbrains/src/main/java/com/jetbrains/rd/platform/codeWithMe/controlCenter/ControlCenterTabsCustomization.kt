package com.jetbrains.rd.platform.codeWithMe.controlCenter

/** Customizes the tabs that the Control Center presents. */
interface ControlCenterTabsCustomization
