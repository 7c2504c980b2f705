// Stand-in for the host platform's value-hint RPC: whether a value hint can show at an offset of an editor, and the
// expression there. The stand-in host answers in-process from the project's paused debug session.
package com.intellij.xdebugger.impl.rpc

import com.intellij.openapi.editor.impl.EditorId
import com.intellij.openapi.editor.impl.findEditorOrNull
import com.intellij.platform.project.ProjectId
import com.intellij.platform.project.findProjectOrNull
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.evaluation.ExpressionInfo
import com.intellij.xdebugger.impl.evaluate.quick.common.ValueHintType
import kotlinx.coroutines.future.await
import org.jetbrains.concurrency.asCompletableFuture

interface XDebuggerValueLookupHintsRemoteApi {
  suspend fun canShowHint(projectId: ProjectId, editorId: EditorId, offset: Int, hintType: ValueHintType): Boolean

  suspend fun getExpressionInfo(projectId: ProjectId, editorId: EditorId, offset: Int, hintType: ValueHintType): ExpressionInfo?

  companion object {
    private val local = object : XDebuggerValueLookupHintsRemoteApi {
      private fun evaluator(projectId: ProjectId) =
        projectId.findProjectOrNull()?.let { XDebuggerManager.getInstance(it).currentSession?.currentStackFrame?.evaluator }

      override suspend fun canShowHint(projectId: ProjectId, editorId: EditorId, offset: Int, hintType: ValueHintType): Boolean =
        editorId.findEditorOrNull() != null && evaluator(projectId) != null

      override suspend fun getExpressionInfo(projectId: ProjectId, editorId: EditorId, offset: Int, hintType: ValueHintType): ExpressionInfo? {
        val project = projectId.findProjectOrNull() ?: return null
        val editor = editorId.findEditorOrNull() ?: return null
        val evaluator = evaluator(projectId) ?: return null
        return evaluator.getExpressionInfoAtOffsetAsync(project, editor.document, offset, hintType == ValueHintType.MOUSE_CLICK_HINT)
          .asCompletableFuture().await()
      }
    }

    fun getInstance(): XDebuggerValueLookupHintsRemoteApi = local
  }
}
