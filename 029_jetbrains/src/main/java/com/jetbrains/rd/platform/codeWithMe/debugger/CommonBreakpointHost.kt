package com.jetbrains.rd.platform.codeWithMe.debugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointListener
import com.intellij.xdebugger.breakpoints.XBreakpointManager
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.codeWithMe.model.CWMLineBreakpointModel
import com.jetbrains.codeWithMe.model.CodeWithMeBreakpointsModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.platform.util.idea.LifetimedService
import java.util.Collections
import java.util.IdentityHashMap

/**
 * The line breakpoints of a project kept in step with the protocol's breakpoints model, on either side of split mode:
 * each breakpoint of the model is put in the project's breakpoint manager while it is in the model, and each line
 * breakpoint put in the project (unless the side ignores it) is added to the model.
 */
abstract class CommonBreakpointHost(val project: Project) : LifetimedService() {
  abstract val model: CodeWithMeBreakpointsModel

  /** The breakpoints put in the project for breakpoints of the model, which are not sent back. */
  private val fromModel: MutableSet<XBreakpoint<*>> = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap()))

  /** The model's breakpoints that stand for breakpoints of the project, which are not put in it again. */
  private val fromProject: MutableSet<CWMLineBreakpointModel> = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap()))

  /** Whether this thread is putting a breakpoint of the model in the project, whose added listener then skips it. */
  private val addingFromModel = ThreadLocal.withInitial { false }

  /** Puts the model's line breakpoint [model] of this type in the project. */
  protected abstract fun <P : XBreakpointProperties<*>> XLineBreakpointType<P>.addLineBreakpointImpl(
    breakpointManager: XBreakpointManager,
    file: VirtualFile,
    model: CWMLineBreakpointModel,
  ): XLineBreakpoint<P>

  protected abstract fun findFile(fileId: RdFileId): VirtualFile

  /** The model's id of the file, or null for a file the model does not know. */
  protected abstract fun findFileId(file: VirtualFile): RdFileId?

  /** Called before a breakpoint of the project is added to the model. */
  protected abstract fun beforeBreakpointAdd(breakpoint: XBreakpoint<*>)

  /** Whether the breakpoint stays out of the model. */
  protected abstract fun doIgnoreBreakpoint(breakpoint: XBreakpoint<*>): Boolean

  /** Starts keeping the project's line breakpoints of the registered line types and the model in step. */
  fun bindWithModel() {
    val manager = XDebuggerManager.getInstance(project).breakpointManager
    val lineTypes = XBreakpointType.EXTENSION_POINT_NAME.extensionList.filterIsInstance<XLineBreakpointType<*>>()
    model.breakpoints.view(serviceLifetime) { breakpointLifetime, _, breakpointModel ->
      if (breakpointModel in fromProject) return@view
      val type = lineTypes.firstOrNull { it.id == breakpointModel.typeId } ?: return@view
      addingFromModel.set(true)
      val breakpoint = try { type.addLineBreakpointImpl(manager, findFile(breakpointModel.fileId), breakpointModel) } finally { addingFromModel.set(false) }
      fromModel += breakpoint
      breakpointLifetime.onTermination {
        fromModel -= breakpoint
        manager.removeBreakpoint(breakpoint)
      }
    }
    for (type in lineTypes) listenTo(manager, type)
  }

  private fun <P : XBreakpointProperties<*>> listenTo(manager: XBreakpointManager, type: XLineBreakpointType<P>) {
    manager.addBreakpointListener(type, object : XBreakpointListener<XLineBreakpoint<P>> {
      override fun breakpointAdded(breakpoint: XLineBreakpoint<P>) {
        if (addingFromModel.get() || breakpoint in fromModel || doIgnoreBreakpoint(breakpoint)) return
        val file = breakpoint.sourcePosition?.file ?: return
        val fileId = findFileId(file) ?: return
        beforeBreakpointAdd(breakpoint)
        val breakpointModel = CWMLineBreakpointModel(type.id, fileId, breakpoint.line)
        fromProject += breakpointModel
        model.breakpoints.add(breakpointModel)
      }
    })
  }
}
