// Stand-in for the host platform's ApplicationLoadListener: runs before the application loads its settings.
package com.intellij.ide

import com.intellij.openapi.application.Application
import java.nio.file.Path

interface ApplicationLoadListener {
  suspend fun beforeApplicationLoaded(application: Application, configPath: Path)
}
