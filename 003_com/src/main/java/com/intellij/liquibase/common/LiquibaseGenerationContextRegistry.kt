/*
 * Application-level service mapping generation-context ids to contexts. It lets a context be found
 * from its UUID alone between registerContext and unregisterContext, and keeps insertion order.
 */
package com.intellij.liquibase.common

import com.intellij.openapi.application.ApplicationManager
import java.util.LinkedHashMap
import java.util.UUID

open class LiquibaseGenerationContextRegistry {

  private val contexts: MutableMap<UUID, LiquibaseGenerationContext> = LinkedHashMap()

  /**
   * Throws NoSuchElementException for an id that is unknown or already unregistered.
   */
  operator fun get(uuid: UUID): LiquibaseGenerationContext {
    return contexts.getValue(uuid)
  }

  fun registerContext(context: LiquibaseGenerationContext) {
    contexts[context.id] = context
  }

  fun unregisterContext(context: LiquibaseGenerationContext) {
    contexts.remove(context.id)
  }

  companion object {
    @JvmStatic
    fun getInstance(): LiquibaseGenerationContextRegistry {
      return ApplicationManager.getApplication().getService(LiquibaseGenerationContextRegistry::class.java)
    }
  }

}
