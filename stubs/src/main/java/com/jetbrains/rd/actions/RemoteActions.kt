// Stand-in for the host's split-mode action helpers: access requirements of actions, ids for actions that have none,
// and actions and presentations as protocol models.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Constraints
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.ActionConstraintModel
import com.jetbrains.rd.ide.model.PresentationModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** One level of one kind of access; the levels of a kind are ordered from weak to strong. */
interface AccessLevelMarker {
  val ordinal: Int
}

/** What a client needs to use an action: the listed access levels, or being the owner. */
sealed class AccessRequirements {
  class Listed(val levels: List<AccessLevelMarker>) : AccessRequirements()
  object Owner : AccessRequirements()
}

/** Ids for the actions that are registered under none, one id per action for the session. */
@Service
class DynamicActionsIdHolder {
  private val ids = ConcurrentHashMap<AnAction, String>()
  private val next = AtomicInteger()

  fun getOrCreateId(action: AnAction): String = ids.computeIfAbsent(action) { "dynamic#" + next.incrementAndGet() }
}

/** The id of an action shown in a tooltip, with the text it shows. */
class TooltipActionId(val myActionText: String)

fun toModel(presentation: Presentation, action: AnAction): PresentationModel =
  PresentationModel(presentation.text ?: action.templatePresentation.text, presentation.description, presentation.isEnabled,
                    presentation.isVisible)

fun Constraints.toModel(): ActionConstraintModel = ActionConstraintModel(myAnchor.name, myRelativeToActionId)
