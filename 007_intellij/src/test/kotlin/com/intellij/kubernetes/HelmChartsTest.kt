package com.intellij.kubernetes

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.config.KubernetesProjectSettings
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.helm.dependencies.HelmIndex
import com.intellij.kubernetes.helm.dependencies.dto.HubRepoDto
import com.intellij.kubernetes.helm.model.HelmModelProvider
import com.intellij.kubernetes.helm.model.ObjectPath
import com.intellij.kubernetes.helm.model.semVerRegex
import com.intellij.kubernetes.ui.FilePositionHyperlinkInfo
import com.intellij.kubernetes.ui.HelmConsoleManager
import com.intellij.kubernetes.ui.actions.HelmCreateChartAction
import com.intellij.kubernetes.ui.actions.HelmLintAction
import com.intellij.kubernetes.ui.extractSubdirectoryFileHyperlinks
import com.intellij.kubernetes.view.KubernetesServiceViewContributor
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.components.service
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.openapi.vfs.LocalFileSystem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import org.junit.jupiter.api.condition.DisabledOnOs
import org.junit.jupiter.api.condition.OS
import org.junit.jupiter.api.io.TempDir
import standin.host.StandIn
import java.nio.file.Files
import java.nio.file.Path

@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class HelmChartsTest {

  @Test
  @Order(1) // before the helm runs below use the console
  fun `the helm console joins the kubernetes services once activated`() {
    val project = StandIn.project()
    val console = HelmConsoleManager.getInstance(project).serviceViewContributor
    // The console's contributor is not among the services until activate is called.
    assertFalse(console in KubernetesServiceViewContributor().getServices(project))
    HelmConsoleManager.getInstance(project).activate()
    assertTrue(console in KubernetesServiceViewContributor().getServices(project))
  }

  @Test
  fun `chart versions must be full semantic versions`() {
    // A pre-release and build suffix is allowed.
    listOf("1.2.3", "0.0.0", "1.0.0-rc.1+build.5").forEach { assertTrue(semVerRegex.matches(it), it) }
    // Rejected: a missing patch number, a "v" prefix, a leading zero in a numeric part, and a
    // leading zero in a numeric pre-release id.
    listOf("1.2", "v1.2.3", "01.2.3", "1.2.3-01").forEach { assertFalse(semVerRegex.matches(it), it) }
  }

  @Test
  fun `object paths that differ only in letter case find each other in a hash set`() {
    // Equality and hashing both ignore letter case in every segment.
    assertTrue(ObjectPath.ROOT.append("values", "image") in hashSetOf(ObjectPath.ROOT.append("Values", "Image")))
  }

  @Test
  fun `helm output gives file positions counted from zero`() {
    val line = "Error: parse error at (mychart/templates/svc.yaml:12): bad; see [values.yaml:3:5] "
    assertEquals(listOf(FilePositionHyperlinkInfo("mychart/templates/svc.yaml", 11, null, 23, 29),
                        FilePositionHyperlinkInfo("values.yaml", 2, 4, 65, 15)),
                 extractSubdirectoryFileHyperlinks(line))
    // A path with no position after it gives no link.
    assertEquals(emptyList<FilePositionHyperlinkInfo>(), extractSubdirectoryFileHyperlinks("Error: no file here: templates/ "))
  }

  @Test
  fun `helm objects are loaded per chart apiVersion, unknown ones as v1`() {
    val provider = HelmModelProvider()
    val v2Chart = provider.getModel("v2").objectSchemas.getValue("Chart")
    assertEquals("dependencies", v2Chart.definitions!!.getValue("dependencies").name)
    // In a v2 chart the dependencies live in Chart, so no Requirements object exists.
    assertTrue("Requirements" !in provider.getModel("v2").objectSchemas)
    // "v9" is unknown and falls back to v1, whose Chart has no dependencies field.
    assertTrue("dependencies" !in provider.getModel("v9").objectSchemas.getValue("Chart").definitions!!)
    // A null apiVersion is treated like v1 as well.
    assertTrue("Requirements" in provider.getModel(null).objectSchemas)
    assertTrue(provider.getModel("v2").functions.values.all { it.isFunction })
  }

  @Test
  @DisabledOnOs(OS.WINDOWS)
  fun `helm repo list table is read into repositories`(@TempDir dir: Path) {
    val helm = dir.resolve("helm")
    // The fake helm answers only "repo" commands. If the err file exists, it prints that file to
    // stderr and exits with 1; otherwise it prints the repos file.
    Files.writeString(helm, "#!/bin/sh\n[ \"\$1\" = repo ] || exit 0\n" +
                            "[ -f \"$dir/err\" ] && { cat \"$dir/err\" >&2; exit 1; }\ncat \"$dir/repos\"\n")
    helm.toFile().setExecutable(true)
    // The header and names are padded, the "broken" row has no URL, and bitnami is listed twice.
    Files.writeString(dir.resolve("repos"), "NAME   \tURL\nbitnami\thttps://charts.bitnami.com/bitnami\n" +
                                            "broken \t\nbitnami\thttps://charts.bitnami.com/bitnami\nstable \thttps://charts.helm.sh/stable\n")
    val index = StandIn.project().service<HelmIndex>()
    // The helm path is a global setting, so each test points it at its own script.
    KubernetesApiGlobalSettings.getInstance().helmPathString = helm.toString()

    index.forceUpdateAddedReposCache()
    // The row with no URL is dropped, the duplicate is collapsed, padding is trimmed and
    // first-seen order is kept.
    assertEquals(listOf(HubRepoDto("bitnami", "https://charts.bitnami.com/bitnami"), HubRepoDto("stable", "https://charts.helm.sh/stable")),
                 index.getAddedRepos())

    Files.writeString(dir.resolve("err"), "Error: no repositories to show\n")
    index.forceUpdateAddedReposCache()
    // "No repositories to show" means an empty list.
    assertEquals(emptyList<HubRepoDto>(), index.getAddedRepos())

    Files.writeString(dir.resolve("err"), "Error: cannot read repositories.yaml\n")
    index.forceUpdateAddedReposCache()
    // Any other helm error leaves the list unknown (null) rather than empty.
    assertEquals(null, index.getAddedRepos())
  }

  @Test
  @DisabledOnOs(OS.WINDOWS)
  fun `helm lint asks for the chart's parameters first and, once they are set, lints the chart from its parent folder`(@TempDir dir: Path) {
    val chartDir = Files.createDirectories(dir.resolve("mychart"))
    Files.writeString(chartDir.resolve("Chart.yaml"), "apiVersion: v2\nname: mychart\nversion: 0.1.0\n")
    val helm = dir.resolve("helm")
    // The script records its working directory and arguments so the call can be checked
    // afterwards.
    Files.writeString(helm, "#!/bin/sh\necho \"$(pwd) $*\" > \"$dir/args\"\n")
    helm.toFile().setExecutable(true)
    KubernetesApiGlobalSettings.getInstance().helmPathString = helm.toString()
    val project = StandIn.project()
    val chartFile = LocalFileSystem.getInstance().findFileByNioFile(chartDir.resolve("Chart.yaml"))!!
    val event = AnActionEvent.createFromDataContext("test", null) {
      when {
        CommonDataKeys.PROJECT.`is`(it) -> project
        CommonDataKeys.VIRTUAL_FILE.`is`(it) -> chartFile
        else -> null
      }
    }
    val manager = HelmExecutionManager.getInstance(project)
    val lint = HelmLintAction()
    lint.update(event)
    assertTrue(event.presentation.isEnabled)

    val before = manager.lastRequest
    lint.actionPerformed(event) // the parameters dialog is cancelled: headless, it closes at once
    assertSame(before, manager.lastRequest)

    val chart = project.service<ChartManager>().findChartByRelatedFile(chartFile)!!
    // With the dialog off, the action runs lint straight away with the stored parameters.
    KubernetesProjectSettings.getInstance(project).getOrCreateHelmParameters(chart).showConfigDialog = false
    lint.actionPerformed(event)
    assertEquals(listOf("lint"), manager.lastRequest!!.helmCommand)
    // The run is asynchronous: poll every 20 ms, for at most 10 s, until the manager is idle.
    val deadline = System.currentTimeMillis() + 10_000
    while (manager.isBusy && System.currentTimeMillis() < deadline) Thread.sleep(20)
    // Lint runs from the chart's parent folder, with the chart folder name as its argument.
    assertEquals("$dir lint mychart", Files.readString(dir.resolve("args")).trim())
  }

  @Test
  @DisabledOnOs(OS.WINDOWS)
  fun `create helm chart takes no chart name that the name check refuses`(@TempDir dir: Path) {
    val helm = dir.resolve("helm")
    // The fake helm makes the folder named by its second argument, as in "create mychart".
    Files.writeString(helm, "#!/bin/sh\nmkdir \"$2\"\n")
    helm.toFile().setExecutable(true)
    KubernetesApiGlobalSettings.getInstance().helmPathString = helm.toString()
    val project = StandIn.project()
    val event = AnActionEvent.createFromDataContext("test", null) {
      when {
        CommonDataKeys.PROJECT.`is`(it) -> project
        CommonDataKeys.VIRTUAL_FILE.`is`(it) -> LocalFileSystem.getInstance().findFileByNioFile(dir)
        else -> null
      }
    }
    val manager = HelmExecutionManager.getInstance(project)
    val before = manager.lastRequest
    // The previous dialog answer is returned here and restored in finally, so later tests see the
    // original behaviour.
    val previous = TestDialogManager.setTestInputDialog { "Bad Name" }
    try {
      HelmCreateChartAction().actionPerformed(event) // OK stays disabled: the dialog can only be cancelled
      assertSame(before, manager.lastRequest)
      TestDialogManager.setTestInputDialog { "mychart" }
      HelmCreateChartAction().actionPerformed(event)
      assertEquals("mychart", manager.lastRequest!!.chartDirName)
    }
    finally {
      TestDialogManager.setTestInputDialog(previous)
    }
    val deadline = System.currentTimeMillis() + 10_000
    while (manager.isBusy && System.currentTimeMillis() < deadline) Thread.sleep(20)
    // The folder exists only if helm received "mychart" as its second argument.
    assertTrue(Files.isDirectory(dir.resolve("mychart")))
  }
}
