/*
 * Uploads local helper directories to a remote host over SFTP, but only when the remote version
 * file is missing, unreadable or differs from the local build string. The constructor builds a
 * modal or backgroundable Task whose body is doUploadFilesToRemote, and upload() starts it. The
 * upload tries a gzip tar plus remote untar when helpersArchiveCopyEnabled allows it, and
 * otherwise copies each root separately. Subclasses can change the entry filter, error handling
 * and archive switch. relativePathsMap and uploadOnSnapshot are read while the task runs, so set
 * them before calling upload.
 */
package com.jetbrains.plugins.remotesdk

import com.google.common.base.Predicate
import com.intellij.diagnostic.PerformanceWatcher
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.StandardProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.progress.impl.BackgroundableProcessIndicator
import com.intellij.openapi.progress.impl.ProgressManagerImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.io.FileUtil
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteFile
import com.intellij.ssh.RemoteCredentialsUtil
import com.intellij.ssh.SshException
import com.intellij.ssh.channels.SftpChannel
import com.intellij.util.io.Compressor
import com.jetbrains.plugins.remotesdk.transport.SshUtil
import com.jetbrains.plugins.webDeployment.config.ExcludedPath
import java.awt.Component
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

open class RemoteUpload(val credentials: RemoteCredentials,
                        val project: Project?,
                        val component: Component?, @NlsContexts.ProgressTitle val title: String,
                        cancellable: Boolean, isModal: Boolean,
                        private val pathsToUpload: Collection<String>,
                        private val remotePath: String) {

  /**
   * The task is built once, at construction: pathsToUpload become the local helper roots and
   * remotePath becomes the remote helpers root.
   */
  private val process: Task = createTask(project, title, cancellable, isModal) { indicator ->
    doUploadFilesToRemote(indicator, pathsToUpload, remotePath)
  }

  /**
   * Only a backgroundable task gets a real indicator, and upload() passes it to ProgressManager.
   */
  private val progressIndicator: StandardProgressIndicator = if (process is Task.Backgroundable) BackgroundableProcessIndicator(
    process) else EmptyProgressIndicator()

  /**
   * Maps a local root path to its relative path under the remote root. It is used both by the
   * version check and by the per-file upload.
   */
  var relativePathsMap: Map<String, String>? = null

  /**
   * When true, a local build ending in ".SNAPSHOT" is re-uploaded even if its version matches the
   * remote one.
   */
  var uploadOnSnapshot: Boolean = false

  fun upload(): Future<*> {
    if (process is Task.Backgroundable) {
      return (ProgressManager.getInstance() as ProgressManagerImpl).runProcessWithProgressAsynchronously(process,
                                                                                                         progressIndicator, null)
    }
    else {
      // The modal task's body runs directly on a common-pool thread with a fresh
      // EmptyProgressIndicator, bypassing ProgressManager.
      return CompletableFuture.runAsync { process.run(EmptyProgressIndicator()) }
    }
  }

  private fun helpersUpdateNeeded(connection: SftpChannel,
                                  helpersRoots: Collection<String>,
                                  remoteHelpersRoot: String,
                                  updateOnSnapshot: Boolean): Boolean {
    val snapshot = PerformanceWatcher.takeSnapshot()
    // A plain return true ends the whole check at once and reports that an update is needed, while
    // return@any false moves on to the next root.
    val result = helpersRoots.any {
      try {
        val helpersDir = connection.file(remoteHelpersRoot)
        if (!helpersDir.exists()) return true
        val relativePath = relativePathsMap?.get(it)
        if (relativePath != null) {
          val singleFile = helpersDir.child(relativePath)
          if (!singleFile.exists()) return true
          // A root mapped to an existing regular file counts as up to date without reading the
          // version file.
          if (!singleFile.isDir) return@any false
        }

        val versionFile = helpersDir.child(VERSION_FILE)
        if (versionFile.exists()) {
          versionFile.inputStream().use { stream ->
            val content = String(FileUtil.loadText(InputStreamReader(stream), versionFile.size().toInt()));
            val localContent = getLocalVersion()
            LOG.info("Remote helpers version is $content, local helpers version is $localContent")
            if (content.isNotEmpty()) {
              // If both sides read "A.SNAPSHOT" and updateOnSnapshot is set, an update is still
              // needed. A mismatch, such as local "A" against remote "B", always needs one.
              return@any localContent != content || (localContent.endsWith(".SNAPSHOT") && updateOnSnapshot)
            }
            else {
              return true
            }
          }
        }
        else {
          return true
        }
      }
      catch (e: Exception) {
        // Any failure while reading the remote state is treated as "needs update".
        LOG.info("Failed to retrieve helpers version file", e)
        true
      }
    }
    snapshot.logResponsivenessSinceCreation("Helpers version check");
    return result
  }

  private fun doUploadFilesToRemote(indicator: ProgressIndicator, localHelpersRoots: Collection<String>, remoteHelpersRoot: String) {
    LOG.info("Uploading helpers from $localHelpersRoots to $remotePath")
    try {
      indicator.fraction = 0.0
      // One SFTP channel serves both the version check and the upload, and the finally block
      // closes it.
      val connection = RemoteCredentialsUtil.connectionBuilder(credentials).openSftpChannel()
      try {
        val updateNeeded = helpersUpdateNeeded(connection, localHelpersRoots, remoteHelpersRoot, uploadOnSnapshot)
        if (updateNeeded) {
          val snapshot = PerformanceWatcher.takeSnapshot()
          try {
            // The per-file upload runs when archiving is disabled or when uploadCompressedTar
            // reports failure by returning false.
            if (!helpersArchiveCopyEnabled() || !uploadCompressedTar(localHelpersRoots, connection, remoteHelpersRoot)) {
              uploadPerFile(localHelpersRoots, connection, remoteHelpersRoot)
            }
            LOG.info("Helpers upload successfully completed")
          } finally {
            snapshot.logResponsivenessSinceCreation("Helpers uploaded");
          }
        }
      }
      finally {
        connection.close()
      }
    }
    catch (e: SshException) {
      // Only SshException is routed to the overridable handler; other exceptions propagate out of
      // the task.
      onUploadError(e)
    }
  }

  protected open fun getExcludedHelpersPaths(helpersPaths: Collection<String>): List<ExcludedPath> = emptyList()

  private fun uploadPerFile(pathsToUpload: Collection<String>, connection: SftpChannel, remoteDirectory: String) {
     for (rootPath in pathsToUpload) {
       val file = File(rootPath)
       // A root with no mapping is uploaded with an empty relative path.
       val relativePath = relativePathsMap?.get(rootPath) ?: ""
      connection.uploadFileOrDir(file, remoteDirectory, relativePath)
    }
  }

  protected open fun createFileFilter(): Predicate<String> = Predicate { true }

  protected open fun onUploadError(e: SshException) {
    LOG.warn(e)
  }

  private fun  uploadCompressedTar(pathsToUpload: Collection<String>,
                                   connection: SftpChannel,
                                   remoteDirectory: String): Boolean {
    try {
      // The local temp archive is deleted in the finally block even if the upload or the remote
      // untar throws.
      val tarFile = FileUtil.createTempFile("helpers.", ".tar.gz")
      try {
        val fileFilter = createFileFilter()
        Compressor.Tar(tarFile, Compressor.Tar.Compression.GZIP).use {
          // Puts the local build string into the archive as the version file, which the next
          // helpersUpdateNeeded call compares against.
          it.addFile(VERSION_FILE, getLocalVersion().toByteArray())
          it.filter { entryName, _ ->
            applyFilter(fileFilter, entryName)
          }
          for (rootPath in pathsToUpload) {
            val file = File(rootPath)
            it.addDirectory(file)
          }
        }
        uploadFiles(connection, arrayListOf(tarFile), remoteDirectory)
        // The archive is unpacked on the remote side into the same directory it was uploaded to.
        SshUtil.untar(credentials, RemoteFile.createRemoteFile(remoteDirectory, tarFile.name).path, remoteDirectory)
      }
      finally {
        tarFile.delete()
      }
      return true
    }
    catch (e: Exception) {
      // Any failure is logged and turned into false, so the caller falls back to the per-file
      // upload.
      LOG.error("Couldn't upload helpers", e)
      return false
    }
  }

  // an entry passes only if each of its parent directories passes the filter too
  private fun applyFilter(filter: Predicate<String>, entryName: String): Boolean {
    // For "a/b/c.py", this tests "a", then "a/b", then "a/b/c.py", and returns false at the first
    // prefix the filter rejects.
    var slash = -1
    do {
      slash = entryName.indexOf('/', slash + 1)
      if (slash < 0) {
        return filter.apply(entryName)
      }
      if (!filter.apply(entryName.substring(0, slash))) {
        return false
      }
    }
    while (true)
  }

  private fun uploadFiles(connection: SftpChannel, files: ArrayList<File>, remoteHelpersRoot: String) {
    for (file in files) {
      val name = file.name
      // Each file lands directly under the remote root, keeping its own name.
      connection.uploadFileOrDir(file, remoteHelpersRoot, name)
    }
  }

  protected open fun helpersArchiveCopyEnabled(): Boolean {
    // Off by default, so the tar path runs only when a subclass enables it.
    return false
  }
}
