/*
 * Shared helpers for the mounted-sources actions. One turns IDE products into create actions for a
 * server, and two decide on and show a performance warning. The warning applies only on Windows
 * and macOS. It is suppressed once the do-not-ask option is stored as true in the application-wide
 * PropertiesComponent under a fixed key. informUserAboutPerformanceDegradation returns true only
 * when the user chooses the yes button.
 */
@file:JvmName("DevcontainerCreateWithMountedSourcesGroupKt")

package com.intellij.clouds.docker.gateway.actions

import com.intellij.CommonBundle
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.ui.DoNotAskOption
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.openapi.util.SystemInfo
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import java.nio.file.Path

internal fun mapToAction(
  products: Iterable<IntelliJPlatformProduct>,
  server: RemoteServer<DockerCloudConfiguration>,
  modelFile: Path?,
  postInvoke: (() -> Unit)?,
): List<AnAction> {
  // Each product yields one action labelled with its icon and IDE name, in the iteration order of
  // products.
  return products.map { product ->
    DevcontainerCreateWithMountedSources(server, product, modelFile, postInvoke) {
      it.icon = product.icon
      it.text = product.ideName
    }
  }
}

private const val DO_NOT_INFORM_USER_ABOUT_PERFORMANCE_DEGRADATION_KEY = "Do.Not.Show.Devcontainers.Mount.Sources.Warning"

internal fun shouldInformUserAboutPerformanceDegradation(): Boolean {
  // getBoolean returns false when the key is unset, so the warning keeps appearing until the
  // opt-out is stored.
  return (SystemInfo.isWindows || SystemInfo.isMac) &&
         !PropertiesComponent.getInstance().getBoolean(DO_NOT_INFORM_USER_ABOUT_PERFORMANCE_DEGRADATION_KEY)
}

internal fun informUserAboutPerformanceDegradation(): Boolean {
  return MessageDialogBuilder.yesNo(
    DockerGatewayBundle.message("action.Dev.Container.Create.text"),
    DockerGatewayBundle.message("DockerDevcontainersRunLineMarkerContributor.performance.degradation.warning")
  )
    .asWarning()
    .doNotAsk(object : DoNotAskOption.Adapter() {
      override fun rememberChoice(isSelected: Boolean, exitCode: Int) {
        // exitCode is not consulted, so the stored value depends only on the checkbox state.
        PropertiesComponent.getInstance().setValue(DO_NOT_INFORM_USER_ABOUT_PERFORMANCE_DEGRADATION_KEY, isSelected)
      }
    })
    .yesText(DockerGatewayBundle.message("DockerDevcontainersRunLineMarkerContributor.performance.degradation.ok"))
    .noText(CommonBundle.getCancelButtonText())
    .guessWindowAndAsk()
}
