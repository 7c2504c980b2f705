package com.jetbrains.plugins.remotesdk

import com.google.common.base.Predicate
import com.intellij.remote.AuthType
import com.intellij.remote.RemoteCredentialsHolder
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

class RemoteUploadTest {
  /**
   * Default credentials. This instance only serves the reflective applyFilter calls.
   */
  private val upload = RemoteUpload(RemoteCredentialsHolder(), null, null, "Uploading helpers", false, true, listOf("/helpers"), "/remote")

  private fun applyFilter(filter: Predicate<String>, entryName: String): Boolean {
    // applyFilter is private, so it is reached by reflection. Renaming it or changing its
    // parameter types breaks this lookup.
    val method = RemoteUpload::class.java.getDeclaredMethod("applyFilter", Predicate::class.java, String::class.java)
    method.isAccessible = true
    return method.invoke(upload, filter, entryName) as Boolean
  }

  @Test
  fun `an archive entry passes only when each of its parent folders passes`() {
    val noCaches = Predicate<String> { !it.endsWith("__pycache__") && !it.endsWith(".pyc") }
    assertEquals(true, applyFilter(noCaches, "pkg/sub/mod.py"))
    assertEquals(false, applyFilter(noCaches, "pkg/__pycache__/mod.py"))
    assertEquals(false, applyFilter(noCaches, "pkg/mod.pyc"))
    // An entry with no parent folder is still checked on its own name.
    assertEquals(false, applyFilter(noCaches, "__pycache__"))

    // the parents are whole path segments, not string prefixes
    val noAB = Predicate<String> { it != "a/b" }
    assertEquals(false, applyFilter(noAB, "a/b/c.txt"))
    assertEquals(true, applyFilter(noAB, "a/bc/c.txt"))
  }

  @Test
  fun `a root mapped to a plain remote file does not stop the check of the other roots`(@TempDir dir: Path) {
    val server = SshServer.setUpDefaultServer().apply {
      host = "localhost"
      keyPairProvider = SimpleGeneratorHostKeyProvider(dir.resolve("host.key"))
      subsystemFactories = listOf(SftpSubsystemFactory())
      fileSystemFactory = VirtualFileSystemFactory(Files.createDirectories(dir.resolve("server")))
      passwordAuthenticator = PasswordAuthenticator { _, password, _ -> password == "secret" }
      start()
    }
    try {
      // The server already has /remote/tool.py as a plain file. The single-file root maps onto it.
      Files.writeString(Files.createDirectories(dir.resolve("server/remote")).resolve("tool.py"), "old")
      val single = Files.writeString(dir.resolve("tool.py"), "new").toString()
      val helpers = Files.createDirectories(dir.resolve("helpers")).toString()
      Files.writeString(dir.resolve("helpers/lib.py"), "lib")
      val credentials = RemoteCredentialsHolder().apply {
        host = "localhost"; port = server.port; userName = "dev"; authType = AuthType.PASSWORD; password = "secret"
      }
      RemoteUpload(credentials, null, null, "Uploading helpers", false, true, listOf(single, helpers), "/remote").apply {
        // Each local root maps to a path under /remote: the file to tool.py and the folder to
        // helpers.
        relativePathsMap = mapOf(single to "tool.py", helpers to "helpers")
      }.upload().get(30, TimeUnit.SECONDS)
      // The helpers root still arrives although the file root comes before it.
      assertEquals("lib", Files.readString(dir.resolve("server/remote/helpers/lib.py")))
    }
    finally {
      server.stop(true)
    }
  }
}
