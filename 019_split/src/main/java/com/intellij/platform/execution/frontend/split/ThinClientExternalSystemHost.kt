/*
 * Buffers events from the external-system model so that a consumer who subscribes late to a task
 * id still sees that id's earlier events. When the extension is created, the Listener hands the
 * model to the project service. bindWithModel then wraps each of the five model signals in a
 * CollectingSignal. Consumers call adviseWithId to replay the cached events and then receive live
 * ones, and cancelTask sends a stop request. bindWithModel must run first, because reading a
 * lateinit member before it is set throws.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.util.getApplication
import com.jetbrains.codeWithMe.model.BackendRunProcessModel
import com.jetbrains.rd.ide.model.CWMExternalSystemModel
import com.jetbrains.rd.ide.model.ExternalSystemIdHolder
import com.jetbrains.rd.ide.model.OnEndArgs
import com.jetbrains.rd.ide.model.OnFailureArgs
import com.jetbrains.rd.ide.model.OnStatusChangeArgs
import com.jetbrains.rd.ide.model.OnStatusChangeArgs2
import com.jetbrains.rd.ide.model.OnTaskOutputArgs
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal

@Service(Service.Level.PROJECT)
class ThinClientExternalSystemHost(val project: Project) : LifetimedService() {
  private lateinit var externalSystemModel: CWMExternalSystemModel

  lateinit var onTaskOutput: CollectingSignal<OnTaskOutputArgs>
  lateinit var onStatusChange: CollectingSignal<OnStatusChangeArgs>
  lateinit var onStatusChangeBuild: CollectingSignal<OnStatusChangeArgs2>
  lateinit var onFailure: CollectingSignal<OnFailureArgs>
  lateinit var onEnd: CollectingSignal<OnEndArgs>

  private fun bindWithModel(model: CWMExternalSystemModel) {
    externalSystemModel = model

    onTaskOutput = CollectingSignal(model.onTaskOutput)
    onStatusChange = CollectingSignal(model.onStatusChange)
    onStatusChangeBuild = CollectingSignal(model.onStatusChangeBuild)
    onFailure = CollectingSignal(model.onFailure)
    onEnd = CollectingSignal(model.onEnd)
  }

  fun cancelTask(originalId: Long) = externalSystemModel.stopTask.fire(originalId)

  inner class CollectingSignal<T : ExternalSystemIdHolder>(private val signal: IAsyncSignal<T>) {
    private val collectedEvents: MutableMap<Long, MutableList<T>> = mutableMapOf()
    // Live subscriber count per task id. While it is above zero, events for that id go straight to
    // the subscribers and are not cached.
    private var counter: MutableMap<Long, Int> = mutableMapOf()

    init {
      signal.advise(serviceLifetime) { event ->
        // When no one advised this model id, cache the event
        if (counter.getOrDefault(event.id.id, 0) != 0) return@advise
        collectedEvents.getOrPut(event.id.id) { mutableListOf() }.add(event)
      }
    }

    // Runs later on the application thread. Cached events are replayed first and cleared, and only
    // then does the id count as subscribed. For example, if two events for id 7 were cached, the
    // handler gets both, counter[7] becomes 1, and later events reach the handler directly.
    fun adviseWithId(lifetime: Lifetime, id: Long, handler: (T) -> Unit) = getApplication().invokeLater {
      val batchedEvents = collectedEvents.getOrPut(id) { mutableListOf() }
      batchedEvents.forEach(handler)
      batchedEvents.clear()
      counter[id] = counter.getOrDefault(id, 0) + 1
      signal.advise(lifetime) { event ->
        if (event.id.id == id) handler(event)
      }
      // Once the count drops back to zero, new events for this id are cached again.
      lifetime.onTermination { counter[id] = counter.getOrDefault(id, 0) - 1 }
    }
  }

  class Listener : SolutionExtListener<CWMExternalSystemModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: CWMExternalSystemModel) {
      // Each created extension rebinds the project's single service and replaces its previous
      // signals.
      session.project.service<ThinClientExternalSystemHost>().bindWithModel(model)
    }
  }

  companion object {
    val MODEL_ID_KEY: Key<Long> = Key.create("thin.client.external.system.original.id")
    val PROCESS_MODEL: Key<BackendRunProcessModel> = Key.create("thin.client.external.system.process.model")

    private val logger: Logger = Logger.getInstance(ThinClientExternalSystemHost::class.java)
  }
}
