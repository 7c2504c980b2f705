package com.intellij.micronaut.provider

import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.config.MnConfigValueSearcher
import com.intellij.microservices.jvm.url.ApplicationPortProvider
import com.intellij.openapi.module.Module

/**
 * Configuration key whose value is the server port of a Micronaut application.
 */
private const val MICRONAUT_SERVER_PORT_CONFIG = "micronaut.server.port"

/**
 * Port value meaning the server picks a random port.
 */
private const val MICRONAUT_RANDOM_PORT = "-1"

/**
 * The port that a Micronaut application of a module listens on: the configured server port, or 8080; none when the
 * port is random.
 */
class MnApplicationPortProvider : ApplicationPortProvider {
  override fun getApplicationPorts(module: Module): List<Int> {
    if (!MicronautUtils.hasMicronautLibrary(module)) return emptyList()
    val value = MnConfigValueSearcher(module, false, MICRONAUT_SERVER_PORT_CONFIG).findValueText()?.trim()
    if (value == MICRONAUT_RANDOM_PORT) return emptyList()
    return listOf(value?.toIntOrNull() ?: 8080)
  }
}
