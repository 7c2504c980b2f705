package com.jetbrains.plugins.remotesdk.target

import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetProgressIndicator
import com.intellij.openapi.util.Key
import com.intellij.remote.AuthType
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jcraft.jsch.JSch
import com.jcraft.jsch.KeyPair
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
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertTimeoutPreemptively
import org.junit.jupiter.api.io.TempDir
import standin.host.Main
import standin.host.StandIn
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

class RunTargetsTest {
  companion object {
    /** The project folder, opened before any start: the stand-in host keeps one project a JVM (each test class has its own). */
    @BeforeAll
    @JvmStatic
    fun openProject(@TempDir folder: Path) {
      Files.createDirectories(folder.resolve("src"))
      // A .git folder exists so that the upload tests can show it is left out.
      Files.createDirectories(folder.resolve(".git"))
      Files.writeString(folder.resolve("src/main.py"), "print(1)\n")
      StandIn.project(folder)
    }
  }

  /**
   * This is read on construction, after openProject has run for the class.
   */
  private val folder = StandIn.project().basePath!!

  /** Runs the start with these lines typed on its input. */
  private fun start(vararg args: String, input: String = ""): Pair<Int, String> {
    val output = ByteArrayOutputStream()
    // System.in is swapped for the typed answers and always restored, so each start reads only its
    // own input.
    val stdin = System.`in`
    System.setIn(ByteArrayInputStream(input.toByteArray()))
    try {
      // Output is written as UTF-8 with autoflush and read back with the same charset.
      val exitCode = Main.run(arrayOf(*args), PrintStream(output, true, Charsets.UTF_8))
      return exitCode to output.toString(Charsets.UTF_8)
    }
    finally {
      System.setIn(stdin)
    }
  }

  private fun sftpServer(root: Path, configure: SshServer.() -> Unit): SshServer = SshServer.setUpDefaultServer().apply {
    host = "localhost"
    // The host key lies beside the served root, outside what SFTP clients can reach.
    keyPairProvider = SimpleGeneratorHostKeyProvider(root.resolveSibling("host.key"))
    subsystemFactories = listOf(SftpSubsystemFactory())
    fileSystemFactory = VirtualFileSystemFactory(Files.createDirectories(root))
    // configure runs before start, so its authenticators are in place before the server listens.
    configure()
    start()
  }

  @Test
  fun `an SSH target is added through its wizard with the answers typed, and the project folder is uploaded to its server`(@TempDir dir: Path) {
    val server = sftpServer(dir.resolve("server")) {
      passwordAuthenticator = PasswordAuthenticator { user, password, _ -> user == "dev" && password == "secret" }
      commandFactory = ProcessShellCommandFactory()
      publickeyAuthenticator = RejectAllPublickeyAuthenticator.INSTANCE
    }
    try {
      // One line per prompt, in the wizard's order. Only host, port, user and password are filled
      // in.
      val answers = listOf("", "", "localhost", server.port.toString(), "dev", "", "secret", "", "")
      val (exitCode, output) = start("--new-target", "ssh/sftp", folder, input = answers.joinToString("\n"))
      assertEquals(0, exitCode, output)
      assertTrue("step 3/3: Introspecting the Target" in output, output)
      assertTrue("target ssh/sftp: settings page 'SSH to localhost:${server.port}'" in output, output)
      // The upload folder has a generated name under /tmp, so it is read back from the output.
      val targetRoot = Regex("uploaded to (/tmp/upload-\\S+)").find(output)!!.groupValues[1]
      // The remote path is read through the server's root on the local disk.
      assertEquals("print(1)\n", Files.readString(dir.resolve("server${targetRoot}/src/main.py")))
      // The project's .git folder is not uploaded.
      assertTrue(Files.notExists(dir.resolve("server${targetRoot}/.git")))
    }
    finally {
      server.stop(true)
    }
  }

  @Test
  fun `a web deployment target is made from the named deployment server and uploads under its root`(@TempDir dir: Path) {
    // The key goes into a temporary home that becomes user.home. The server accepts any public
    // key.
    KeyPair.genKeyPair(JSch(), KeyPair.ECDSA, 256).writePrivateKey(Files.createDirectories(dir.resolve("home/.ssh")).resolve("id_ecdsa").toString())
    val home = System.getProperty("user.home")
    // user.home is restored in finally so later tests do not see the temporary home.
    System.setProperty("user.home", dir.resolve("home").toString())
    val server = sftpServer(dir.resolve("server")) { publickeyAuthenticator = AcceptAllPublickeyAuthenticator.INSTANCE }
    try {
      val (formCode, form) = start("--deployment-server", "www", "--new-target", "web-deployment", folder)
      assertEquals(2, formCode, form)
      assertTrue("--deployment-server takes NAME=sftp://USER@HOST[:PORT][/ROOT], not www" in form, form)
      val (exitCode, output) = start("--deployment-server", "www=sftp://dev@localhost:${server.port}/srv/www", "--new-target", "web-deployment", folder)
      assertEquals(0, exitCode, output)
      val targetRoot = Regex("uploaded to (/srv/www/upload-\\S+)").find(output)!!.groupValues[1]
      assertEquals("print(1)\n", Files.readString(dir.resolve("server${targetRoot}/src/main.py")))
    }
    finally {
      server.stop(true)
      System.setProperty("user.home", home)
    }
  }

  @Test
  fun `a refused wizard step stops the wizard when the input has ended or the step asks nothing`() {
    val (exitCode, output) = start("--new-target", "ssh/sftp", folder)
    // With no input, the first step fails on the missing host and the start ends with exit code 1.
    assertEquals(1, exitCode, output)
    assertTrue("step 'SSH Connection' is not complete\nHost is not provided" in output, output)
    assertTrue("target ssh/sftp not added" in output, output)

    // Port 1 refuses the connection. The preemptive timeout makes a wizard that keeps asking again
    // fail instead of hang.
    val (refusedCode, refused) = assertTimeoutPreemptively(Duration.ofSeconds(60)) {
      start("--new-target", "ssh/sftp", folder, input = listOf("", "", "localhost", "1", "dev", "", "secret", "", "", "").joinToString("\n"))
    }
    assertEquals(1, refusedCode, refused)
    assertTrue("Connection refused\nstep 'Introspecting the Target' is not complete" in refused, refused)
    assertTrue("target ssh/sftp not added" in refused, refused)
  }

  @Test
  fun `a folder that the deployment server holds is not uploaded, its volume points at the server's path`(@TempDir dir: Path) {
    val key = dir.resolve("id_ecdsa")
    KeyPair.genKeyPair(JSch(), KeyPair.ECDSA, 256).writePrivateKey(key.toString())
    val server = sftpServer(dir.resolve("server")) { publickeyAuthenticator = AcceptAllPublickeyAuthenticator.INSTANCE }
    try {
      // The key path lives in the SSH configuration. The server config names only host, port, user
      // and root.
      SshConfigManager.getInstance(null).addConfig(SshConfig(true).apply {
        host = "localhost"; port = server.port; username = "dev"; authType = AuthType.KEY_PAIR; keyPath = key.toString()
      })
      val local = Path.of(folder)
      val config = WebDeploymentTargetEnvironmentConfiguration().apply {
        setWebServerConfig(WebServerConfig().apply {
          fileTransferConfig.host = "localhost"; fileTransferConfig.literalPort = server.port.toString(); fileTransferConfig.userName = "dev"
          fileTransferConfig.rootFolder = "/srv/www"
        })
        // With auto-upload off and the project folder mapped to app, the volume should point at
        // /srv/www/app and send nothing.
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
      // Nothing was written under the server's root.
      assertTrue(Files.notExists(dir.resolve("server/srv")))
    }
    finally {
      server.stop(true)
    }
  }

  @Test
  fun `a Vagrant target is added from the start and asks for its Vagrant folder before it can run`() {
    val (exitCode, output) = start("--new-target", "vagrant", folder)
    assertEquals(1, exitCode, output)
    // The target is added, but its run fails on the folder check in the credentials supplier.
    assertTrue("target vagrant: settings page" in output, output)
    assertTrue("target vagrant failed: Vagrant instance folder is not specified" in output, output)
  }
}
