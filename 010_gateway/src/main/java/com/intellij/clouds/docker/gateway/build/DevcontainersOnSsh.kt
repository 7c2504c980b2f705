/*
 * Finds the classpath of the devcontainers CLI module, either from the IDE's runtime module
 * repository or from the jars that hold a known list of its classes. Small helpers read a Java
 * version from a process's output, copy a process's stdout and stderr lines to callbacks and a
 * colored TTY sink, and pass CLI log records to the IDE logger at their own level. The main entry
 * point picks a build strategy from the deploy context, creates the Dev Container and fills the
 * context step by step. The worker is deployed last, and the result is a host accessor for the new
 * container.
 */
package com.intellij.clouds.docker.gateway.build

import com.intellij.clouds.docker.devcontainers.cli.classpath.DevcontainersCliModule
import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.dockerServer
import com.intellij.clouds.docker.gateway.executor.DevcontainerCommandExecutor
import com.intellij.clouds.docker.gateway.executor.wrap
import com.intellij.clouds.docker.gateway.ijent.cloneSources
import com.intellij.clouds.docker.devcontainers.cli.logging.LogRecord
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.devcontainers.getWorkspacePath
import com.intellij.docker.agent.progress.TtySink
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.platform.bootstrap.RuntimeModuleIntrospection
import com.intellij.platform.runtime.repository.RuntimeModuleId
import com.intellij.util.PathUtil
import com.intellij.util.lang.JavaVersion
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.HostDeployInputs
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Prefers the runtime module repository and only falls back to the class-based lookup when
 * introspection returns null.
 */
private fun getDevcontainersCliModuleClasspath(): List<Path> {
  return getDevcontainersCliModuleClasspathUsingIntrospection()
         ?: getDevcontainersCliModuleClasspathUsingListOfClasses()
}

/**
 * Returns null only when the module repository is unavailable; otherwise the module is looked up
 * by its raw id.
 */
fun getDevcontainersCliModuleClasspathUsingIntrospection(): List<Path>? {
  val repository = RuntimeModuleIntrospection.moduleRepository
  if (repository == null) {
    logger<DevcontainersOnSsh>().info("RuntimeModuleRepository is not available, IDE is probably running in dev mode")
    return null
  }

  val devcontainersCliModule = RuntimeModuleId.raw("intellij.clouds.docker.devcontainers.cli")
  val module = repository.getModule(devcontainersCliModule)
  return module.moduleClasspath
}

/**
 * Maps every listed class to the jar or directory it was loaded from; classes sharing a jar yield
 * repeated paths, since nothing removes duplicates.
 */
fun getDevcontainersCliModuleClasspathUsingListOfClasses(): List<Path> {
  return DevcontainersCliModule.devcontainersCliModuleClasses
    .map { Path.of(PathUtil.getJarPathForClass(it)) }
}

private const val MINIMUM_REQUIRED_JAVA_VERSION = 17

// The version output may appear on either stream; the first one that parses wins.
private fun tryParseJavaVersion(stdout: String, stderr: String): JavaVersion? {
  // Stdout is tried first; a parse failure becomes null so stderr is tried next, and null is
  // returned when neither stream parses.
  return listOf(stdout, stderr).firstNotNullOfOrNull {
    try {
      JavaVersion.parse(it)
    }
    catch (e: IllegalArgumentException) {
      null
    }
  }
}

/**
 * A missing pipe becomes TtySink.NULL, so callers always get a sink to print to.
 */
private fun DockerTerminalPipe.WithTty?.asTtySinkOrNull(): TtySink = this?.asTtySink() ?: TtySink.NULL

private fun CoroutineScope.pipeProcessOutput(
  devcontainerUpProcess: Process,
  pipe: TtySink,
  onStdoutLine: (String) -> Unit,
  onStderrLine: (String) -> Unit,
) {
  // Each stream is read in its own IO coroutine so both drain at once, because a child process can
  // block when an unread pipe buffer fills; these coroutines belong to the receiver scope, so this
  // function returns before reading ends.
  launch(Dispatchers.IO) {
    devcontainerUpProcess.inputReader().lineSequence().forEach { line ->
      onStdoutLine(line)
      pipe.coloredTtyPrintln(line, TtySink.Colors.BLUE)
    }
  }
  launch(Dispatchers.IO) {
    devcontainerUpProcess.errorReader().lineSequence().forEach { line ->
      onStderrLine(line)
      pipe.coloredTtyPrintln(line, TtySink.Colors.RED)
    }
  }
}

/**
 * Builds one message with a fixed prefix and the stack trace on a new line when present, then logs
 * it at the record's level.
 */
private fun Logger.log(logRecord: LogRecord) {
  val msg = logRecord.message
  val stacktrace = logRecord.stackTrace

  val fullMsg = buildString {
    append("[devcontainers-cli]: ")
    append(msg)
    if (stacktrace != null) {
      append("\n$stacktrace")
    }
  }
  when (logRecord.level) {
    LogRecord.Level.ERROR -> {
      error(fullMsg)
    }
    LogRecord.Level.WARN -> {
      warn(fullMsg)
    }
    LogRecord.Level.INFO -> {
      info(fullMsg)
    }
    LogRecord.Level.DEBUG -> {
      debug(fullMsg)
    }
    LogRecord.Level.TRACE -> {
      trace(fullMsg)
    }
  }
}

/**
 * Creates the Dev Container on the context's Docker server: from the git repository when the context has git data (its
 * sources are cloned into the container's volume), else from the local or remote sources. Then the context gets the
 * container, its workspace as the project path, and the worker deployed into it.
 */
internal suspend fun DockerDevcontainerDeployContext.createDevcontainerAndFinalizeContextPreparation(agent: DockerAgent, project: Project?): DockerHighLevelHostAccessor {
  // Local sources win over remote ones; remote data is turned into local build data from the
  // remote model and sources paths, with the third argument set to true.
  val localData = buildFromLocalSources
                  ?: buildFromRemoteSources?.let { DevcontainerBuildStrategy.LocalBuildData(Path.of(it.remoteModelPath), Path.of(it.remoteSourcesPath), true) }
  val git = gitData
  // Git data takes priority over any local data, and its strategy clones the sources into the
  // created container with the given project.
  val strategy = when {
    git != null -> DevcontainerBuildStrategy.Git(git) { container, data, path -> container.cloneSources(data, path, project) }
    localData != null -> DevcontainerBuildStrategy.Local(localData)
    else -> error("The context has no sources to build the Dev Container from")
  }
  logger<DevcontainersOnSsh>().info("Creating the Dev Container on ${dockerServer.name}")
  val devcontainer = Devcontainer.asDevcontainer(strategy.createDevcontainer(agent)) ?: error("The created container is not a Dev Container")
  val executor = DevcontainerCommandExecutor(devcontainer, dockerServer)
  val hostInfo = HostDeployInputs.WithHostInfo(executor.wrap())
  // These fields are set on the context before the context itself is passed to
  // checkHostAndDeployWorker, so that call sees the container, the host info, the download dir and
  // the workspace path.
  this.devcontainer = devcontainer
  deployData = hostInfo
  downloadDir = "/.jbdevcontainer/JetBrains/RemoteDev/dist"
  remoteProjectPath = devcontainer.getWorkspacePath() ?: error("The Dev Container has no workspace folder")
  // No progress is shown and host checks are skipped; a null result stops the flow with an error.
  val worker = DeployFlowUtil.checkHostAndDeployWorker(EmptyProgressIndicator(), this, DeployFlowUtil.ChecksConfig.NO_CHECKS)
               ?: error("Cannot deploy the worker into the Dev Container")
  // The deploy data moves from host info only to a deployed worker, which wraps the new accessor
  // together with the same host info.
  return DockerHighLevelHostAccessor(executor, worker).also { deployData = HostDeployInputs.WithDeployedWorker(it, hostInfo) }
}

/** Names the log of building Dev Containers. */
internal class DevcontainersOnSsh
