package com.intellij.reactivestreams.implementations.info

/**
 * Which operators a scheduling operator moves to its scheduler.
 */
enum class SchedulingType {
  /** The operators after it, as publishOn / observeOn do. */
  NEXT_OPERATORS,

  /** The whole chain from its subscription on, as subscribeOn does. */
  ALL_CHAIN,

  /** Either of the two. */
  ANY,
}
