package com.intellij.kubernetes.helm.install

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.install.BinaryInstaller
import com.intellij.kubernetes.install.InstallationResult
import com.intellij.kubernetes.install.SuccessfulInstallation
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SystemInfoRt

/** The release of Helm that is installed. */
const val HELM_INSTALL_VERSION: String = "3.17.3"

/**
 * Installs Helm in the background from its release archive, makes it the helm the plug-in runs, and hands the
 * result to [resultHandler].
 */
fun installHelm(project: Project, resultHandler: (InstallationResult) -> Unit, indicator: ProgressIndicator) {
  ApplicationManager.getApplication().executeOnPooledThread {
    val platform = "${BinaryInstaller.osName}-${BinaryInstaller.archName}"
    val binaryName = if (SystemInfoRt.isWindows) "helm.exe" else "helm"
    val result = runBlockingCancellable {
      BinaryInstaller.create(project)
        .withBinaryName { binaryName }
        .withDownloadUrl { "https://get.helm.sh/helm-v$HELM_INSTALL_VERSION-$platform.tar.gz" }
        .withArchiveEntry { "$platform/$binaryName" }
        .installSuspend()
    }
    if (result is SuccessfulInstallation) KubernetesApiGlobalSettings.getInstance().helmPathString = result.path.toString()
    resultHandler(result)
  }
}
