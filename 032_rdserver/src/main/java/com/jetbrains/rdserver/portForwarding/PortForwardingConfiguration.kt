package com.jetbrains.rdserver.portForwarding

/** The ports that can be forwarded. */
object PortForwardingConfiguration {
  /**
   * Renaming the property's getter keeps it from clashing on the JVM with getValidPortsRange
   * below.
   */
  @get:JvmName("validPortsRangeValue")
  val validPortsRange: IntRange = 1..65535

  fun getValidPortsRange(): IntRange = validPortsRange
}
