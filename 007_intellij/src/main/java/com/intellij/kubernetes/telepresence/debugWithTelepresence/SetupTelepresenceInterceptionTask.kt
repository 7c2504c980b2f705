package com.intellij.kubernetes.telepresence.debugWithTelepresence

import com.intellij.execution.BeforeRunTask
import com.intellij.execution.ExecutionListener
import com.intellij.execution.ExecutionManager
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.util.Key
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Identifies this kind of task; the task is created with it.
 */
val SETUP_TELEPRESENCE_INTERCEPTION_PROVIDER_ID: Key<SetupTelepresenceInterceptionTask> = Key.create("SetupTelepresenceInterception")

/**
 * The step before a run configuration starts that makes Telepresence intercept a service of a cluster, so the
 * traffic of the service reaches the process started.
 */
class SetupTelepresenceInterceptionTask : BeforeRunTask<SetupTelepresenceInterceptionTask>(SETUP_TELEPRESENCE_INTERCEPTION_PROVIDER_ID),
                                          PersistentStateComponent<SetupTelepresenceInterceptionTask.State> {

  // Persisted through BaseState, which leaves out values equal to their defaults.
  class State : BaseState() {
    var contextName: String? by string()
    var namespace: String? by string()
    var interceptedServiceName: String? by string()
    var localPorts: MutableList<String> by property(mutableListOf())
    var extraOptions: MutableList<String> by property(mutableListOf())
  }

  // loadState swaps in the given state object; getState returns it as is, not a copy.
  private var myState = State()

  override fun getState(): State = myState

  override fun loadState(state: State) {
    myState = state
  }
}

/** Waits until the process started for this run ends, or fails to start. */
internal suspend fun ExecutionEnvironment.awaitProcessEnd() {
  // Read once before suspending. Every run in the project is reported on the topic, so each event
  // is matched against this id.
  val executionId = executionId
  val connection = project.messageBus.connect()
  try {
    // Either callback resumes the waiter. The isActive check keeps a later event, or one after
    // cancellation, from resuming it again, which would throw.
    suspendCancellableCoroutine { continuation ->
      connection.subscribe(ExecutionManager.EXECUTION_TOPIC, object : ExecutionListener {
        override fun processNotStarted(executorId: String, env: ExecutionEnvironment) {
          if (env.executionId == executionId && continuation.isActive) continuation.resume(Unit)
        }

        override fun processTerminated(executorId: String, env: ExecutionEnvironment, handler: ProcessHandler, exitCode: Int) {
          if (env.executionId == executionId && continuation.isActive) continuation.resume(Unit)
        }
      })
    }
  }
  finally {
    // Removes the listener whether the wait ends normally, by cancellation or by error.
    connection.disconnect()
  }
}
