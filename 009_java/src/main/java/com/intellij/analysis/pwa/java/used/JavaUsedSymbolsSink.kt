package com.intellij.analysis.pwa.java.used

import com.intellij.openapi.module.Module

/**
 * Receives what a Java file depends on, as [JavaUsedDependenciesVisitor] finds it; the project-wide analysis hands
 * one in for each file it analyses.
 */
interface JavaUsedSymbolsSink {
  /** A symbol by qualified name; [onContent] when the dependency is on the symbol's content, not only its name. */
  fun emit(qualifiedName: String, onContent: Boolean)

  /** The module whose own language level the file is compiled at, or null for the project's level. */
  fun emitLevelDependency(module: Module?)

  fun emitSdkDependency()

  /**
   * moduleName is a Java module's name, not an IDE Module like the one above.
   */
  fun emitJavaModuleDependency(moduleName: String)
}
