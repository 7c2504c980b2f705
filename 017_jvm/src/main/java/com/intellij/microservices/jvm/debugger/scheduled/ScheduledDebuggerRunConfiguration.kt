package com.intellij.microservices.jvm.debugger.scheduled

import com.intellij.openapi.module.Module

/**
 * A run configuration that can start its application with the scheduled method debugger agent.
 */
interface ScheduledDebuggerRunConfiguration {
  /**
   * The default resourceClassLoader below is the class loader of the implementing class.
   */
  fun containsModule(module: Module): Boolean

  /**
   * The class loader that holds the agent binaries among its resources.
   */
  val resourceClassLoader: ClassLoader
    get() = javaClass.classLoader
}
