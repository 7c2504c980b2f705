/*
 * Connects the frontend's breakpoints to the protocol breakpoints model of the client project
 * session, and does nothing while split debugger mode is on. The protocol listener turns each
 * remote breakpoint type model into an XBreakpointType extension that lives as long as that model
 * entry. The session listener binds the host to the model and watches for temporary line
 * breakpoints. When one is added, the backend is asked which line types fit that file and line, a
 * real breakpoint of one of them is toggled there, and the temporary one is removed.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointListener
import com.intellij.xdebugger.breakpoints.XBreakpointManager
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.impl.XDebuggerUtilImpl
import com.intellij.xdebugger.impl.breakpoints.XBreakpointManagerImpl
import com.intellij.xdebugger.impl.breakpoints.XLineBreakpointImpl
import com.jetbrains.codeWithMe.model.CWMLineBreakpointModel
import com.jetbrains.codeWithMe.model.CanPutAtArgs
import com.jetbrains.codeWithMe.model.CodeWithMeBreakpointsModel
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel
import com.jetbrains.codeWithMe.model.codeWithMeBreakpointsModel
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.platform.codeWithMe.debugger.CommonBreakpointHost
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.debugger.SplitDebuggerMode
import com.jetbrains.thinclient.fs.ThinClientVirtualFile
import com.jetbrains.thinclient.fs.ThinClientVirtualFileManager

@Service(Service.Level.PROJECT)
internal class ThinClientBreakpointHost(project: Project) : CommonBreakpointHost(project), Disposable {
  /**
   * Resolved on every access through the frontend project session, so it always reads that
   * session's current protocol model.
   */
  override val model: CodeWithMeBreakpointsModel
    get() = project.getFrontendProjectSession().getProtocolModel().codeWithMeBreakpointsModel

  companion object {
    private val logger = logger<ThinClientBreakpointHost>()

    fun getInstance(project: Project): ThinClientBreakpointHost = project.service<ThinClientBreakpointHost>()
  }

  /**
   * Runs once the client project session is initialized and wires the project's host instance to
   * the model.
   */
  class MySessionListener : ClientSessionListener {
    override fun projectSessionInitialized(lifetime: Lifetime, session: ClientProjectSession) {
      // breakpoints are not synced through this host in split debugger mode
      if (SplitDebuggerMode.isSplitDebugger()) {
        return
      }
      val instance = getInstance(session.project)
      instance.bindWithModel()
      instance.listenBreakpointRequests()
    }
  }

  /**
   * Starts the backend task under serviceLifetime. On success the callback gets the registered
   * ThinClientLineBreakpointType extensions whose id is in the returned list. Any other result
   * gives an empty list, so the caller still runs and can drop its temporary breakpoint.
   */
  private fun getCanPutAtTypesAsync(fileId: RdFileId, line: Int, block: (List<XLineBreakpointType<*>>) -> Unit) {
    model.getCanPutAtTypes.start(serviceLifetime, CanPutAtArgs(fileId, line)).result.advise(serviceLifetime) { result ->
      if (result is RdTaskResult.Success) {
        val types = XBreakpointType.EXTENSION_POINT_NAME.point.extensionList.filterIsInstance<ThinClientLineBreakpointType>()
          .filter { result.value.contains(it.id) }
        block(types)
      }
      else {
        block(emptyList())
      }
    }
  }

  private fun listenBreakpointRequests() {
    // Exactly one temporary type must be registered. With none or several, an error is logged and
    // no listener is added.
    val temporaryTypes = XBreakpointType.EXTENSION_POINT_NAME.point.extensionList.filterIsInstance<TemporaryLineBreakpointType>()
    if (temporaryTypes.isEmpty()) {
      logger.error("Failed to find TemporaryLineBreakpointType")
      return
    }
    if (temporaryTypes.size > 1) {
      logger.error("Multiple TemporaryLineBreakpointType was registered")
      return
    }

    XDebuggerManager.getInstance(project).breakpointManager.addBreakpointListener(
      temporaryTypes.single(),
      object : XBreakpointListener<XLineBreakpoint<XBreakpointProperties<*>>> {
        override fun breakpointAdded(breakpoint: XLineBreakpoint<XBreakpointProperties<*>>) {
          // Breakpoints without a source position are left alone, and so are breakpoints in files
          // that are not ThinClientVirtualFile (findFileId returns null for those).
          val position = breakpoint.sourcePosition ?: return
          val fileId = findFileId(position.file) ?: return
          getCanPutAtTypesAsync(fileId, position.line) { typeList ->
            if (typeList.isNotEmpty()) {
              // put a real breakpoint of one of the types the backend accepts at this line
              XDebuggerUtilImpl.toggleAndReturnLineBreakpoint(project, typeList, position, true, false, null, true)
            }
            // the temporary breakpoint is always dropped
            XDebuggerUtil.getInstance().removeBreakpoint(project, breakpoint)
          }
        }
      }
    )
  }

  /**
   * Registers breakpoint types from the protocol model as they appear.
   */
  class MyProtocolListener : SolutionExtListener<CodeWithMeBreakpointsModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: CodeWithMeBreakpointsModel) {
      // breakpoint types are not synced through this host in split debugger mode
      if (SplitDebuggerMode.isSplitDebugger()) {
        return
      }

      // Each entry gets its own lifetime. The extension is registered with a disposable nested in
      // it, so the type is unregistered when its model entry goes away.
      model.breakpointTypes.view(lifetime) { typeLifetime, _, typeModel ->
        val type = when (typeModel) {
          is LineBreakpointTypeModel -> getInstance(session.project).pickNextBreakpointType(typeModel)
          else -> ThinClientCustomBreakpointType(typeModel)
        }

        if (type == null) {
          logger.error("Failed to create a breakpoint type, skip sync of $typeModel")
          return@view
        }

        // A null type from pickNextBreakpointType was already skipped above, so only created types
        // are registered here.
        XBreakpointType.EXTENSION_POINT_NAME.point.registerExtension(type, typeLifetime.createNestedDisposable())
      }
    }
  }

  /**
   * One counter is shared by all line type models of this project. It is incremented before
   * lookup, so the first model takes index 1 and index 0 is never picked. With a three-entry list,
   * the first two models take indexes 1 and 2, and the third asks for index 3 and gets null.
   */
  private var lastUsedBreakpointTypeId: Int = 0

  private fun pickNextBreakpointType(typeModel: LineBreakpointTypeModel): ThinClientLineBreakpointType? {
    lastUsedBreakpointTypeId += 1
    return BreakpointTypesCollection.getBreakpointTypesList().getOrNull(lastUsedBreakpointTypeId)?.invoke(project, typeModel)
           ?: run {
             logger.error("No available line breakpoint types, required type id: $lastUsedBreakpointTypeId")
             return null
           }
  }

  override fun <P : XBreakpointProperties<*>> XLineBreakpointType<P>.addLineBreakpointImpl(
    breakpointManager: XBreakpointManager,
    file: VirtualFile,
    model: CWMLineBreakpointModel
  ): XLineBreakpoint<P> {
    // The breakpoint is added at the protocol model's line, with properties the type builds for
    // this file and line.
    val breakpoint = (breakpointManager as XBreakpointManagerImpl).addLineBreakpoint(
      this, file.url, model.line, createBreakpointProperties(file, model.line), false, false)

    // The UI is refreshed only when the file's document is already cached; getCachedDocument does
    // not load it.
    val document = FileDocumentManager.getInstance().getCachedDocument(file)
    if (document != null) {
      (breakpoint as XLineBreakpointImpl<*>).updateUI()
    }
    return breakpoint
  }

  override fun findFile(fileId: RdFileId): VirtualFile {
    // Maps a protocol file id to its frontend virtual file through the thin client file manager.
    return ThinClientVirtualFileManager.getInstance().getVirtualFile(fileId)
  }

  override fun findFileId(file: VirtualFile): RdFileId? {
    return (file as? ThinClientVirtualFile)?.getFileId()
  }

  override fun beforeBreakpointAdd(breakpoint: XBreakpoint<*>) {
    // nothing to do
  }

  /**
   * Returns true only for temporary line breakpoints, which exist just until the backend's answer
   * replaces them.
   */
  override fun doIgnoreBreakpoint(breakpoint: XBreakpoint<*>): Boolean {
    return breakpoint.type is TemporaryLineBreakpointType
  }
}
