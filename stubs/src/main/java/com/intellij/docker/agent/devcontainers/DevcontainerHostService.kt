// Stand-in for the Docker plug-in's DevcontainerHostService: inside a Dev Container, reads the config that the plug-in left
// there. Its path is DEVCONTAINER_CONFIG_PATH, or the system property devcontainer.host.config.
package com.intellij.docker.agent.devcontainers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path

class DevcontainerHostService private constructor(private val configFile: Path) {
  suspend fun readConfig(): DevcontainerConfig = withContext(Dispatchers.IO) {
    configJson.decodeFromString(DevcontainerConfig.serializer(), Files.readString(configFile))
  }

  companion object {
    /** The service when the IDE runs inside a Dev Container, else null. */
    fun tryCreateInstance(): DevcontainerHostService? {
      val configFile = Path.of(System.getProperty("devcontainer.host.config", DEVCONTAINER_CONFIG_PATH))
      return if (Files.isRegularFile(configFile)) DevcontainerHostService(configFile) else null
    }
  }
}
