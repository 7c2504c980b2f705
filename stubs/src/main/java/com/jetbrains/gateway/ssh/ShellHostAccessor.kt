// Stand-in for the remote-development launcher's worker on a host: it runs plain shell commands through the host info.
package com.jetbrains.gateway.ssh

import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import java.nio.file.Path

internal class ShellHostAccessor(private val hostInfo: HostInfo) : HighLevelHostAccessor {
  override suspend fun runCommand(vararg command: String): CommandExecutionResultWithRawStreams {
    val arguments = command.map { ShellArgument.PlainText(it) }.toTypedArray<ShellArgument>()
    return hostInfo.executor.executeCommand(Lifetime.Eternal, arguments, false, false) { ShellArgument.stringify(it) }
           ?: error("No result of: ${command.joinToString(" ")}")
  }

  private suspend fun run(vararg command: String): String {
    val result = runCommand(*command)
    check(result.exitCode == 0) { "${command.joinToString(" ")} failed (${result.exitCode}): ${result.stderrText}" }
    return result.stdoutText
  }

  override suspend fun guessOs(): DeployTargetOS {
    val (os, arch) = run("uname", "-s", "-m").trim().split(Regex("\\s+")).let { it[0] to it.getOrElse(1) { "" } }
    return DeployTargetOS(os.lowercase(), arch)
  }

  override suspend fun getInstalledIDEs(): List<InstalledIde> {
    val listing = run("sh", "-c", IDE_ROOTS.joinToString(" ") { "$it/*/product-info.json" }.let {
      "for f in $it; do [ -f \"\$f\" ] && echo \"\$f\" && tr -d '\\n' < \"\$f\" && echo; done; true"
    })
    return listing.lines().chunked(2).mapNotNull { pair ->
      val file = pair.getOrNull(0)?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
      val info = runCatching { Json.parseToJsonElement(pair.getOrNull(1).orEmpty()).jsonObject }.getOrNull() ?: return@mapNotNull null
      val product = IntelliJPlatformProduct.fromProductCode(info.text("productCode") ?: return@mapNotNull null) ?: return@mapNotNull null
      InstalledIde(product, info.text("buildNumber") ?: return@mapNotNull null, file.removeSuffix("/product-info.json"))
    }
  }

  private fun JsonObject.text(name: String): String? = (this[name] as? JsonPrimitive)?.takeIf { it.isString }?.content

  override suspend fun expandArchive(archive: ShellArgument.RemotePath, target: ShellArgument.RemotePath, timeoutMs: Int) {
    withTimeout(timeoutMs.toLong()) {
      if (archive.toString().endsWith(".zip")) run("unzip", "-q", "-o", archive.toString(), "-d", target.toString())
      else run("tar", "-xzf", archive.toString(), "-C", target.toString(), "--strip-components=1")
    }
  }

  override suspend fun createPathOnRemote(path: ShellArgument.RemotePath, item: FileSystemItem) {
    if (item == FileSystemItem.Directory) run("mkdir", "-p", path.toString()) else run("touch", path.toString())
  }

  override suspend fun removePathOnRemote(path: ShellArgument.RemotePath) {
    run("rm", "-rf", path.toString())
  }

  override suspend fun getAvailableSpace(path: ShellArgument.RemotePath): Long =
    run("df", "-Pk", path.toString()).lines().filter { it.isNotBlank() }.last().trim().split(Regex("\\s+"))[3].toLong() * 1024

  override suspend fun getCommonLogsDir(idePath: ShellArgument.RemotePath): ShellArgument.RemotePath = idePath / "log"

  override suspend fun getLogsDir(productCode: String, projectPath: ShellArgument.RemotePath): ShellArgument.RemotePath =
    ShellArgument.RemotePath(listOf(run("sh", "-c", "echo \$HOME").trim(), ".cache", productCode, "log"))

  override suspend fun uploadFile(localFile: Path, target: ShellArgument.RemotePath) {
    hostInfo.fileAccessor.uploadFile(localFile, target.toString(), null)
  }

  companion object {
    /** Where the stand-in looks for backends on a host. */
    val IDE_ROOTS: List<String> = listOf("/.jbdevcontainer/JetBrains/RemoteDev/dist", "\$HOME/.cache/JetBrains/RemoteDev/dist")
  }
}
