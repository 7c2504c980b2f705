package com.jetbrains.plugins.remotesdk.target

import com.intellij.execution.target.TargetProgressIndicator
import com.intellij.openapi.util.Key
import com.intellij.remote.AuthType
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.ui.unified.SshConfigComboBox
import com.jcraft.jsch.JSch
import com.jcraft.jsch.KeyPair
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfiguration
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.pubkey.AcceptAllPublickeyAuthenticator
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.host.Main
import standin.host.RunTargets
import standin.host.StandIn
import java.awt.Component
import java.awt.Container
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

class RunTargetsTest {
  private fun start(vararg args: String): Pair<Int, String> {
    val output = ByteArrayOutputStream()
    val exitCode = Main.run(arrayOf(*args), PrintStream(output, true, Charsets.UTF_8))
    return exitCode to output.toString(Charsets.UTF_8)
  }

  private fun Component.findCombo(): SshConfigComboBox? =
    this as? SshConfigComboBox ?: (this as? Container)?.components?.firstNotNullOfOrNull { it.findCombo() }

  @Test
  fun `an SSH target added with the server chosen on its settings page uploads the project folder to that server`(@TempDir dir: Path) {
    val (exitCode, output) = start("--new-target", "ssh/sftp", dir.toString())
    assertEquals(1, exitCode, output)
    assertTrue("target ssh/sftp: settings page 'SSH to undefined location'" in output, output)
    assertTrue("target ssh/sftp failed: Please choose an SSH server" in output, output)

    val key = dir.resolve("id_ecdsa")
    KeyPair.genKeyPair(JSch(), KeyPair.ECDSA, 256).writePrivateKey(key.toString())
    val server = SshServer.setUpDefaultServer().apply {
      host = "localhost"
      keyPairProvider = SimpleGeneratorHostKeyProvider(dir.resolve("host.key"))
      publickeyAuthenticator = AcceptAllPublickeyAuthenticator.INSTANCE
      subsystemFactories = listOf(SftpSubsystemFactory())
      fileSystemFactory = VirtualFileSystemFactory(Files.createDirectories(dir.resolve("server")))
      start()
    }
    try {
      val sshConfig = SshConfig(true).apply {
        host = "localhost"; port = server.port; username = "dev"; authType = AuthType.KEY_PAIR; keyPath = key.toString()
      }
      SshConfigManager.getInstance(null).addConfig(sshConfig)
      val target = RunTargets.add(StandIn.project(), RunTargets.findType("ssh/sftp"))
      target.page.createComponent()!!.findCombo()!!.select(sshConfig)
      target.page.apply()
      assertEquals(sshConfig, (target.config as SshTargetEnvironmentConfiguration).findSshConfig(StandIn.project()))

      val project = Files.createDirectories(dir.resolve("project/src"))
      Files.writeString(project.resolve("main.py"), "print(1)\n")
      Files.createDirectories(dir.resolve("project/.git"))
      val sent = StringBuilder()
      val targetRoot = RunTargets.upload(StandIn.project(), target.config, dir.resolve("project"), object : TargetProgressIndicator {
        override fun addText(text: String, key: Key<*>) { sent.append(text) }
      })
      assertTrue(targetRoot.startsWith("/tmp/upload-"), targetRoot)
      val uploaded = dir.resolve("server").resolve(targetRoot.removePrefix("/"))
      assertEquals("print(1)\n", Files.readString(uploaded.resolve("src/main.py")))
      assertTrue(Files.notExists(uploaded.resolve(".git")))
      assertTrue("main.py" in sent, sent.toString())
    }
    finally {
      server.stop(true)
    }
  }

  @Test
  fun `a Vagrant target is added from the start and asks for its Vagrant folder before it can run`(@TempDir dir: Path) {
    val (exitCode, output) = start("--new-target", "vagrant", dir.toString())
    assertEquals(1, exitCode, output)
    assertTrue("target vagrant: settings page" in output, output)
    assertTrue("target vagrant failed: Vagrant instance folder is not specified" in output, output)
  }
}
