/*
 * Adapts a remote execution stack model to the debugger's XExecutionStack, wrapping each frame
 * model received over the protocol in a ThinClientStackFrame. The top frame is built at
 * construction from the model and replaced when a fetch starting at index 0 returns frames.
 * computeStackFrames serves frames from a cache once it is filled; otherwise it starts the model's
 * computeFrames task and fills the container later, in the result callback. Only fetches from
 * index 0 fill the cache, and dropStackFrameCache empties it so that the next call asks the model
 * again.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.codeWithMe.model.CodeWithMeExecutionStackModel
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.ComputeFramesArg
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

internal class ThinClientExecutionStack(
    private val lifetime: Lifetime,
    private val session: XDebugSession,
    internal val executionStackModel: CodeWithMeExecutionStackModel,
) : XExecutionStack(executionStackModel.displayName) {

    private var topFrame: ThinClientStackFrame? = executionStackModel.topFrame?.let { stackFrameModel ->
        ThinClientStackFrame(lifetime, session, stackFrameModel)
    }

    /**
     * Holds the whole list from the last fetch that began at frame 0; computeStackFrames and its
     * result callback read and write it under its own lock.
     */
    private val myStackFrameCache = ArrayList<XStackFrame>()

    /**
     * After this, the next computeStackFrames call goes back to the model instead of replaying
     * stale frames.
     */
    internal fun dropStackFrameCache() {
        myStackFrameCache.clear()
    }

    override fun getTopFrame(): XStackFrame? = topFrame

    override fun computeStackFrames(firstFrameIndex: Int, container: XStackFrameContainer) {
        synchronized(myStackFrameCache) {
            // drop skips cached frames by position, e.g. with 5 cached frames and index 2 the
            // frames at 2, 3 and 4 are added, and an index past the end adds an empty list.
            if (myStackFrameCache.isNotEmpty()) {
                // Frames already computed are served from the cache
                container.addStackFrames(myStackFrameCache.drop(firstFrameIndex), true)
                return
            }
        }

        // The request is asynchronous, so the container is filled only when the callback below
        // runs.
        executionStackModel.computeFrames.start(lifetime, ComputeFramesArg(firstFrameIndex = firstFrameIndex)).result.advise(lifetime) { result ->
            when (result) {
                is RdTaskResult.Success -> {
                    val frames: List<XStackFrame> = result.value.map { ThinClientStackFrame(lifetime, session, it) }
                    // Only a fetch from index 0 has the real top frame first; the cast holds
                    // because each element was just built as a ThinClientStackFrame.
                    if (firstFrameIndex == 0 && frames.isNotEmpty()) {
                        topFrame = frames[0] as ThinClientStackFrame
                    }
                    // Partial fetches are not cached, because cache reads treat its first element
                    // as frame 0.
                    if (firstFrameIndex == 0) {
                        synchronized(myStackFrameCache) {
                            myStackFrameCache.clear()
                            myStackFrameCache.addAll(frames)
                        }
                    }
                    container.addStackFrames(frames, true)
                }
                is RdTaskResult.Cancelled -> container.errorOccurred(PlatformFrontendSplitBundle.message("debugger.task.canceled"))
                is RdTaskResult.Fault -> container.errorOccurred(result.error.reasonMessage)
            }
        }
    }
}
