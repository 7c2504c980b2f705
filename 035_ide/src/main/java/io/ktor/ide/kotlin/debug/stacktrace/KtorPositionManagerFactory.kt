package io.ktor.ide.kotlin.debug.stacktrace

import com.intellij.debugger.PositionManager
import com.intellij.debugger.PositionManagerFactory
import com.intellij.debugger.engine.DebugProcess
import org.jetbrains.kotlin.idea.debugger.KotlinPositionManager

/**
 * Gives each debug session the Ktor position manager around the Kotlin one.
 */
class KtorPositionManagerFactory : PositionManagerFactory() {
  /**
   * Every debug process gets its own Kotlin position manager, wrapped by the Ktor one.
   */
  override fun createPositionManager(process: DebugProcess): PositionManager = KtorPositionManager(KotlinPositionManager(process))
}
