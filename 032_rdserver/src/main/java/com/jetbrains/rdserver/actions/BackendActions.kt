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
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AddToGroupRuleModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import kotlinx.coroutines.coroutineScope
import java.util.function.Supplier

/** The id a client knows an action by: the id it is registered under. */
object BackendActionIdProvider {
  /**
   * The id does not depend on the session. Actions that are not registered give null.
   */
  fun getId(action: AnAction, session: ClientAppSession): String? = ActionManager.getInstance().getId(action)
}

/** Turns actions into the models that the client registers. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** How the actions are shown: in a context menu or elsewhere. */
  class Options(val isContextMenu: Boolean)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    /**
     * An unregistered CompositeIdWrapperGroup still gets a model under its own id. Any other
     * unregistered action gives null and is skipped.
     */
    val id = BackendActionIdProvider.getId(action, session) ?: (action as? CompositeIdWrapperGroup)?.id ?: return null
    return ActionRegistrationModel(id, action is ActionGroup)
  }
}

/** Several groups that the client shows as one, under one id. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  /**
   * Groups are flattened one level only. For example, [g(a, b), c] gives [a, b, c], and a group
   * inside g stays a group.
   */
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

  companion object {
    val EP_NAME: ExtensionPointName<BackendActionDataProvider> = ExtensionPointName("com.jetbrains.rdserver.backendActionDataProvider")
  }
}

/** Says which actions a client gets, where their hints go, and which ones it must not get. */
interface BackendDelegatingActionIdsProvider {
  fun getActionIds(session: ClientAppSession): Collection<String>
  fun getHintParentGroupIds(session: ClientAppSession): Map<String, Collection<AddToGroupRuleModel>>
  fun isBlackListed(actionId: String, session: ClientAppSession): Boolean

  companion object {
    val EP_NAME: ExtensionPointName<BackendDelegatingActionIdsProvider> = ExtensionPointName("com.jetbrains.rdserver.backendDelegatingActionIdsProvider")
  }
}

/** Sends the registered actions to a client. */
class BackendActionsRegistrationHost(private val session: ClientAppSession) {
  val converter = BackendActionConverter(session)

  /**
   * Registers every action the client may have with the client: the registered ones and the providers' ones, less what a
   * provider blacklists; while the client is connected, a change of an action's presentation registers it again.
   */
  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    val options = BackendActionConverter.Options(false)
    val providers = BackendDelegatingActionIdsProvider.EP_NAME.extensionList
    // Registered ids come before provider ids, and repeats are dropped. A blacklist entry from any
    // provider removes an id, and ids with no action are skipped.
    val actions = (ActionManager.getInstance().getActionIds() + providers.flatMap { it.getActionIds(session) }).distinct()
      .filter { id -> providers.none { it.isBlackListed(id, session) } }.mapNotNull { id -> ActionManager.getInstance().getAction(id) }
    for (action in actions) {
      val listener = ModelChangeListener(this, action, options, model)
      // Each action gets its own listener. The listener is removed when this client's protocol
      // lifetime ends, so presentations do not keep listeners of gone clients.
      action.templatePresentation.addPropertyChangeListener(listener)
      session.protocol.lifetime.onTermination { action.templatePresentation.removePropertyChangeListener(listener) }
    }
    val models = actions.mapNotNull { converter.createModel(it, options) }
    coroutineScope { ActionRegistrationTask(model, models, emptyList())(this) }
  }

  /** Sends each client that connects the registry. */
  class SessionListener : RemoteClientSessionListener {
    override suspend fun beforeAppSessionInitialized(lifetime: LifetimeDefinition, appSession: RemoteAppSessionImpl) = coroutineScope {
      ExtensionCreatedRegistration(BackendActionsRegistrationHost(appSession), appSession.protocol.asyncActionsModel).invoke(this)
    }
  }
}

/** Answers a client's requests to update actions and to expand groups. */
@Service
class BackendAsyncActionHost(val session: ClientAppSession) {
  val converter = BackendActionConverter(session)
  val options = BackendActionConverter.Options(false)

  /**
   * An unknown id throws IllegalStateException naming the id.
   */
  private fun action(id: String): AnAction = ActionManager.getInstance().getAction(id) ?: error("no action $id")

  private fun event(place: String, presentation: Presentation = Presentation()) =
    AnActionEvent.createFromDataContext(place, presentation, dataContext())

  /** The client's project session and project view selection, with what the registered providers add to them. */
  private fun dataContext(): DataContext {
    // Only the first project session is used. With none, the context is empty and no provider is
    // asked.
    val projectSession = session.getProjectSessions().firstOrNull() ?: return DataContext.EMPTY_CONTEXT
    val selection = BackendProjectViewSelection(listOfNotNull(BackendProjectViewPaneBinding.getInstance(projectSession).selectedId))
    // Values are suppliers and are evaluated again on every lookup.
    val data = mutableMapOf<String, () -> Any?>(BackendDataKeys.PROJECT_SESSION.name to { projectSession },
                                                BackendDataKeys.PROJECT_VIEW_SELECTION.name to { selection })
    val snapshot = object : DataSnapshot {
      // Providers see the built-in data plus whatever earlier providers have set.
      override fun <T> get(key: DataKey<T>): T? = key.getData { data[it]?.invoke() }
    }
    val sink = object : DataSink {
      override fun <T> set(key: DataKey<T>, value: T) = lazy(key) { value }
      // Because of putIfAbsent, the two built-in keys and the first provider to set a key win, and
      // later values are ignored.
      override fun <T> lazy(key: DataKey<T>, value: Supplier<out T>) { data.putIfAbsent(key.name) { value.get() } }
    }
    for (provider in BackendActionDataProvider.EP_NAME.extensionList) provider.dataSnapshot(sink, snapshot)
    return DataContext { id -> data[id]?.invoke() }
  }

  /** The children of the group, as the client registers them. */
  fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> {
    val group = action(request.actionId) as? ActionGroup ?: return emptyList()
    return group.getChildren(event(request.place)).mapNotNull { converter.createModel(it, options) }
  }

  /** The action's presentation, updated. */
  fun updateAction(request: AsyncActionUpdateRequest): PresentationModel {
    val action = action(request.actionId)
    // The template is cloned so that update does not change the presentation shared by all
    // clients.
    val presentation = action.templatePresentation.clone()
    action.update(event(request.place, presentation))
    return toModel(presentation, action)
  }

  /**
   * An id that names no group throws ClassCastException here, whereas getChildren gives an empty
   * list.
   */
  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse =
    expand(action(request.actionId) as ActionGroup, request.place)

  /** The group expanded again, its children in the order the client asks for (the others after them). */
  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse {
    val group = action(request.groupId) as ActionGroup
    val response = expand(group, request.place)
    // Only the presentations are reordered. The client's [b, a] over a, b, c gives b, a, c, and
    // unlisted ids go last in their original order, since the sort is stable.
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
