// Stand-in for the host platform's TargetEnvironment and its volumes.
package com.intellij.execution.target

import com.intellij.openapi.progress.ProgressIndicator
import java.nio.file.Path

abstract class TargetEnvironment(open val request: TargetEnvironmentRequest) {
  interface Volume {
    val localRoot: Path

    val targetRoot: String

    fun resolveTargetPath(relativePath: String): String
  }

  interface UploadableVolume : Volume {
    fun upload(relativePath: String, targetProgressIndicator: TargetProgressIndicator)
  }

  interface DownloadableVolume : Volume {
    fun download(relativePath: String, progressIndicator: ProgressIndicator)
  }
}
