package com.intellij.kubernetes.install.kubectl

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.install.BinaryInstaller
import com.intellij.kubernetes.install.InstallationResult
import com.intellij.kubernetes.install.SuccessfulInstallation
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SystemInfoRt
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Where the number of the latest stable release of kubectl is published. */
private const val KUBECTL_STABLE_VERSION_URL = "https://dl.k8s.io/release/stable.txt"

/**
 * Installs the latest stable kubectl in the background, makes it the kubectl the plug-in runs, and hands the
 * result to [resultHandler].
 */
fun installKubectl(project: Project, resultHandler: (InstallationResult) -> Unit, indicator: ProgressIndicator) {
  // Runs on a pooled thread because it fetches over the network and writes the binary.
  // resultHandler is called on that thread too, not on the thread that called installKubectl.
  ApplicationManager.getApplication().executeOnPooledThread {
    val result = runBlockingCancellable {
      BinaryInstaller.create(project)
        .withBinaryName { if (SystemInfoRt.isWindows) "kubectl.exe" else "kubectl" }
        .withDownloadUrl {
          // stable.txt holds only the version text and a line end, so it is trimmed. If it holds
          // "X", the binary comes from .../release/X/bin/<os>/<arch>/kubectl, plus ".exe" on
          // Windows.
          val version = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()
            .send(HttpRequest.newBuilder(URI(KUBECTL_STABLE_VERSION_URL)).GET().build(), HttpResponse.BodyHandlers.ofString())
            .body().trim()
          "https://dl.k8s.io/release/$version/bin/${BinaryInstaller.osName}/${BinaryInstaller.archName}/kubectl" +
          if (SystemInfoRt.isWindows) ".exe" else ""
        }
        .installSuspend()
    }
    // Only a success changes the configured kubectl path; a failure keeps the path set before.
    if (result is SuccessfulInstallation) KubernetesApiGlobalSettings.getInstance().kubectlPathString = result.path.toString()
    resultHandler(result)
  }
}
