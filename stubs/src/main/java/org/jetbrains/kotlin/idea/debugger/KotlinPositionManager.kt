// Stand-in for the Kotlin plug-in's KotlinPositionManager: maps Kotlin code of the debugged program to its source. The
// stand-in host has no Kotlin debugger, so it knows no positions and shows each frame as a plain Kotlin frame.
package org.jetbrains.kotlin.idea.debugger

import com.intellij.debugger.MultiRequestPositionManager
import com.intellij.debugger.NoDataException
import com.intellij.debugger.SourcePosition
import com.intellij.debugger.engine.DebugProcess
import com.intellij.debugger.engine.PositionManagerAsync
import com.intellij.debugger.engine.PositionManagerWithMultipleStackFrames
import com.intellij.debugger.requests.ClassPrepareRequestor
import com.intellij.debugger.ui.impl.watch.StackFrameDescriptorImpl
import com.intellij.xdebugger.frame.XStackFrame
import com.sun.jdi.Location
import com.sun.jdi.ReferenceType
import com.sun.jdi.request.ClassPrepareRequest
import org.jetbrains.kotlin.idea.debugger.core.stackFrame.KotlinStackFrame
import java.util.concurrent.CompletableFuture

open class KotlinPositionManager(val debugProcess: DebugProcess) :
  MultiRequestPositionManager, PositionManagerWithMultipleStackFrames, PositionManagerAsync {

  override fun getSourcePosition(location: Location?): SourcePosition? = throw NoDataException.INSTANCE

  override fun getSourcePositionAsync(location: Location?): CompletableFuture<SourcePosition> =
    CompletableFuture.failedFuture(NoDataException.INSTANCE)

  override fun getAllClasses(classPosition: SourcePosition): List<ReferenceType> = throw NoDataException.INSTANCE

  override fun locationsOfLine(type: ReferenceType, position: SourcePosition): List<Location> = throw NoDataException.INSTANCE

  override fun createPrepareRequest(requestor: ClassPrepareRequestor, position: SourcePosition): ClassPrepareRequest? =
    createPrepareRequests(requestor, position).firstOrNull()

  override fun createPrepareRequests(requestor: ClassPrepareRequestor, position: SourcePosition): List<ClassPrepareRequest> = emptyList()

  override fun createStackFrames(descriptor: StackFrameDescriptorImpl): List<XStackFrame>? = listOf(KotlinStackFrame(descriptor))
}
