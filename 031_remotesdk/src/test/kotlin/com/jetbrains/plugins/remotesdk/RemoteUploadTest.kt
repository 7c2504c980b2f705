package com.jetbrains.plugins.remotesdk

import com.google.common.base.Predicate
import com.intellij.remote.RemoteCredentialsHolder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RemoteUploadTest {
  private val upload = RemoteUpload(RemoteCredentialsHolder(), null, null, "Uploading helpers", false, true, listOf("/helpers"), "/remote")

  private fun applyFilter(filter: Predicate<String>, entryName: String): Boolean {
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
    assertEquals(false, applyFilter(noCaches, "__pycache__"))

    // the parents are whole path segments, not string prefixes
    val noAB = Predicate<String> { it != "a/b" }
    assertEquals(false, applyFilter(noAB, "a/b/c.txt"))
    assertEquals(true, applyFilter(noAB, "a/bc/c.txt"))
  }
}
