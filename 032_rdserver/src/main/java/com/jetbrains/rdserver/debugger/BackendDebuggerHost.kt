package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.frame.XValue
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.codeWithMe.model.SuspendContextModel
import com.jetbrains.codeWithMe.model.XSourcePositionModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ViewableList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The debug sessions that a client sees. */
class DebuggerModel {
  val sessions = ViewableList<CodeWithMeDebuggerSessionModel>()
}

/** Mirrors the project's debug processes to a client: one session model per process, while the process lives. */
@Service(Service.Level.PROJECT)
class BackendDebuggerHost(val session: ClientProjectSession) : LifetimedService() {
  /** A debug process and the lifetime and model it has on the client. */
  class ProcessInfo(val processLifetime: LifetimeDefinition, val model: CodeWithMeDebuggerSessionModel)

  val processMap: MutableMap<XDebugProcess, ProcessInfo> = ConcurrentHashMap()
  /**
   * Weak keys drop a frame's id once the frame is collected. WeakHashMap is not thread-safe, hence
   * the lock.
   */
  private val frameIds = java.util.WeakHashMap<com.intellij.xdebugger.frame.XStackFrame, Int>()
  /**
   * Ids start at 1 and are never reused while the service lives.
   */
  private val nextFrameId = AtomicInteger()

  /** The id that the client knows the frame by, given on first use (the stack is the frame's own). */
  fun getOrCreateFrameId(stack: com.intellij.xdebugger.frame.XExecutionStack, frame: com.intellij.xdebugger.frame.XStackFrame): Int =
    synchronized(frameIds) { frameIds.getOrPut(frame) { nextFrameId.incrementAndGet() } }
  val debuggerModel = DebuggerModel()

  fun onSessionModelInitialized(model: CodeWithMeDebuggerSessionModel, process: XDebugProcess) {
    // The process's lifetime is nested in the service's, so it ends at the latest when the service
    // is disposed.
    processMap[process] = ProcessInfo(serviceLifetime.createNested(), model)
    debuggerModel.sessions.add(model)
  }

  companion object {
    /**
     * Shared by all hosts, so every session model in this process gets a distinct name:
     * "debugSession#1", then "debugSession#2", and so on.
     */
    private val sessionIds = AtomicInteger()

    @JvmStatic
    fun `syncDebugProcessToProtocol0$createSessionModel`(host: BackendDebuggerHost, process: XDebugProcess): CodeWithMeDebuggerSessionModel =
      CodeWithMeDebuggerSessionModel("debugSession#" + sessionIds.incrementAndGet())

    /** Whether the client shows the host's own debugger windows: only a guest does; the controller has its own. */
    fun useLuxDebugger(session: ClientAppSession): Boolean = !session.isController

    fun getInstance(session: ClientProjectSession): BackendDebuggerHost = session.service()
  }
}

/** Where the paused program stands, as the client sees it. */
fun XSuspendContext.createSuspendContextModel(session: ClientProjectSession, process: XDebugProcess): SuspendContextModel =
  SuspendContextModel(activeExecutionStack?.displayName)

/** The position as the client knows it: its file (by the file's path) and line. */
fun XSourcePosition.toModel(session: ClientAppSession): XSourcePositionModel? = XSourcePositionModel(RdFileId(file.path.hashCode()), line)

/** The values that a client marked in a debug process, by marker. */
@Service(Service.Level.PROJECT)
class BackendValueMarkersManager {
  private val markers = ConcurrentHashMap<XDebugProcess, MutableMap<Int, XValue>>()

  fun markValue(process: XDebugProcess, value: XValue, marker: Int) {
    // Each process's marker map is made on first use. A marker given again replaces its earlier
    // value.
    markers.computeIfAbsent(process) { ConcurrentHashMap() }[marker] = value
  }

  fun unmarkValue(process: XDebugProcess, value: XValue, marker: Int) {
    // Removes the marker only while it still maps to this same value, so a marker moved to another
    // value stays.
    markers[process]?.remove(marker, value)
  }

  companion object {
    fun getInstance(session: ClientProjectSession): BackendValueMarkersManager = session.service()
  }
}
