// Stand-in for the host's microservices plug-in: PathVariableSem, a declaration that takes a URL path variable, and
// the semantic key under which frameworks register such declarations.
package com.intellij.microservices.url.parameters

import com.intellij.semantic.SemKey

interface PathVariableSem {
  /** The name of the path variable. */
  val name: String
}

@JvmField
val PATH_VARIABLE_SEM_KEY: SemKey<PathVariableSem> = SemKey.createKey("PathVariableSem")
