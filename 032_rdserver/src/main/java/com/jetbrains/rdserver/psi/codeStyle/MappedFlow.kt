/*
 * Turns a stream of Unit change signals into a stream of byte arrays for one file of one project.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(val flow: Flow<Unit>, val virtualFile: VirtualFile, val project: Project) : Flow<ByteArray> {
    override suspend fun collect(collector: FlowCollector<ByteArray>) {
        // Each collection wraps the downstream collector, so every upstream signal passes through
        // MappedCollector.
        flow.collect(MappedCollector(collector, virtualFile, project))
    }
}
