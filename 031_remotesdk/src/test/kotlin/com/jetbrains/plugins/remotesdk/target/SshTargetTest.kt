package com.jetbrains.plugins.remotesdk.target

import com.intellij.execution.Platform
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.plugins.remotesdk.target.ssh.target.NewSshVolume
import com.jetbrains.plugins.remotesdk.target.ssh.target.PublishedVolume
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetConfigurable
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfiguration
import com.intellij.remote.RemoteCredentialsHolder
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import standin.host.Extensions
import standin.host.StandIn
import java.nio.file.Path

class SshTargetTest {
  private val project = StandIn.project()

  @Test
  fun `an SSH target keeps the name of its SSH configuration and finds it again after save and load`() {
    val sshConfig = SshConfig(true).apply { host = "target.example.test"; port = 2022; username = "dev" }
    SshConfigManager.getInstance(project).addConfig(sshConfig)
    val config = SshTargetEnvironmentConfiguration()
    config.setSshConfig(sshConfig)
    config.projectRootOnTarget = "/home/dev/app"
    config.useRsync = true

    val loaded = SshTargetEnvironmentConfiguration()
    loaded.loadState(config.state)
    // The loaded state finds the very same SshConfig instance again by its name.
    assertSame(sshConfig, loaded.findSshConfig(project))
    assertEquals("/home/dev/app", loaded.projectRootOnTarget)
    assertEquals(true, loaded.useRsync)

    sshConfig.setCustomName("renamed")
    // After the rename the saved name no longer matches, so the lookup gives null.
    assertNull(loaded.findSshConfig(project))
    loaded.loadState(SshTargetEnvironmentConfiguration.MyState())
    // A default state resets the root to the empty string, not null.
    assertEquals("", loaded.projectRootOnTarget)
  }

  @Test
  fun `the settings page is named after the host and port of the registered type's configuration`() {
    val types = Extensions.get(TargetEnvironmentType.EXTENSION_NAME.name)
    val type = SshTargetType()
    // The type is registered for this test only and removed in finally.
    types.add(type)
    try {
      val sshConfig = SshConfig(true).apply { host = "page.example.test"; port = 2200; username = "dev" }
      SshConfigManager.getInstance(project).addConfig(sshConfig)
      val config = SshTargetEnvironmentConfiguration().apply { setSshConfig(sshConfig) }
      assertEquals("SSH to page.example.test:2200", SshTargetConfigurable(project, config).displayName)
      assertEquals(type.helpTopic, SshTargetConfigurable(project, config).helpTopic)
      // Without an SSH configuration, the page name uses "undefined location".
      assertEquals("SSH to undefined location", SshTargetConfigurable(project, SshTargetEnvironmentConfiguration()).displayName)
    }
    finally {
      types.remove(type)
    }
  }

  @Test
  fun `volume paths are resolved with the target's separator`() {
    val unix = PublishedVolume(Platform.UNIX, Path.of("/tmp/local"), "/opt/app")
    // src/.. collapses, giving /opt/app/lib/x.py.
    assertEquals("/opt/app/lib/x.py", unix.resolveTargetPath("src/../lib/x.py"))
    val windows = PublishedVolume(Platform.WINDOWS, Path.of("/tmp/local"), "C:\\app")
    // Windows targets join with backslashes even when the test runs on Unix.
    assertEquals("C:\\app\\src\\x.py", windows.resolveTargetPath("src/x.py"))

    val shared = NewSshVolume(RemoteCredentialsHolder(), Platform.UNIX, { error("no upload") }, Path.of("/p"), "/t", false, null,
                              Path.of("/p/shared"), "/t/shared")
    // Relative paths go under the batch folder: /p/shared relative to /p is shared, so x gives
    // shared/x.
    assertEquals("shared/x", shared.getRelativePath("x"))
    assertEquals(Path.of("/p/shared") to "/t/shared", shared.getBatchPaths())
    val unshared = NewSshVolume(RemoteCredentialsHolder(), Platform.UNIX, { error("no upload") }, Path.of("/p"), "/t", false, null, null, null)
    assertNull(unshared.getBatchPaths())
    // Without a batch folder there is no relative path, and asking for one throws.
    assertThrows<IllegalStateException> { unshared.getRelativePath("x") }
  }
}
