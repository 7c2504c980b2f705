package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

/**
 * Runs [block] until this lifetime ends. Then [softCancel] asks it to finish (say, by closing its input), and the
 * end of the lifetime waits up to [timeout] for it before cancelling it.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  timeout: Duration,
  softCancel: (Job) -> Unit,
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  // The name appears in coroutine debugging output.
  val job = CoroutineScope(context + CoroutineName(name)).launch(block = block)
  onTermination {
    // The soft cancel comes first, so the block gets a chance to finish on its own before it is
    // cancelled.
    softCancel(job)
    // Blocks the terminating thread for up to the timeout. A null result means the join timed out,
    // and only then is the job cancelled.
    runBlocking { withTimeoutOrNull(timeout) { job.join() } } ?: job.cancel()
  }
  return job
}
