/*
 * Builds a temporary tar archive of diagnostic logs for a devcontainer: the local client log,
 * backend logs on the container host, and host logs. collectLogs resolves the deployed worker's
 * host accessor and the config's connection params, then adds each source inside its own
 * safeCatching, so a failing source only logs a message and the rest still run. getRemoteLogs
 * turns the IDE and project paths into the directories the backend collection reads from.
 */
package com.intellij.clouds.docker.gateway.logs

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.utils.TarWriter
import com.intellij.clouds.docker.gateway.utils.addEntry
import com.intellij.clouds.docker.gateway.utils.pathString
import com.intellij.clouds.docker.gateway.utils.writeToTar
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.readConfig
import com.intellij.docker.agent.util.safeCatching
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.BuildNumber
import com.intellij.openapi.util.io.FileUtil
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.util.getDefaultClientLogPath
import java.io.File
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Returns .tar with combined remote client logs, remote backend logs, and host logs.
 */
suspend fun Devcontainer.collectLogs(
  dockerServer: RemoteServer<DockerCloudConfiguration>,
  progressIndicator: ProgressIndicator
): File {
  val deployData = DockerDevcontainerDeployContext.fromDevcontainer(progressIndicator, this, dockerServer).deployData
  // The cast throws ClassCastException if deploy data is any other HostDeployInputs subtype, so
  // the whole collection fails before a tar file is created.
  val data = deployData as HostDeployInputs.WithDeployedWorker
  val hostAccessor = data.hostAccessor
  val config = readConfig(this)
  val connectionParams = config.connectionParams
  // The timestamp in the prefix keeps repeated collections distinct, and the true flag asks
  // FileUtil to delete the file when the JVM exits.
  val tarFile = FileUtil.createTempFile("devcontainer-logs-${SimpleDateFormat("yyyyMMdd-HHmmss").format(Date())}", ".tar", true)
  writeToTar(tarFile.toPath()) {
    // Early exits skip straight to the host logs collection below
    run {
      if (connectionParams == null) {
        DevcontainerLogsCollector.logger.warn("Connection params are absent in $config")
        return@run
      }
      val buildNumberStr = connectionParams["buildNumber"]
      val productCode = connectionParams["productCode"]
      // Both values must be present to parse a build number. Without one, only the client log is
      // skipped; backend logs still need just productCode and projectPath.
      val buildNumber = if (buildNumberStr == null || productCode == null) null else BuildNumber
        .fromStringWithProductCode(buildNumberStr, productCode)
      if (buildNumber != null) {
        safeCatching {
          val clientLogPath = Paths.get(getDefaultClientLogPath(buildNumber))
          // The entry is named after the log file alone, so it sits at the archive root.
          this@writeToTar.addEntry(clientLogPath, clientLogPath.fileName.toString())
        }.onFailure {
          DevcontainerLogsCollector.logger.warn("Cannot collect client logs", it)
        }
      } else {
        DevcontainerLogsCollector.logger.warn("Cannot get build number from: $connectionParams")
      }
      val projectPath = connectionParams["projectPath"]
      if (productCode == null || projectPath == null) {
        DevcontainerLogsCollector.logger.warn("Cannot get data for backend logs collection from $connectionParams")
        return@run
      }

      val logger = DevcontainerLogsCollector.logger
      // A thrown lookup error is logged and treated like a null path, ending backend collection.
      val idePath = safeCatching { connectionParams.findIdePath(hostAccessor, buildNumberStr, productCode) }
        .onFailure { logger.warn(it) }
        .getOrNull()
      if (idePath == null) {
        DevcontainerLogsCollector.logger.warn("Cannot find ide path: $connectionParams")
        return@run
      }

      // RemoteLogs pairs the shared logs directory under the IDE path with the product's logs
      // directory for the project.
      val remoteLogs = hostAccessor.getRemoteLogs(productCode, projectPath, idePath)
      safeCatching(DevcontainerLogsCollectorCollectLogsClosure2x3(this@writeToTar, this@collectLogs, remoteLogs, productCode)).onFailure {
        DevcontainerLogsCollector.logger.warn("Cannot collect common backend logs", it)
      }

      // A failure here is logged at info level, below the warning used for the common backend
      // logs.
      safeCatching(DevcontainerLogsCollectorCollectLogsClosure2x5(this@writeToTar, this@collectLogs, remoteLogs, productCode)).onFailure {
        DevcontainerLogsCollector.logger.info("Cannot collect additional backend logs", it)
      }
    }
    // This sits outside run, so host logs are collected even after any return@run above.
    safeCatching(DevcontainerLogsCollectorCollectLogsClosure2x7(this@writeToTar)).onFailure {
      DevcontainerLogsCollector.logger.warn("Cannot collect host logs", it)
    }
  }
  return tarFile
}

/**
 * Each path is wrapped as a plain-text shell argument before being made remote. The common
 * directory is passed first, then the project one, matching the RemoteLogs constructor order.
 */
private suspend fun HighLevelHostAccessor.getRemoteLogs(
  productCode: String,
  projectPath: String,
  idePath: String,
): RemoteLogs =
  RemoteLogs(
    getCommonLogsDir(makeRemotePath(ShellArgument.PlainText(idePath))).pathString,
    getLogsDir(productCode, makeRemotePath(ShellArgument.PlainText(projectPath))).pathString,
  )
