package com.jetbrains.plugins.remotesdk.target

import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.plugins.remotesdk.target.webDeployment.TemporalWebDeploymentConfigurationStore
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import standin.host.StandIn

class WebDeploymentTargetTest {
  private val project = StandIn.project()

  private fun sftpServer(host: String) = WebServerConfig().apply {
    name = host
    fileTransferConfig.host = host
    fileTransferConfig.literalPort = "2222"
    fileTransferConfig.userName = "deploy"
  }

  @Test
  fun `a server not yet known to the server manager is found through the temporal store and kept over save and load`() {
    val server = sftpServer("store.example.test")
    val sshConfig = SshConfig(true).apply { host = "store.example.test"; port = 2222; username = "deploy" }
    SshConfigManager.getInstance(project).addConfig(sshConfig)

    val config = WebDeploymentTargetEnvironmentConfiguration()
    config.setWebServerConfig(server)
    config.projectRootOnTarget = "/srv/app"
    // The server is never added to the server manager. It is found through the temporal store.
    assertSame(server, config.findWebServerConfig(project))
    // The SSH configuration with the same host, port 2222 and user is found.
    assertSame(sshConfig, config.findSshConfig(project))
    assertEquals("store.example.test", config.findRemoteCredentials(project)!!.host)

    val loaded = WebDeploymentTargetEnvironmentConfiguration()
    loaded.loadState(config.state)
    assertSame(server, loaded.findWebServerConfig(project))
    assertEquals("/srv/app", loaded.projectRootOnTarget)
    assertSame(sshConfig, loaded.asSshConfiguration(project).findSshConfig(project))
  }

  @Test
  fun `a registered server wins over the cached one with the same id`() {
    val cached = sftpServer("cached.example.test")
    // Same id as the cached server but a different host, so assertSame shows which one wins.
    val registered = sftpServer("registered.example.test").apply { id = cached.id }
    val config = WebDeploymentTargetEnvironmentConfiguration()
    config.setWebServerConfig(cached)
    GroupedServersConfigManager.getInstance(project).addServer(registered)
    assertSame(registered, config.findWebServerConfig(project))
  }

  @Test
  fun `a server without an id is not cached, and the SSH configuration is then found by its name`() {
    val store = TemporalWebDeploymentConfigurationStore.getInstance()
    // Without an id nothing is cached, and null comes back.
    assertNull(store.cacheWebServerConfig(WebServerConfig().apply { id = null }))

    val sshConfig = SshConfig(true).apply { host = "named.example.test"; username = "me" }
    SshConfigManager.getInstance(project).addConfig(sshConfig)
    val config = WebDeploymentTargetEnvironmentConfiguration()
    config.setWebServerConfig(WebServerConfig().apply { id = null })
    // A server without an id is not found either.
    assertNull(config.findWebServerConfig(project))
    config.setSshConfig(sshConfig)
    // With no server found, the SSH configuration set here is found by its name.
    assertSame(sshConfig, config.findSshConfig(project))
  }
}
