package com.jetbrains.kotlin.commonNative.gradle

import com.intellij.openapi.externalSystem.model.DataNode
import com.intellij.openapi.externalSystem.model.ExternalProjectInfo
import com.intellij.openapi.externalSystem.model.ProjectKeys
import com.intellij.openapi.externalSystem.model.project.ModuleData
import com.intellij.openapi.externalSystem.model.project.ProjectData
import com.intellij.openapi.externalSystem.service.project.ProjectDataManager
import org.jetbrains.kotlin.analysis.api.projectStructure.KaLibraryModule
import org.jetbrains.kotlin.analysis.api.projectStructure.KaModule
import org.jetbrains.plugins.gradle.model.ExternalDependency
import org.jetbrains.plugins.gradle.model.ExternalProjectDependency
import org.jetbrains.plugins.gradle.util.GradleConstants
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.host.StandIn
import java.nio.file.Path

/**
 * Builds a project data tree in the data manager, then checks which exports GradleKonanTargetUtil
 * counts for ":app".
 */
class GradleKonanTargetUtilTest {
  private class ProjectDependency(private val path: String) : ExternalProjectDependency {
    override fun getProjectPath() = path
  }

  /**
   * Only the binary type and its exports vary; every binary here is built for ios_arm64.
   */
  private fun binary(type: String, vararg exports: ExternalDependency) =
    BinaryData(type, "ios_arm64", "App", false, exports.toSet(), "build/App", ":app:link")

  @Test
  fun `only project dependencies exported by frameworks of the module itself count`(@TempDir folder: Path) {
    val project = StandIn.project(folder)
    val root = DataNode(ProjectKeys.PROJECT, ProjectData(folder.toString()), null)
    val app = root.createChild(ProjectKeys.MODULE, ModuleData(":app", "app"))
    // ":shared" comes from a framework; the dependency that is not a project dependency is
    // dropped, and ":tool" is dropped because only an executable exports it.
    app.createChild(NATIVE_TARGET_DATA_KEY, NativeTargetData("ios_arm64", setOf(":app:iosMain"), listOf(
      binary("FRAMEWORK", ProjectDependency(":shared"), object : ExternalDependency {}),
      binary("EXECUTABLE", ProjectDependency(":tool")),
    )))
    // Another target's framework adds ":model"; ":shared" is counted once because the result is a
    // set.
    app.createChild(NATIVE_TARGET_DATA_KEY, NativeTargetData("ios_x64", emptySet(), listOf(
      binary("FRAMEWORK", ProjectDependency(":shared"), ProjectDependency(":model")),
    )))
    // Exports of other modules never count, so ":else" is left out.
    root.createChild(ProjectKeys.MODULE, ModuleData(":other", "other"))
      .createChild(NATIVE_TARGET_DATA_KEY, NativeTargetData("ios_arm64", emptySet(), listOf(binary("FRAMEWORK", ProjectDependency(":else")))))
    ProjectDataManager.getInstance().updateExternalProjectData(project, ExternalProjectInfo(GradleConstants.SYSTEM_ID, folder.toString(), root))

    val util = GradleKonanTargetUtil(project, ":app")

    assertEquals(setOf(":shared", ":model"), util.exportedProjectDependencyGradlePaths)
    val library = object : KaLibraryModule {
      override fun getBinaryRoots() = listOf(Path.of("/libs/exported.klib"))
    }
    assertTrue(util.isExported(library, setOf("/libs/exported.klib")))
    assertFalse(util.isExported(library, setOf("/libs/other.klib")))
    // A module that is not a library module is never exported, whatever the paths.
    assertFalse(util.isExported(object : KaModule {}, setOf("/libs/exported.klib")))
  }

  @Test
  fun `the module itself must build for the platform, an exported one only target it`() {
    // The target is ios_arm64 but its only binary is built for ios_x64, so the two modes disagree.
    val target = NativeTargetData("ios_arm64", emptySet(), listOf(binary("FRAMEWORK").copy(targetPlatform = "ios_x64")))

    assertTrue(target.hasProperTarget("ios_arm64", shouldCheckExported = true))
    assertFalse(target.hasProperTarget("ios_arm64", shouldCheckExported = false))
    assertTrue(target.hasProperTarget("ios_x64", shouldCheckExported = false))
  }
}
