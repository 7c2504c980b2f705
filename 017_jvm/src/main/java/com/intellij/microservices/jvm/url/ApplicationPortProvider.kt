package com.intellij.microservices.jvm.url

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module

/**
 * Tells the ports that a framework's application in a module listens on (extension point
 * `com.intellij.microservices.jvm.applicationPortProvider`).
 */
interface ApplicationPortProvider {
  /**
   * May be empty; duplicates across providers are removed by the companion's getApplicationPorts.
   */
  fun getApplicationPorts(module: Module): List<Int>

  /**
   * distinct keeps the first occurrence: providers giving [8080, 9090] and [8080] yield [8080,
   * 9090].
   */
  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ApplicationPortProvider> = ExtensionPointName.create("com.intellij.microservices.jvm.applicationPortProvider")

    /** The ports that all registered providers tell for the module, each once. */
    @JvmStatic
    @JvmName("getAllApplicationPorts")
    fun getApplicationPorts(module: Module): List<Int> = EP_NAME.extensionList.flatMap { it.getApplicationPorts(module) }.distinct()
  }
}
