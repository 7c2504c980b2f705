/*
 * A coroutine body that runBlockingCancellable runs; it commits the modified artifact model inside
 * a write action.
 */
package org.jetbrains.idea.maven.ext.javaee.web

import com.intellij.openapi.application.writeAction
import com.intellij.packaging.artifacts.ModifiableArtifactModel
import kotlinx.coroutines.CoroutineScope

internal class WebFacetConfiguratorSetupAdditionalSettingsPostTaskPerformClosure(
  private val artifactModel: ModifiableArtifactModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    writeAction {
      artifactModel.commit()
    }
  }
}
