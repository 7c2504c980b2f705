package com.jetbrains.rd.platform.codeWithMe

import com.intellij.openapi.components.Service
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Gives each distinct value of a project a number of its own, the same number each time, from any thread. */
@Service(Service.Level.PROJECT)
class ThreadSafeIdHolder {
  private val ids = ConcurrentHashMap<Any, Long>()
  private val next = AtomicLong()

  /**
   * computeIfAbsent runs the counter once per new key, so ids start at 1 and never repeat.
   */
  fun getId(value: Any): Long = ids.computeIfAbsent(value) { next.incrementAndGet() }
}
