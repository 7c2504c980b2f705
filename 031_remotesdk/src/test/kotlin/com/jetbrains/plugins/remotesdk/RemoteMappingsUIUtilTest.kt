package com.jetbrains.plugins.remotesdk

import com.intellij.util.PathMappingSettings.PathMapping
import com.jetbrains.plugins.remotesdk.ui.getPresentation
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import standin.host.StandIn

class RemoteMappingsUIUtilTest {
  @Test
  fun `mappings under the project root are shown relative to it`() {
    val project = StandIn.project()
    val base = project.basePath!!
    val mappings = listOf(PathMapping("$base/src", "/remote/src"), PathMapping(base, "/remote"), PathMapping("/elsewhere", "/e"))
    assertEquals("<Project root>/src\u2192/remote/src; <Project root>\u2192/remote; /elsewhere\u2192/e", getPresentation(project, mappings))
    // An empty list gives null, not an empty string.
    assertNull(getPresentation(project, emptyList()))
  }
}
