package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import java.awt.Component

/** The inspector of a drawn host window: the component the user selected in it. */
class LuxInspectorDialog(val holder: LuxFrontendComponentHolder) {
  /**
   * Null while nothing is selected; AtomicProperty lets its listeners hear each change.
   */
  val selectedComponent: AtomicProperty<Component?> = AtomicProperty(null)
}
