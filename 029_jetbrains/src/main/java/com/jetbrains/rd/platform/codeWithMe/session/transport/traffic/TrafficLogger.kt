/*
 * Holds one shared logger, registered under the TrafficMeter class, for traffic tracing.
 */
package com.jetbrains.rd.platform.codeWithMe.session.transport.traffic

import com.intellij.openapi.diagnostic.Logger

object TrafficLogger {
  val logger: Logger = Logger.getInstance(TrafficMeter::class.java)

}
