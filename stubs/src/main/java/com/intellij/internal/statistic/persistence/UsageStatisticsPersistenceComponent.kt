// Stand-in for the host platform's usage-statistics consent: the stand-in host sends no statistics.
package com.intellij.internal.statistic.persistence

class UsageStatisticsPersistenceComponent private constructor() {
  /** Whether the user allowed sending usage statistics: never in the stand-in host. */
  val isAllowed: Boolean get() = false

  companion object {
    private val INSTANCE = UsageStatisticsPersistenceComponent()

    @JvmStatic
    fun getInstance(): UsageStatisticsPersistenceComponent = INSTANCE
  }
}
