package com.intellij.xdebugger.impl.parallelStacks.base

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

/**
 * Names both the loaded bundle and the bundle that PropertyKey checks keys against, so one
 * constant serves both.
 */
private const val PATH_TO_BUNDLE: String = "messages.XDebuggerParallelStacksBundle"

/**
 * Messages of the debugger's parallel stacks view.
 */
object XDebuggerParallelStacksBundle {
  /**
   * The class is passed so the bundle is loaded through this class's loader.
   */
  private val INSTANCE = DynamicBundle(XDebuggerParallelStacksBundle::class.java, PATH_TO_BUNDLE)

  /**
   * JvmStatic lets Java callers use message without INSTANCE.
   */
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any?): @Nls String =
    INSTANCE.getMessage(key, *params)
}
