/*
 * Builds a Liquibase command-line run for a project module and starts it as a separate Java
 * process. run() resolves the changelog and JDBC driver, then assembles arguments in a fixed
 * order: driver, changelog, connection, labels, contexts, log level, subclass additions, and
 * finally the main command. createCommandLine() turns those arguments into a java invocation from
 * the project SDK, with the classpath supplied through an environment variable. Subclasses supply
 * the module, changelog file and database properties, and run the process in executeCommandLine().
 */
package com.intellij.liquibase.common

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.jpa.jpb.model.core.EDT
import com.intellij.jpa.jpb.model.core.UseCase
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.HsqlFileDbProperties
import com.intellij.jpa.jpb.model.util.getSourceRoot
import com.intellij.liquibase.common.LiquibaseCommandManager.LiquibaseProjectCommandException
import com.intellij.liquibase.common.LiquibaseUpdateResult.LaunchError
import com.intellij.liquibase.common.config.LogLevel
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.LibraryOrderEntry
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.OrderRootType
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import org.jetbrains.jps.model.java.JavaResourceRootType
import java.io.File
import kotlinx.coroutines.withContext

abstract class LiquibaseUpdateProcess(val project: Project) : UseCase<LiquibaseUpdateResult> {
  internal val commandManager = LiquibaseCommandManager.getInstance(project)

  abstract val module: Module

  abstract val changeLogFile: VirtualFile

  abstract val dbProperties: DbProperties

  open val labels: String? = null

  open val contexts: String? = null

  open val logLevel: LogLevel? = null

  open val liquibaseMainCommand = "update"

  /**
   * Each entry becomes a -D option in createCommandLine. From Liquibase 4.30.0 on, analytics are
   * switched off; older versions get no properties.
   */
  open val properties: Map<String, String>
    get() =
      if (LiquibaseCommandManager.getInstance(project).liquibaseVersion.isGreaterOrEqualThan(4, 30, 0)) mapOf("liquibase.analytics.enabled" to "false") else emptyMap()


  override suspend fun run(): LiquibaseUpdateResult = withContext(EDT) {
    val changelogInfo = commandManager.resolveChangeLogInfo(changeLogFile)
    // Without changelog info nothing is built or launched.
    if (changelogInfo == null) {
      return@withContext LaunchError(LiquibaseResourceBundle.message("unable.to.resolve.changelog.info"))
    }

    val driver = commandManager.getDbPropertiesDriverFromProject(dbProperties)
                 ?: return@withContext LaunchError("Driver class '${dbProperties.driver}' not found in project")

    val commands = mutableListOf(
      "--driver", driver,
      "--changeLogFile", changelogInfo.changeLogPath
    )

    // Passing false selects the target flags --url, --username and --password rather than the
    // reference ones.
    initDbPropertiesConditions(dbProperties, commands, false)

    labels?.takeIf { it.isNotEmpty() }?.let { labels ->
      commands.add("--labels")
      commands.add(labels)
    }

    contexts?.takeIf { it.isNotEmpty() }?.let { contexts ->
      commands.add("--contexts")
      commands.add(contexts)
    }

    logLevel?.let { logLevel ->
      commands.add("--logLevel")
      commands.add(logLevel.name)
    }

    // This hook runs after the common options are added and before the main command, so any
    // subclass options come before the command name.
    modifyCommandsList(commands)

    // The main command must be the last argument, so that every option above is read as a global
    // option.
    commands.add(liquibaseMainCommand)

    (dbProperties as? HsqlFileDbProperties)?.let {
      commandManager.cleanDbChangeLogLock(it)
    }

    // createCommandLine throws LiquibaseProjectCommandException when the JDK or the Liquibase
    // library is missing, and that becomes a LaunchError. Other exception types propagate out of
    // run.
    try {
      val commandLine = createCommandLine(commands, listOf(changelogInfo.changeLogClassPath))
      executeCommandLine(commandLine)
    } catch (e: LiquibaseProjectCommandException) {
      LaunchError(e.message)
    }
  }

  protected open fun modifyCommandsList(commands: MutableList<String>) {}

  /**
   * The URL must be non-null. For HSQLDB file databases, "jdbc:hsqldb:file:db" becomes
   * "jdbc:hsqldb:file:db;shutdown=true", and a URL that already has the suffix is left as it is.
   * An empty user or password adds no flag at all.
   */
  fun initDbPropertiesConditions(dbProperties: DbProperties, commands: MutableList<String>, isReferenceUrl: Boolean = false) {
    commands.add(if (isReferenceUrl) "--referenceUrl" else "--url")

    val url = when {
      dbProperties is HsqlFileDbProperties ->
        // HSQLDB file databases get ';shutdown=true' appended unless already present
        if (!dbProperties.getUrl()!!.contains(";shutdown=true")) "${dbProperties.getUrl()!!};shutdown=true" else dbProperties.url!!

      else -> dbProperties.url!!
    }

    commands.add(url)

    dbProperties.user.takeIf { it.isNotEmpty() }?.let { user ->
      commands.add(if (isReferenceUrl) "--referenceUsername" else "--username")
      commands.add(user)
    }

    dbProperties.password.takeIf { it.isNotEmpty() }?.let { pwd ->
      commands.add(if (isReferenceUrl) "--referencePassword" else "--password")
      commands.add(pwd)
    }
  }

  internal fun createCommandLine(params: Collection<String>, additionalClassPath: Collection<String> = emptyList()): GeneralCommandLine {
    val jdkHome =
      ProjectRootManager.getInstance(project).projectSdk?.homePath
      ?: throw LiquibaseProjectCommandException("Project JDK not specified")

    val liquibaseLibPath = commandManager.getLibraryPath(commandManager.getLiquibaseLibrary()?.library)
                           ?: throw LiquibaseProjectCommandException("Liquibase library not found")

    val orderEntries = ModuleRootManager.getInstance(module).orderEntries
    // A set collapses duplicate paths. Only the first class root of each module library is used,
    // and entries for which no jar file is found are skipped.
    val classPathEntries = orderEntries
      .filterIsInstance<LibraryOrderEntry>()
      .mapNotNull { libraryOrderEntry ->
        libraryOrderEntry.library?.getFiles(OrderRootType.CLASSES)?.firstOrNull()?.let { file ->
          VfsUtil.getVirtualFileForJar(file)?.canonicalPath
        }
      }.toMutableSet()

    classPathEntries.add(liquibaseLibPath)
    classPathEntries.addAll(additionalClassPath)
    val sourceRoots = ModuleRootManager.getInstance(module).getSourceRoots(JavaResourceRootType.RESOURCE)
    classPathEntries.addAll(sourceRoots.mapNotNull { it.canonicalPath })
    val moduleClassPath = classPathEntries.joinToString(File.pathSeparator)

    // The -D properties must come before the main class name; otherwise java passes them to
    // Liquibase as program arguments.
    val commands: MutableList<String> = mutableListOf("$jdkHome/bin/java")
    properties.forEach { (propName, propValue) -> commands.add("-D${propName}=${propValue}") }
    commands.add("liquibase.integration.commandline.Main")
    commands.addAll(params)
    // PSI is read inside a read action. The result is the source root that contains the changelog,
    // or null if the file or its root is not found.
    val workDir = ReadAction.compute<File?, RuntimeException> {
      PsiManager.getInstance(project).findFile(changeLogFile)?.let { psiFile ->
        psiFile.getSourceRoot()?.let { sourceRoot ->
          VfsUtil.virtualToIoFile(sourceRoot.virtualFile)
        }
      }
    }

    // Error output is merged into standard output, and the classpath reaches the JVM through the
    // CLASSPATH variable rather than a -cp option.
    return GeneralCommandLine(commands)
      .withRedirectErrorStream(true)
      .withEnvironment(ENVIRONMENT_CLASSPATH, moduleClassPath)
      .withWorkDirectory(workDir)
  }

  /**
   * Called from run() inside its EDT context. Implementations start the process and turn its
   * outcome into a result.
   */
  abstract suspend fun executeCommandLine(commandLine: GeneralCommandLine): LiquibaseUpdateResult

  companion object {
    const val ENVIRONMENT_CLASSPATH = "CLASSPATH"
  }
}
