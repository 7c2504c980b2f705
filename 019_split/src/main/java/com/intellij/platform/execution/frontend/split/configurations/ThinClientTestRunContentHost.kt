/*
 * Project service that buffers test events pushed from the backend in one queue per execution id.
 * The Listener subscribes when each TestsRunContentModel extension is created. For as long as that
 * lifetime lasts, it appends every event to the queue for the event's own execution id. Consumers
 * fetch the same queue by id and call forget to drop it.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.TestsModel
import com.jetbrains.codeWithMe.model.TestsRunContentModel
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue

@Service(Service.Level.PROJECT)
class ThinClientTestRunContentHost(val project: Project) {

  companion object {
    private val logger: Logger = logger<ThinClientTestRunContentHost>()

    fun getInstance(project: Project): ThinClientTestRunContentHost {
      return project.service<ThinClientTestRunContentHost>()
    }
  }

  /**
   * The map is synchronized because the protocol callback and consumers can add or remove queues
   * at the same time.
   */
  private val events = Collections.synchronizedMap(HashMap<Long, LinkedBlockingQueue<TestsModel>>())

  /**
   * Whichever side asks first creates the queue, so events that arrive before a consumer looks are
   * kept, not lost.
   */
  fun getEventsQueue(executionId: Long): LinkedBlockingQueue<TestsModel> {
    return events.computeIfAbsent(executionId) { LinkedBlockingQueue<TestsModel>() }
  }

  /**
   * A later event with the same id creates a new, empty queue through getEventsQueue.
   */
  fun forget(runModelExecutionId: Long) {
    events.remove(runModelExecutionId)
  }

  internal class Listener : SolutionExtListener<TestsRunContentModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: TestsRunContentModel) {
      val host = getInstance(session.project)
      model.testEvent.advise(lifetime) { event ->
        host.getEventsQueue(event.executionId).add(event)
      }
    }
  }
}
