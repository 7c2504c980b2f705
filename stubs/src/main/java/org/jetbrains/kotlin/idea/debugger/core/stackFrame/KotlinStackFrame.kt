// Stand-in for the Kotlin plug-in's KotlinStackFrame: a frame of Kotlin code in the debugger.
package org.jetbrains.kotlin.idea.debugger.core.stackFrame

import com.intellij.debugger.engine.JavaStackFrame
import com.intellij.debugger.ui.impl.watch.StackFrameDescriptorImpl

open class KotlinStackFrame(val descriptor: StackFrameDescriptorImpl) : JavaStackFrame(descriptor, true)
