package com.intellij.reactivestreams.settings

import com.intellij.execution.configurations.RunProfile
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.reactivestreams.ReactiveStreamsBundle
import java.util.concurrent.ConcurrentHashMap

/**
 * Notifications of the Reactor debugger support.
 */
@Service(Service.Level.APP)
class ReactiveStreamsNotificationManager {
  /** Why a program cannot be debugged with ReactorDebugAgent. */
  enum class ImpossibleType(val messageKey: String) {
    AGENT_NOT_IN_CLASSPATH("notification.debug.agent.not.in.classpath"),
    WRONG_VERSION("notification.debug.agent.wrong.version"),
  }

  /**
   * Location hashes of the projects already told, held for the life of this application service.
   * add is atomic, so concurrent callers show the notice once.
   */
  private val projectsTold = ConcurrentHashMap.newKeySet<String>()

  /** Tells, once per project, that the debugger shows where Reactor operators were assembled. */
  fun showDebugNotification(project: Project) {
    // add gives false when the project is already in the set.
    if (!projectsTold.add(project.locationHash)) return
    notify(project, ReactiveStreamsBundle.message("notification.debug.content"), NotificationType.INFORMATION)
  }

  /**
   * Shown on every call, not once per project.
   */
  fun showDebugWithAgentImpossibleNotification(project: Project, runProfile: RunProfile, impossibleType: ImpossibleType) {
    notify(project, ReactiveStreamsBundle.message(impossibleType.messageKey, runProfile.name), NotificationType.WARNING)
  }

  private fun notify(project: Project, content: String, type: NotificationType) {
    NotificationGroupManager.getInstance().getNotificationGroup(GROUP_ID)
      .createNotification(ReactiveStreamsBundle.message("notification.debug.title"), content, type)
      .notify(project)
  }

  companion object {
    /**
     * Must equal the id of the registered notification group.
     */
    private const val GROUP_ID = "Reactive Streams"

    @JvmStatic
    fun getInstance(): ReactiveStreamsNotificationManager = service()
  }
}
