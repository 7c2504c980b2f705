package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.blockingContext

/**
 * Exits the running application from a blocking context.
 */
internal suspend fun exitApplicationInBlockingContext() {
  blockingContext {
    ApplicationManager.getApplication().exit(false, true, false)
  }
}
