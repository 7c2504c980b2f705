// Stand-in for the Kotlin plug-in's coroutine debugger helpers.
package org.jetbrains.kotlin.idea.debugger.coroutine.util

import com.intellij.debugger.NoDataException
import com.intellij.debugger.SourcePosition
import com.intellij.debugger.engine.DebugProcessImpl
import com.sun.jdi.Location
import org.jetbrains.kotlin.idea.debugger.KotlinPositionManager

/** The source position of the location, as the Kotlin position manager of the process finds it; null when unknown. */
fun Location.findPosition(debugProcess: DebugProcessImpl): SourcePosition? =
  try {
    // Always null here, as this stub's manager throws for every location.
    KotlinPositionManager(debugProcess).getSourcePosition(this)
  }
  catch (e: NoDataException) {
    null
  }
