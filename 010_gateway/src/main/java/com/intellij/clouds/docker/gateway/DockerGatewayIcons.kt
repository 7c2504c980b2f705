package com.intellij.clouds.docker.gateway

import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

/**
 * The plug-in's icons. Its icon files are not in the tree, so each is a blank placeholder of its size.
 */
object DockerGatewayIcons {
  @JvmField
  val DevContainers: Icon = EmptyIcon.create(16)

  /**
   * Same as above, at 64 by 64 pixels.
   */
  @JvmField
  val DevContainers_64x64: Icon = EmptyIcon.create(64)
}
