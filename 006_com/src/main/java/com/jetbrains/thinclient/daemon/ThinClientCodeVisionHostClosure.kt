/*
 * Sets up code vision for an existing thin-client project in two stages when invoked. First, each
 * already open frontend editor with a text control id, an editor synchronizer with a text control
 * lifetime, and approval from the host is subscribed to backend code vision. Then, once the
 * backend reports its providers as loaded, backend settings are mirrored into the host's settings
 * model. All settings subscriptions use the project lifetime.
 */
package com.jetbrains.thinclient.daemon

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.CodeVisionSettingsModel
import com.jetbrains.rd.ide.model.codeVisionSettingsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdclient.codeVision.toIdeaModel
import com.jetbrains.rdclient.document.editorSynchronizer
import com.jetbrains.rdclient.document.textControlId
import com.jetbrains.rdclient.editors.FrontendTextControlHost
import com.jetbrains.rdclient.services.IdeBackend
import kotlinx.coroutines.CoroutineScope

internal class ThinClientCodeVisionHostClosure(
  private val project: Project,
  private val projectLifetime: Lifetime,
  private val host: ThinClientCodeVisionHost
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val frontendHost = FrontendTextControlHost.getInstance(project)
    for (editor in frontendHost.editors) {
      // Editors that lack an id, a synchronizer or a text control lifetime are skipped silently;
      // that lifetime bounds the backend subscription for the editor.
      val textControlId = editor.textControlId ?: continue
      val synchronizer = editor.editorSynchronizer ?: continue
      val lifetime = synchronizer.textControlLifetime ?: continue
      if (!host.isEditorApplicable(editor)) continue
      host.subscribeForBackendEditor(textControlId, lifetime, editor)
    }

    val serverSettingsModel = IdeBackend.getInstance(project).protocol.codeVisionSettingsModel
    // Settings mirroring starts only after the backend sets providersLoaded to true, so provider
    // ids and groups exist by then.
    serverSettingsModel.providersLoaded.whenTrue(projectLifetime) {
      subscribeSettings(serverSettingsModel)
    }
  }

  // Mirrors the backend code vision settings into the local settings model.
  private fun subscribeSettings(serverSettingsModel: CodeVisionSettingsModel) {
    // Each add or remove on the backend set of disabled provider ids is applied to the local set.
    serverSettingsModel.disabledProviderIds.advise(projectLifetime) { event ->
      val lifeModel = host.lifeSettingModel

      when (event.kind) {
        AddRemove.Add -> lifeModel.disabledCodeVisionProviderIds.add(event.value)
        AddRemove.Remove -> lifeModel.disabledCodeVisionProviderIds.remove(event.value)
      }

    }

    // Backend positions are converted with toIdeaModel before storing; a removed group key is
    // dropped locally.
    serverSettingsModel.codeVisionGroupToPosition.adviseAddRemove(projectLifetime) { kind, key, value ->
      val lifeModel = host.lifeSettingModel

      when (kind) {
        AddRemove.Add -> lifeModel.codeVisionGroupToPosition[key] = value.toIdeaModel()
        AddRemove.Remove -> lifeModel.codeVisionGroupToPosition.remove(key)
      }
    }

    // These scalar properties copy each backend value into the matching local property.
    serverSettingsModel.visibleMetricsAboveDeclarationCount.advise(projectLifetime) {
      host.lifeSettingModel.visibleMetricsAboveDeclarationCount.set(it)
    }

    serverSettingsModel.visibleMetricsNextToDeclarationCount.advise(projectLifetime) {
      host.lifeSettingModel.visibleMetricsNextToDeclarationCount.set(it)
    }

    serverSettingsModel.defaultPosition.advise(projectLifetime) {
      host.lifeSettingModel.defaultPosition.value = it.toIdeaModel()
    }

    serverSettingsModel.codeVisionEnabled.advise(projectLifetime) {
      host.lifeSettingModel.isEnabled.set(it)
    }
  }
}
