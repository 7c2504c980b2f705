package com.intellij.clouds.docker.gateway.logs

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

/**
 * The log of collecting a Dev Container's logs.
 */
internal object DevcontainerLogsCollector {
  /**
   * All log-collecting code logs under this one class name.
   */
  val logger: Logger = logger<DevcontainerLogsCollector>()
}
