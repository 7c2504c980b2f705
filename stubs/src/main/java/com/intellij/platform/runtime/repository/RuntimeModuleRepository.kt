// Stand-in for the host platform's RuntimeModuleRepository: the product's modules and their class paths.
package com.intellij.platform.runtime.repository

import java.nio.file.Path

interface RuntimeModuleRepository {
  interface Module {
    val moduleClasspath: List<Path>
  }

  fun getModule(id: RuntimeModuleId): Module
}
