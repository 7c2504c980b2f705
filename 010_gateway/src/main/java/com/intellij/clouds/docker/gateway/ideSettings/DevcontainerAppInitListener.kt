/*
 * At application start, reads the Dev Container config through the host service, if one can be
 * created. Any plugin IDs listed under customizations.jetbrains.plugins are handed to
 * DevcontainerPluginManager. The options path is computed only for logging.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.docker.agent.devcontainers.DevcontainerHostService
import com.intellij.ide.ApplicationInitializedListener
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import java.nio.file.Path

private val logger = logger<DevcontainerAppInitListener>()

internal class DevcontainerAppInitListener : ApplicationInitializedListener {
  override suspend fun execute() {
    logger.info("Started")
    val configPath = PathManager.getConfigDir().toString()
    val optionsPath = Path.of(configPath, "options")
    logger.info("Options path: $optionsPath")

    val service = DevcontainerHostService.tryCreateInstance()
    if (service != null) {
      val config = service.readConfig()
      logger.info("Configuration read")

      // A null anywhere in this chain skips plugin setup.
      config.customizations?.jetbrains?.plugins?.let {
        DevcontainerPluginManager(it).setupPlugins()
      }
    }
  }
}
