package io.ktor.ide.plugins.add

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import io.ktor.ide.hasKtorServerLibrary
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the known Ktor plugins of every Ktor version from the generator service when a Ktor project opens; the
 * service decides whether a day has passed since the last refresh.
 */
class KtorPluginsUpdateActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Projects without the Ktor server library make no network call.
    if (!project.hasKtorServerLibrary()) return
    // The refresh runs on the IO dispatcher, off the thread that opens the project.
    withContext(Dispatchers.IO) {
      try {
        KtorPluginsService.getInstance().checkForUpdates()
      }
      catch (e: IOException) {
        // A failed refresh is only logged, and the project opens as usual; other exceptions are
        // not caught.
        LOG.info("Cannot refresh the Ktor plugins", e)
      }
    }
  }

  private companion object {
    val LOG = Logger.getInstance(KtorPluginsUpdateActivity::class.java)
  }
}
