// Stand-in for the SSH plug-in's RSyncUtil: runs this machine's rsync over ssh.
package com.intellij.ssh

import com.intellij.execution.ExecutionException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.Key
import com.intellij.remote.AuthType
import com.intellij.remote.RemoteCredentials
import java.io.IOException

object RSyncUtil {
  interface IndicatorWrapper {
    fun isCanceled(): Boolean

    fun checkCanceled()

    fun addText(text: String, key: Key<*>)

    fun finished(exitCode: Int)
  }

  private val OUTPUT: Key<String> = Key.create("rsync output")

  private fun sshCommand(credentials: RemoteCredentials): String {
    val key = if (credentials.authType == AuthType.KEY_PAIR && !credentials.privateKeyFile.isNullOrEmpty()) " -i '${credentials.privateKeyFile}'" else ""
    // Host keys are not checked, as in the stand-in's SSH connections.
    return "ssh -p ${credentials.port} -o BatchMode=yes -o StrictHostKeyChecking=no -o UserKnownHostsFile=/dev/null$key"
  }

  private fun remote(credentials: RemoteCredentials, path: String) = "${credentials.userName}@${credentials.host}:$path"

  @Throws(ExecutionException::class)
  private fun run(command: List<String>, indicator: IndicatorWrapper) {
    val process = try {
      ProcessBuilder(command).redirectErrorStream(true).start()
    }
    catch (e: IOException) {
      throw ExecutionException("Cannot run rsync: ${e.message}", e)
    }
    process.inputStream.bufferedReader().useLines { lines ->
      for (line in lines) {
        if (indicator.isCanceled()) {
          process.destroy()
          break
        }
        indicator.addText(line + "\n", OUTPUT)
      }
    }
    indicator.finished(process.waitFor())
  }

  @JvmStatic
  @Throws(ExecutionException::class)
  fun uploadWithRSync(localPath: String, remotePath: String, credentials: RemoteCredentials, exclusions: List<String>,
                      isSudoMode: Boolean, overrideIfExists: Boolean, indicator: IndicatorWrapper, deleteTarget: Boolean) {
    val command = mutableListOf("rsync", "-az", "-e", sshCommand(credentials))
    if (!overrideIfExists) command += "--ignore-existing"
    if (deleteTarget) command += "--delete"
    exclusions.forEach { command += "--exclude=$it" }
    command += localPath
    command += remote(credentials, remotePath)
    run(command, indicator)
  }

  @JvmStatic
  @Throws(ExecutionException::class)
  fun downloadFileOrFolderWithRSync(localPath: String, remotePath: String, credentials: RemoteCredentials, indicator: ProgressIndicator) {
    run(listOf("rsync", "-az", "-e", sshCommand(credentials), remote(credentials, remotePath), localPath), object : IndicatorWrapper {
      override fun isCanceled() = indicator.isCanceled
      override fun checkCanceled() = indicator.checkCanceled()
      override fun addText(text: String, key: Key<*>) {
        indicator.text = text.trim()
      }
      override fun finished(exitCode: Int) {
        if (exitCode != 0) throw ExecutionException("rsync finished with exit code $exitCode")
      }
    })
  }

  /** Lists the remote home folder with rsync, which needs rsync on both sides and a working ssh login. */
  @JvmStatic
  @Throws(ExecutionException::class)
  fun testConnection(credentials: RemoteCredentials, indicator: IndicatorWrapper) {
    run(listOf("rsync", "--list-only", "-e", sshCommand(credentials), remote(credentials, ".")), indicator)
  }
}
