package com.intellij.kubernetes.telepresence

import com.intellij.util.containers.FList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Convenience class to wrap a [body] to ensure in parallel evaluations of the wrapped suspending evaluation, [body] is
 * evaluated once only.
 *
 * The first coroutine to [invoke] the function instance is 'promoted' to do the actual evaluation. Coroutines calling
 * [invoke] while the 'promoted' coroutine is still working will:
 * Add themselves to the [evaluationQueue]
 * Suspend waiting for one of its results
 * Guarantees:
 *   - Queued callers are completed as soon as [body] has resolved
 *   - If the evaluating coroutine is cancelled, the callers still waiting are queued again and [body] is evaluated
 *     again by one of them
 */
internal class MergingMutexEvaluation<T>(private val body: suspend () -> T) : suspend () -> T {

	//held by the coroutine currently evaluating [body]
	internal val mutex = Mutex()
	//callers waiting for the result of an evaluation
	private val evaluationQueue = AtomicReference(FList.emptyList<CompletableDeferred<T>>())

	override suspend fun invoke(): T = coroutineScope {
		//keeps state beyond async region
		val hasAcquiredMutex = Ref.BooleanRef()

		//Either this coroutine acquires the mutex and evaluates [body] itself, or it waits in the queue for
		//the result of another evaluation, whichever comes first
		val ownResult = async(start = CoroutineStart.UNDISPATCHED) {
			// Callers blocked here stay in the race, so they can take over if the owner is
			// cancelled.
			mutex.withLock {
				hasAcquiredMutex.element = true //keep auxiliary state beyond the async
				evalAsMutexOwner()
			}
		}

		//With UNDISPATCHED above, the async runs up to its first suspension before returning, so if it got the mutex
		//right away, the flag is already set here. Otherwise, we add an entry to be completed by the current mutex owner
		if (hasAcquiredMutex.element) ownResult.await() //this coroutine evaluates [body] itself
		else {
			// Being a child of this scope's job, the entry is cancelled with the caller, so a
			// cancelled caller is never handed back to the queue as a live waiter.
			val standInQueue = CompletableDeferred<T>(coroutineContext.job) //with parent job!
			evaluationQueue.getAndUpdate { it.prepend(standInQueue) }
			awaitAnyCancelOther(ownResult, standInQueue)
		}
	}

	//Evaluates [body] as the mutex owner and hands the result or failure to all queued callers.
	//On cancellation, the callers still waiting are put back into the queue, so one of them evaluates [body] again
	internal suspend fun evalAsMutexOwner(): T {
		// Taking the queue before evaluating means callers that queue during [body] wait for the
		// next evaluation rather than a result that may predate them.
		val siblings = evaluationQueue.getAndSet(FList.emptyList())

		return try {
			val result = body()
			siblings.forEach { it.complete(result) }
			result
		}
		catch (e: CancellationException) {
			val remains = siblings.filter { !it.isCancelled }
			// Only entries not yet cancelled are put back, so the next mutex owner evaluates
			// [body] again for them; entries queued meanwhile are kept.
			if (remains.isNotEmpty()) evaluationQueue.getAndUpdate { list -> remains.fold(list) { l, r -> l.prepend(r) } }
			throw (e)
		}
		catch (e: Throwable) {
			// A failure reaches every waiting caller, who then throw it themselves rather than
			// retry.
			siblings.forEach { it.completeExceptionally(e) }
			throw (e)
		}
	}

	/**
	 * Whichever finishes first wins; cancelling the other either releases the mutex wait or drops
	 * the queue entry, so no caller gets two results.
	 */
	private suspend fun awaitAnyCancelOther(task1: Deferred<T>, task2: Deferred<T>): T = select {
		task1.onAwait { task2.cancel(); it }
		task2.onAwait { task1.cancel(); it }
	}
}
