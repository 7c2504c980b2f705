package com.intellij.reactivestreams.implementations.info

import org.jetbrains.uast.UCallExpression

/**
 * A call of a scheduling operator: the call, the scheduler call passed to it when known, whether that scheduler is
 * non-blocking, and a readable name of the scheduler.
 */
class SchedulingMethodCallInfo(
  relatedCall: UCallExpression,
  val scheduler: UCallExpression?,
  val isNonBlocking: Boolean,
  val schedulerInfo: String,
) {
  /**
   * The scheduling operator call itself; scheduler is null when the scheduler passed to it is not
   * a known call.
   */
  val callExpression: UCallExpression = relatedCall
}
