/*
 * Binds one folding request to the viewer as a suspending function of a coroutine scope, so it can
 * be passed where such a lambda is expected; each call queries the viewer's model again.
 */
package com.intellij.platform.vcs.frontend.split.diff

import com.intellij.diff.tools.util.FoldingModelSupport
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionReply
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Requests the folded range description from the backend model and converts the reply.
 */
internal class FoldingDescriptionLambda(
  private val viewer: FrontendTwoSideDiffViewer,
  private val request: DiffFoldingDescriptionRequest,
) : suspend (CoroutineScope) -> FoldingModelSupport.FoldedRangeDescription? {

  override suspend fun invoke(p1: CoroutineScope): FoldingModelSupport.FoldedRangeDescription? {
    val reply: DiffFoldingDescriptionReply? = viewer.vcsModel.getFoldingDescription.startSuspending(request)
    // A null reply yields null; otherwise the reply's description text and anchor line become the
    // folded range description.
    return reply?.let { FoldingModelSupport.FoldedRangeDescription(it.description, it.anchorLine) }
  }
}
