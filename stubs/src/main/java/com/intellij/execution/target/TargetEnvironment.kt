// Stand-in for the host platform's TargetEnvironment and its volumes.
package com.intellij.execution.target

import com.intellij.openapi.progress.ProgressIndicator
import java.nio.file.Path

abstract class TargetEnvironment(open val request: TargetEnvironmentRequest) {
  /** A port of the target to reach from this machine, through the given local port or any free one. */
  data class TargetPortBinding(val local: Int?, val target: Int)

  /** The bindings of the ports that the request asked for, and the local ports they were given. */
  open val targetPortBindings: Map<TargetPortBinding, ResolvedPortBinding>
    get() = emptyMap()

  /** The volume on the target of each upload root that the request asked for. */
  open val uploadVolumes: Map<UploadRoot, UploadableVolume>
    get() = emptyMap()

  /** Where on the target a folder goes: a temporary folder (in the parent directory when given). */
  sealed class TargetPath {
    data class Temporary(val hint: String? = null, val parentDirectory: String? = null, val prefix: String? = null) : TargetPath()
  }

  /** A local folder to upload to the target path; volumeData is what the target type keeps for the volume. */
  class UploadRoot(val localRootPath: Path, val targetRootPath: TargetPath, val removeAtShutdown: Boolean = true) {
    var volumeData: Any? = null
  }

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
