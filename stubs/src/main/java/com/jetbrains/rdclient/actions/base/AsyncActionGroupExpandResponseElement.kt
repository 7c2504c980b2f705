// Stand-in for the frontend client library's expand-response element: the backend's answer to expanding the action
// group an event came from, which the client puts in the event's data context.
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse

object AsyncActionGroupExpandResponseElement {
  val KEY: DataKey<AsyncActionGroupExpandResponse> = DataKey.create("rdclient.asyncActionGroupExpandResponse")

  fun fromEvent(e: AnActionEvent): AsyncActionGroupExpandResponse? = e.getData(KEY)
}
