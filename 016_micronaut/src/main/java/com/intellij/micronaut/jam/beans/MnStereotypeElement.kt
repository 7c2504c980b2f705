package com.intellij.micronaut.jam.beans

import javax.swing.Icon

/** A bean whose annotation makes it a kind of component (a controller, a client, an endpoint), with its own icon. */
interface MnStereotypeElement : MnBeanDefinition {
  /**
   * isInDumbMode tells the implementation that indexes cannot be queried for the icon.
   */
  fun getBeanIcon(isInDumbMode: Boolean): Icon
}
