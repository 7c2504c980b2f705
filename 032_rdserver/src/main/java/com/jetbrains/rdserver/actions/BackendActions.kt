package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.Utils
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AddToGroupRuleModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import kotlinx.coroutines.coroutineScope

/** The id a client knows an action by: the id it is registered under. */
object BackendActionIdProvider {
  fun getId(action: AnAction, session: ClientAppSession): String? = ActionManager.getInstance().getId(action)
}

/** Turns actions into the models that the client registers. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** How the actions are shown: in a context menu or elsewhere. */
  class Options(val isContextMenu: Boolean)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    val id = BackendActionIdProvider.getId(action, session) ?: (action as? CompositeIdWrapperGroup)?.id ?: return null
    return ActionRegistrationModel(id, action is ActionGroup)
  }
}

/** Several groups that the client shows as one, under one id. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> =
    actions.flatMap { (it as? ActionGroup)?.getChildren(e)?.toList() ?: listOf(it) }.toTypedArray()
}

/** The data keys that the backend fills for actions that a client runs. */
object BackendDataKeys {
  @JvmField
  val PROJECT_SESSION: DataKey<ClientProjectSession> = DataKey.create("backend.projectSession")

  @JvmField
  val PROJECT_VIEW_SELECTION: DataKey<BackendProjectViewSelection> = DataKey.create("backend.projectViewSelection")
}

/** Adds data for the actions that a client runs. */
interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)
}

/** Says which actions a client gets, where their hints go, and which ones it must not get. */
interface BackendDelegatingActionIdsProvider {
  fun getActionIds(session: ClientAppSession): Collection<String>
  fun getHintParentGroupIds(session: ClientAppSession): Map<String, Collection<AddToGroupRuleModel>>
  fun isBlackListed(actionId: String, session: ClientAppSession): Boolean
}

/** Sends the registered actions to a client. */
class BackendActionsRegistrationHost(private val session: ClientAppSession) {
  val converter = BackendActionConverter(session)

  /** Registers every action the client may have with the client. */
  fun sendActionRegistry(model: AsyncActionsModel) {
    val options = BackendActionConverter.Options(false)
    val models = ActionManager.getInstance().getActionIds().mapNotNull { id -> ActionManager.getInstance().getAction(id) }
      .mapNotNull { converter.createModel(it, options) }
    model.registerActions.fire(models)
  }
}

/** Answers a client's requests to update actions and to expand groups. */
@Service
class BackendAsyncActionHost(val session: ClientAppSession) {
  val converter = BackendActionConverter(session)
  val options = BackendActionConverter.Options(false)

  private fun action(id: String): AnAction = ActionManager.getInstance().getAction(id) ?: error("no action $id")

  private fun event(place: String, presentation: Presentation = Presentation()) =
    AnActionEvent.createFromDataContext(place, presentation, DataContext.EMPTY_CONTEXT)

  /** The children of the group, as the client registers them. */
  fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> {
    val group = action(request.actionId) as? ActionGroup ?: return emptyList()
    return group.getChildren(event(request.place)).mapNotNull { converter.createModel(it, options) }
  }

  /** The action's presentation, updated. */
  fun updateAction(request: AsyncActionUpdateRequest): PresentationModel {
    val action = action(request.actionId)
    val presentation = action.templatePresentation.clone()
    action.update(event(request.place, presentation))
    return toModel(presentation, action)
  }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse =
    expand(action(request.actionId) as ActionGroup, request.place)

  /** The group expanded again, its children in the order the client asks for (the others after them). */
  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse {
    val group = action(request.groupId) as ActionGroup
    val response = expand(group, request.place)
    val order = request.children.withIndex().associate { it.value to it.index }
    return AsyncActionGroupExpandResponse(response.presentations.sortedBy { order[it.actionId] ?: Int.MAX_VALUE }, response.children,
                                          response.inlineActions)
  }

  private suspend fun expand(group: ActionGroup, place: String): AsyncActionGroupExpandResponse = coroutineScope {
    val (presentations, children, inline) = Utils.withSuspendingUpdateSession(event(place), PresentationFactory(), { true }) {
      BackendAsyncActionHostExpandGroupClosure5(group, this@BackendAsyncActionHost).invoke(this, it)
    }
    AsyncActionGroupExpandResponse(presentations, children, inline)
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendAsyncActionHost = session.service()
  }
}
