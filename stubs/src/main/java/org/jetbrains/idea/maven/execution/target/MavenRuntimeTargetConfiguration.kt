// Stand-in for the Maven plug-in's MavenRuntimeTargetConfiguration: Maven's runtime on a run target, with what each
// volume of it keeps on the target.
package org.jetbrains.idea.maven.execution.target

import com.intellij.execution.target.LanguageRuntimeType.VolumeDescriptor

open class MavenRuntimeTargetConfiguration {
  private val volumeData = mutableMapOf<VolumeDescriptor, Any>()

  /**
   * Nothing puts data in this map, so every volume gives null here, unlike the plug-in.
   */
  fun getTargetSpecificData(volumeDescriptor: VolumeDescriptor): Any? = volumeData[volumeDescriptor]
}
