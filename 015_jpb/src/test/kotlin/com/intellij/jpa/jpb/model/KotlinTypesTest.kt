package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.modelkt.util.changeJavaToKotlinType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Java type names as the Kotlin source that is generated writes them. */
class KotlinTypesTest {

  @Test
  fun `primitive arrays become Kotlin's primitive array types`() {
    // Only the innermost primitive array becomes IntArray; the outer level stays Array.
    assertEquals("Array<IntArray>", changeJavaToKotlinType(Fqn.ofFullName("int[][]")).getName(true))
  }
}
