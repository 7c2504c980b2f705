package com.intellij.quarkus

import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

/**
 * Icons of the Quarkus support. The icon images are not in the tree, so each is a blank placeholder.
 */
object QuarkusIcons {
  /**
   * JvmField lets Java code read QuarkusIcons.Quarkus as a plain static field.
   */
  @JvmField
  val Quarkus: Icon = EmptyIcon.ICON_16
}
