/*
 * Defines how requests between diagram endpoints are found: either a full network grown from a
 * seed, or only the requests behind one existing edge. A shared helper resolves candidates in
 * chunks and groups them by module.
 */
package com.intellij.microservices.ui.diagrams.model

import com.google.common.graph.Network
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramEdge
import com.intellij.microservices.ui.diagrams.utils.chunkedUnderReadAction
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.psi.PsiElement

interface RequestsSearcher {

  fun search(
    seed: MsDiagramSeed,
    searchParams: SearchParams,
    indicator: ProgressIndicator?,
  ): Network<MsDiagramEndpoint, MsDiagramRequest>

  fun searchForRequestsFormingAnEdge(
    edge: MsDiagramEdge,
    searchParams: SearchParams,
    indicator: ProgressIndicator?,
  ): Iterable<MsDiagramRequest>

  data class SearchParams(val fromTests: Boolean, val fromLibraries: Boolean)

  companion object {
    // Number of variants resolved in each chunk handed to chunkedUnderReadAction.
    const val RESOLVE_CHUNK_SIZE: Int = 50

    fun <T> resolveAllAndGroupByModules(
      variants: Sequence<T>, indicator: ProgressIndicator?, resolve: (T) -> PsiElement?,
    ): Map<Module, List<T>> = variants.chunkedUnderReadAction(RESOLVE_CHUNK_SIZE) { chunk ->
      runReadAction {
        chunk.mapNotNull {
          // Checked for every variant, so cancellation is noticed inside a chunk. A null indicator
          // means no check.
          indicator?.checkCanceled()
          // Drops variants that resolve to null or to an element with no module. Each remaining
          // variant is paired with its module so groupBy can key on it, and input order is kept
          // within each module's list.
          resolve(it)?.let(ModuleUtil::findModuleForPsiElement)?.let { module -> module to it }
        }
      }
    }.asSequence().flatten().groupBy({ it.first }) { it.second }
  }
}
