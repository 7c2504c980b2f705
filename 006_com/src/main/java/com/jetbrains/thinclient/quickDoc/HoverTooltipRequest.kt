package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

class HoverTooltipRequest(private val project: Project, private val provider: ThinClientTooltipActionProvider, private val textControlId: TextControlId, private val offset: Int) {

  // Asks the backend for the hover tooltip at the given offset, bound to the provider's next lifetime.
  suspend fun invokeSuspend() : HoverTooltip {
    val model = project.frontendProjectSession.protocolModel.quickDocHostModel
    return model.calcHoverTooltip.startSuspending(provider.currentLifetime.next(), SessionRequest(textControlId, offset))
  }

}
