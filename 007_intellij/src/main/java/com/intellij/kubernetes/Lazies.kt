package com.intellij.kubernetes

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KProperty

/** A value computed on use and again once it is older than [expirationMs]. */
class ExpiringLazy<T>(private val expirationMs: Long, private val compute: () -> T) {
  private class Computed<T>(val value: T, val time: Long)

  @Volatile
  private var computed: Computed<T>? = null

  val value: T
    get() {
      val now = System.currentTimeMillis()
      computed?.takeIf { now - it.time < expirationMs }?.let { return it.value }
      return compute().also { computed = Computed(it, now) }
    }
}

fun <T> expiringLazy(expirationMs: Long, compute: () -> T): ExpiringLazy<T> = ExpiringLazy(expirationMs, compute)

operator fun <T> ExpiringLazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

/**
 * A value that is read without waiting: it answers the last computed value (null before the first) and, once that
 * is older than [expirationMs], computes it anew in a background task titled [title].
 */
class EventuallyConsistentExpiringLazy<T>(private val expirationMs: Long,
                                          private val project: Project,
                                          private val title: String,
                                          private val compute: (ProgressIndicator) -> T) {
  @Volatile
  private var current: T? = null

  @Volatile
  private var computedAt = 0L

  @Volatile
  private var neverExpires = false

  private val updating = AtomicBoolean()

  @Volatile
  private var updated = CountDownLatch(1)

  val value: T?
    get() {
      if (!neverExpires && System.currentTimeMillis() - computedAt >= expirationMs) requestUpdate()
      return current
    }

  fun reset() {
    neverExpires = false
    current = null
    computedAt = 0L
  }

  fun setNeverExpiringValue(value: T) {
    current = value
    neverExpires = true
  }

  /** Starts an update and waits for it at most [timeoutMs]. */
  fun requestUpdateAndWait(timeoutMs: Long) {
    neverExpires = false
    val latch = requestUpdate()
    if (!ApplicationManager.getApplication().isDispatchThread) latch.await(timeoutMs, TimeUnit.MILLISECONDS)
  }

  private fun requestUpdate(): CountDownLatch {
    val latch = updated
    if (!updating.compareAndSet(false, true)) return latch
    ProgressManager.getInstance().run(object : Task.Backgroundable(project, title, true) {
      override fun run(indicator: ProgressIndicator) {
        try {
          current = compute(indicator)
          computedAt = System.currentTimeMillis()
        }
        finally {
          updated = CountDownLatch(1)
          updating.set(false)
          latch.countDown()
        }
      }
    })
    return latch
  }
}

fun <T> eventuallyUpdatedInBackgroundLazy(expirationMs: Long, project: Project, title: String,
                                          compute: (ProgressIndicator) -> T): EventuallyConsistentExpiringLazy<T> =
  EventuallyConsistentExpiringLazy(expirationMs, project, title, compute)

/** Runs [block] and logs in debug mode how long it took. */
inline fun <T> withDurationLogged(name: String, log: Logger, block: () -> T): T {
  val start = System.nanoTime()
  try {
    return block()
  }
  finally {
    if (log.isDebugEnabled) log.debug("$name took ${(System.nanoTime() - start) / 1_000_000} ms")
  }
}
