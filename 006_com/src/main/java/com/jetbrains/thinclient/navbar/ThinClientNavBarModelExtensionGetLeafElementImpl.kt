/*
 * Waits for the request, fetches the navigation bar elements for the timestamp, and returns either
 * no view plus a dead flag, or a chain of views built from those elements.
 */
package com.jetbrains.thinclient.navbar

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.NavigationBarModel
import com.jetbrains.rd.ide.model.ActionTimestampSetModel

internal suspend fun getLeafElementImpl(
  request: ThinClientNavBarRequest,
  navigationBarModel: NavigationBarModel,
  timestamp: ActionTimestampSetModel,
  session: ClientProjectSession,
): Pair<ThinClientNavBarView?, Boolean> {
  request.await()
  val list = navigationBarModel.getNavBarElements.startSuspending(timestamp)
  // A lone element with a negative node id yields no view
  val leaf = list.singleOrNull()?.takeIf { it.nodeId < 0 }
  if (leaf != null) {
    // Always true here, because takeIf already kept only a negative node id.
    val isDead = (leaf.nodeId < 0)
    return Pair(null, isDead)
  }

  var psiElementNode: ThinClientNavBarView? = null
  // Walking in reverse lets each view take the one built after it, so for [a, b, c] the view for a
  // is returned; an empty list gives (null, false).
  for (elementModel in list.asReversed()) {
    psiElementNode = ThinClientNavBarView.create(session.project, elementModel, psiElementNode)
  }
  return Pair(psiElementNode, false)
}
