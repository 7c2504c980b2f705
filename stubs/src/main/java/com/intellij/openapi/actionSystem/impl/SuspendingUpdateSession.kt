// Stand-in for the host platform's action update session: expands groups and updates actions once per session, and keeps
// what it computed (each action's presentation and each group's children) for its callers to read.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import java.util.concurrent.ConcurrentHashMap

class SuspendingUpdateSession(private val event: AnActionEvent, private val factory: PresentationFactory) {
  private val caches = ConcurrentHashMap<Pair<AnAction, String>, Any>()

  /** The group's children, got once per session. */
  suspend fun childrenSuspend(group: ActionGroup): List<AnAction> =
    caches.getOrPut(group to CHILDREN) { group.getChildren(event).toList() } as List<AnAction>

  /** The children of the group, each updated; returns the visible ones. */
  suspend fun expandSuspend(group: ActionGroup): List<AnAction> = childrenSuspend(group).filter { presentation(it).isVisible }

  /** The action's presentation, updated once per session. */
  fun presentation(action: AnAction): Presentation = caches.getOrPut(action to PRESENTATION) {
    val presentation = factory.getPresentation(action)
    action.update(AnActionEvent.createFromDataContext(event.place, presentation, event.dataContext))
    presentation
  } as Presentation

  /** Calls [visitor] with each action, the kind of what was computed for it, and that value. */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit) = caches.forEach { (key, value) -> visitor(key.first, key.second, value) }

  companion object {
    const val PRESENTATION: String = "presentation"
    const val CHILDREN: String = "children"
  }
}

/** Keeps one presentation for each action, a copy of its template. */
class PresentationFactory {
  private val presentations = ConcurrentHashMap<AnAction, Presentation>()

  fun getPresentation(action: AnAction): Presentation = presentations.getOrPut(action) { action.templatePresentation.clone() }
}

object Utils {
  fun createAsyncDataContext(dataContext: com.intellij.openapi.actionSystem.DataContext) = dataContext

  /** Runs [body] in a new update session for [event]; [actionFilter] is the caller's filter of the actions it shows. */
  suspend fun <T> withSuspendingUpdateSession(event: AnActionEvent, factory: PresentationFactory, actionFilter: (AnAction) -> Boolean,
                                              body: suspend (SuspendingUpdateSession) -> T): T =
    body(SuspendingUpdateSession(event, factory))
}
