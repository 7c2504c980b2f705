package com.jetbrains.plugins.remotesdk.target

import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetProgressIndicator
import com.intellij.openapi.util.Key
import com.intellij.remote.AuthType
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.ui.unified.SshConfigComboBox
import com.jcraft.jsch.JSch
import com.jcraft.jsch.KeyPair
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfiguration
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetType
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.auth.pubkey.AcceptAllPublickeyAuthenticator
import org.apache.sshd.server.auth.pubkey.RejectAllPublickeyAuthenticator
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.server.shell.ProcessShellCommandFactory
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
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

class RunTargetsTest {
  /** Runs the start with these lines typed on its input. */
  private fun start(vararg args: String, input: String = ""): Pair<Int, String> {
    val output = ByteArrayOutputStream()
    val stdin = System.`in`
    System.setIn(ByteArrayInputStream(input.toByteArray()))
    try {
      val exitCode = Main.run(arrayOf(*args), PrintStream(output, true, Charsets.UTF_8))
      return exitCode to output.toString(Charsets.UTF_8)
    }
    finally {
      System.setIn(stdin)
    }
  }

  /** Adds a target of the type as the start's --new-target does, with these lines typed on its input, and uploads the folder. */
  private fun newTarget(typeId: String, folder: Path, input: String): Pair<Int, String> {
    start(folder.toString())
    val output = ByteArrayOutputStream()
    val stdin = System.`in`
    System.setIn(ByteArrayInputStream(input.toByteArray()))
    try {
      val exitCode = RunTargets.newTarget(StandIn.project(), typeId, folder, PrintStream(output, true, Charsets.UTF_8))
      return exitCode to output.toString(Charsets.UTF_8)
    }
    finally {
      System.setIn(stdin)
    }
  }

  private fun sftpServer(root: Path, configure: SshServer.() -> Unit): SshServer = SshServer.setUpDefaultServer().apply {
    host = "localhost"
    keyPairProvider = SimpleGeneratorHostKeyProvider(root.resolveSibling("host.key"))
    subsystemFactories = listOf(SftpSubsystemFactory())
    fileSystemFactory = VirtualFileSystemFactory(Files.createDirectories(root))
    configure()
    start()
  }

  private fun project(dir: Path): Path {
    Files.createDirectories(dir.resolve("project/src"))
    Files.writeString(dir.resolve("project/src/main.py"), "print(1)\n")
    return dir.resolve("project")
  }

  @Test
  fun `an SSH target is added through its wizard with the answers typed, and the project folder is uploaded to its server`(@TempDir dir: Path) {
    val server = sftpServer(dir.resolve("server")) {
      passwordAuthenticator = PasswordAuthenticator { user, password, _ -> user == "dev" && password == "secret" }
      commandFactory = ProcessShellCommandFactory()
      publickeyAuthenticator = RejectAllPublickeyAuthenticator.INSTANCE
    }
    try {
      val answers = listOf("", "", "localhost", server.port.toString(), "dev", "", "secret", "", "")
      val (exitCode, output) = newTarget("ssh/sftp", project(dir), answers.joinToString("\n"))
      assertEquals(0, exitCode, output)
      assertTrue("step 3/3: Introspecting the Target" in output, output)
      assertTrue("target ssh/sftp: settings page 'SSH to localhost:${server.port}'" in output, output)
      val targetRoot = Regex("uploaded to (/tmp/upload-\\S+)").find(output)!!.groupValues[1]
      assertEquals("print(1)\n", Files.readString(dir.resolve("server${targetRoot}/src/main.py")))
    }
    finally {
      server.stop(true)
    }
  }

  @Test
  fun `a web deployment target is made from the named deployment server and uploads under its root`(@TempDir dir: Path) {
    KeyPair.genKeyPair(JSch(), KeyPair.ECDSA, 256).writePrivateKey(Files.createDirectories(dir.resolve("home/.ssh")).resolve("id_ecdsa").toString())
    val home = System.getProperty("user.home")
    System.setProperty("user.home", dir.resolve("home").toString())
    val server = sftpServer(dir.resolve("server")) { publickeyAuthenticator = AcceptAllPublickeyAuthenticator.INSTANCE }
    try {
      RunTargets.addDeploymentServer("www=sftp://dev@localhost:${server.port}/srv/www")
      val (exitCode, output) = newTarget("web-deployment", project(dir), "")
      assertEquals(0, exitCode, output)
      val targetRoot = Regex("uploaded to (/srv/www/upload-\\S+)").find(output)!!.groupValues[1]
      assertEquals("print(1)\n", Files.readString(dir.resolve("server${targetRoot}/src/main.py")))
    }
    finally {
      server.stop(true)
      System.setProperty("user.home", home)
    }
  }

  private fun Component.findCombo(): SshConfigComboBox? =
    this as? SshConfigComboBox ?: (this as? Container)?.components?.firstNotNullOfOrNull { it.findCombo() }

  @Test
  fun `an SSH target added with the server chosen on its settings page uploads the project folder to that server`(@TempDir dir: Path) {
    val (exitCode, output) = start("--new-target", "ssh/sftp", dir.toString())
    assertEquals(1, exitCode, output)
    assertTrue("step 'SSH Connection' is not complete" in output, output)
    assertTrue("target ssh/sftp not added" in output, output)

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
  fun `a folder that the deployment server holds is not uploaded, its volume points at the server's path`(@TempDir dir: Path) {
    val key = dir.resolve("id_ecdsa")
    KeyPair.genKeyPair(JSch(), KeyPair.ECDSA, 256).writePrivateKey(key.toString())
    val server = sftpServer(dir.resolve("server")) { publickeyAuthenticator = AcceptAllPublickeyAuthenticator.INSTANCE }
    try {
      SshConfigManager.getInstance(null).addConfig(SshConfig(true).apply {
        host = "localhost"; port = server.port; username = "dev"; authType = AuthType.KEY_PAIR; keyPath = key.toString()
      })
      val local = project(dir)
      val config = WebDeploymentTargetEnvironmentConfiguration().apply {
        setWebServerConfig(WebServerConfig().apply {
          fileTransferConfig.host = "localhost"; fileTransferConfig.literalPort = server.port.toString(); fileTransferConfig.userName = "dev"
          fileTransferConfig.rootFolder = "/srv/www"
        })
        autoUploadProjectFiles = false
        deploymentPathMappings = listOf(DeploymentPathMapping().apply { localPath = local.toString(); deployPath = "app" })
      }
      val request = WebDeploymentTargetType().createEnvironmentRequest(StandIn.project(), config)
      val root = TargetEnvironment.UploadRoot(local, TargetEnvironment.TargetPath.Temporary())
      request.uploadVolumes += root
      val indicator = object : TargetProgressIndicator {
        override fun addText(text: String, key: Key<*>) {}
      }
      val volume = request.prepareEnvironment(indicator).uploadVolumes.getValue(root)
      volume.upload(".", indicator)
      assertEquals("/srv/www/app", volume.targetRoot)
      assertTrue(Files.notExists(dir.resolve("server/srv")))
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
