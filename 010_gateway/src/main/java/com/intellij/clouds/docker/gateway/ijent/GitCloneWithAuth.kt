package com.intellij.clouds.docker.gateway.ijent

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

/**
 * The log of cloning sources into a container.
 */
internal object GitCloneWithAuth {
  /**
   * All cloning code logs under this one class name.
   */
  val logger: Logger = logger<GitCloneWithAuth>()
}
