package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.flow.FlowCollector

/** Turns each change of the code style into the file's current indent options, as bytes (indent, tab size, use tabs). */
class MappedCollector(private val downstream: FlowCollector<ByteArray>, private val virtualFile: VirtualFile, private val project: Project) :
  FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    // Without indent options for the file, nothing is emitted.
    val options = CurrentIndentOptionsProvider(virtualFile, project).invoke() ?: return
    // One byte each: indent 4, tab 4, spaces gives [4, 4, 0]; sizes above 127 wrap to negative
    // bytes.
    downstream.emit(byteArrayOf(options.INDENT_SIZE.toByte(), options.TAB_SIZE.toByte(), if (options.USE_TAB_CHARACTER) 1 else 0))
  }
}
