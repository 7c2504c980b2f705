// Stand-in for the Maven plug-in's TargetConfigurationMavenExtension: lets a run target decide where a Maven run's
// folders are uploaded.
package org.jetbrains.idea.maven.execution.target

import com.intellij.execution.target.LanguageRuntimeType.VolumeDescriptor
import com.intellij.execution.target.TargetEnvironment.UploadRoot
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.openapi.extensions.ExtensionPointName
import java.nio.file.Path

interface TargetConfigurationMavenExtension {
  /** The upload root of the local folder, or null to leave it to the default. */
  fun createUploadRoot(mavenRuntimeConfiguration: MavenRuntimeTargetConfiguration?, targetEnvironmentRequest: TargetEnvironmentRequest,
                       volumeDescriptor: VolumeDescriptor, localRootPath: Path): UploadRoot?

  companion object {
    val EP_NAME: ExtensionPointName<TargetConfigurationMavenExtension> =
      ExtensionPointName.create("org.jetbrains.idea.maven.targetConfigurationExtension")
  }
}
