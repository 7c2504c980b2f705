// Stand-in for the host platform's RuntimeModuleIntrospection: the stand-in host runs from a plain class path, with no
// runtime module repository.
package com.intellij.platform.bootstrap

import com.intellij.platform.runtime.repository.RuntimeModuleRepository

object RuntimeModuleIntrospection {
  val moduleRepository: RuntimeModuleRepository? get() = null
}
