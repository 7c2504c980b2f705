// Stand-in for the host platform's RuntimeModuleId: the name of a module of the product's runtime module repository.
package com.intellij.platform.runtime.repository

data class RuntimeModuleId private constructor(val stringId: String) {
  companion object {
    fun raw(stringId: String): RuntimeModuleId = RuntimeModuleId(stringId)
  }
}
