/*
 * Installs the Telepresence binary on macOS and Linux by choosing a download URL from the per-OS
 * table and the CPU architecture, then handing it to BinaryInstaller. There are two entry points
 * that follow the same steps. The interactive one must run on the EDT, asks the user to confirm,
 * and starts install() without returning a result. The suspending one skips confirmation, moves to
 * the EDT only for its dialog and error notification, and returns the InstallationResult. Both log
 * a usage event first and, on Windows, show instructions for a manual install instead of
 * downloading.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.install.ArchDistribution
import com.intellij.kubernetes.install.BinaryInstaller
import com.intellij.kubernetes.install.FailedInstallation
import com.intellij.kubernetes.install.InstallationResult
import com.intellij.kubernetes.install.OSDistribution
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.lang.LangBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.system.CpuArch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The version named in the upgrade prompt as the one that will be installed, shown next to
 * TelepresenceModel.MINIMAL_REQUIRED_VERSION.
 */
const val TELEPRESENCE_INSTALL_VERSION: String = "2.19.0"

// Download locations per OS, each with an amd64 and an arm64 binary
private val distributions: Map<String, OSDistribution> = mapOf(
  "darwin" to OSDistribution(
    ArchDistribution("https://app.getambassador.io/download/tel2oss/releases/download/v2.19.0/telepresence-darwin-amd64", ""),
    ArchDistribution("https://app.getambassador.io/download/tel2oss/releases/download/v2.19.0/telepresence-darwin-arm64", "")),
  "linux" to OSDistribution(
    ArchDistribution("https://app.getambassador.io/download/tel2oss/releases/download/v2.19.0/telepresence-linux-amd64", ""),
    ArchDistribution("https://app.getambassador.io/download/tel2oss/releases/download/v2.19.0/telepresence-linux-arm64", ""))
)

/**
 * Must run on the EDT because it opens modal dialogs directly, with no switch of context.
 */
@RequiresEdt
internal fun downloadAndInstallTelepresenceInteractive(project: Project, asUpgrade: Boolean = false) {
  // Logged before any platform check or prompt, so Windows attempts and cancelled attempts are
  // counted as well.
  KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT.log(project, "telepresence-install")
  // The table has no Windows entry, so Windows users only get instructions and the function
  // returns before any confirmation.
  if (SystemInfoRt.isWindows) {
    val windowsDownloadUrl = "https://www.telepresence.io/docs/latest/quick-start/?os=windows"
    Messages.showInfoMessage(KubernetesBundle.message("dialog.Telepresence.install.suggest.win", windowsDownloadUrl),
                             KubernetesBundle.message("dialog.Telepresence.install.telepresence.not.installed"))
    return
  }

  // asUpgrade changes only the dialog title and text; the download path afterwards is the same.
  val builder = if (asUpgrade) {
    val title = KubernetesBundle.message("dialog.Telepresence.install.telepresence.upgrade")
    val message = KubernetesBundle.message("dialog.Telepresence.install.suggest.upgrade",
                                           TelepresenceModel.MINIMAL_REQUIRED_VERSION,
                                           TELEPRESENCE_INSTALL_VERSION)
    MessageDialogBuilder.okCancel(title, message)
  }
  else {
    val title = KubernetesBundle.message("dialog.Telepresence.install.telepresence.not.installed")
    val message = KubernetesBundle.message("dialog.Telepresence.install.suggest")
    MessageDialogBuilder.okCancel(title, message)
  }

  // yesText relabels the OK button as Install; ask returns false on Cancel or close, and nothing
  // is downloaded in that case.
  if (!builder.yesText(LangBundle.message("button.install")).ask(project)) {
    return
  }

  // The map key comes from the OS flags; any other OS yields null.
  val osDistribution = when {
    SystemInfoRt.isMac -> distributions["darwin"]
    SystemInfoRt.isLinux -> distributions["linux"]
    else -> null
  }
  // An unsupported platform is reported as a notification rather than thrown, so the caller sees a
  // normal return.
  if (osDistribution == null) {
    KubernetesNotificationManager.getInstance(project)
      .reportRequestError(IllegalStateException("Unable to find Telepresence distribution for platform: ${SystemInfoRt.OS_NAME}"))
    return
  }

  // Any CPU that is not arm64 falls back to amd64; for example, x86_64 Linux gets the linux amd64
  // binary.
  val downloadUrl = if (CpuArch.isArm64()) osDistribution.arm64.url else osDistribution.amd64.url

  // The result of install() is not returned, so callers of this function cannot tell whether it
  // succeeded.
  BinaryInstaller.create(project)
    .withBinaryName { if (SystemInfoRt.isWindows) "telepresence.exe" else "telepresence" }
    .withDownloadUrl { downloadUrl }
    .install()
}

/**
 * Non-interactive counterpart that has no confirmation dialog and returns the outcome; its UI
 * calls are wrapped in the EDT context, so it can be called from any dispatcher.
 */
internal suspend fun downloadAndInstallTelepresence(project: Project): InstallationResult {
  KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT.log(project, "telepresence-install")
  if (SystemInfoRt.isWindows) {
    val windowsDownloadUrl = "https://www.telepresence.io/docs/latest/quick-start/?os=windows"
    // Message dialogs need the EDT, so only this call switches context.
    withContext(Dispatchers.EDT) {
      Messages.showInfoMessage(KubernetesBundle.message("dialog.Telepresence.install.suggest.win", windowsDownloadUrl),
                               KubernetesBundle.message("dialog.Telepresence.install.telepresence.not.installed"))
    }
    // Windows is reported to the caller as a failed installation carrying the not-installed
    // message.
    return FailedInstallation { KubernetesBundle.message("dialog.Telepresence.install.telepresence.not.installed") }
  }

  val osDistribution = when {
    SystemInfoRt.isMac -> distributions["darwin"]
    SystemInfoRt.isLinux -> distributions["linux"]
    else -> null
  }
  if (osDistribution == null) {
    // The error notification is also posted on the EDT before the failure is returned.
    withContext(Dispatchers.EDT) {
      KubernetesNotificationManager.getInstance(project)
        .reportRequestError(IllegalStateException("Unable to find Telepresence distribution for platform: ${SystemInfoRt.OS_NAME}"))
    }
    return FailedInstallation { KubernetesBundle.message("dialog.Telepresence.install.telepresence.not.installed") }
  }

  val downloadUrl = if (CpuArch.isArm64()) osDistribution.arm64.url else osDistribution.amd64.url

  // installSuspend suspends until the installation finishes, and its result is passed back
  // unchanged.
  return BinaryInstaller.create(project)
    .withBinaryName { if (SystemInfoRt.isWindows) "telepresence.exe" else "telepresence" }
    .withDownloadUrl { downloadUrl }
    .installSuspend()
}
