package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.ui.NullableComponent
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.splitter
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * Builds a splitter only when both sides exist; with one side missing the other is returned alone,
 * and with both missing the result is null.
 */
internal fun createSplitter(
  firstComponent: BeControl?,
  secondComponent: BeControl?,
  isVertical : Boolean,
  proportion : Float
) : BeControl? {
  if (firstComponent == null) {
    return secondComponent
  }
  if (secondComponent == null) {
    return firstComponent
  }
  return splitter(firstComponent, secondComponent, isVertical, proportion)
}

internal fun JComponent.toBeModelIfVisible(trackOptions: TrackOptions, lifetime: Lifetime) : BeControl? {
  if (!isVisible) return null
  // A visible component can still report itself as null through NullableComponent, so it is
  // skipped too.
  if (NullableComponent.Check.isNull(this)) return null
  return toBeModel(trackOptions, lifetime)
}
