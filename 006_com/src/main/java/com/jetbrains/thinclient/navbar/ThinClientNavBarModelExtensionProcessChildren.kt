/*
 * Fetches a view's child elements by asking the session's protocol navigation bar model for the
 * children of the view's node id, suspending until they arrive.
 */
package com.jetbrains.thinclient.navbar

import com.jetbrains.codeWithMe.model.NavBarElementModel
import com.jetbrains.codeWithMe.model.navigationBarModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

internal suspend fun processChildren(psiElement: ThinClientNavBarView): List<NavBarElementModel> {
  val navigationBarModel = psiElement.project.frontendProjectSession.protocolModel.navigationBarModel
  return navigationBarModel.getChildren.startSuspending(psiElement.model.nodeId)
}
