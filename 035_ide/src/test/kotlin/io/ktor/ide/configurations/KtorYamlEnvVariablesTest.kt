package io.ktor.ide.configurations

import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import io.ktor.ide.configurations.yaml.reference.provider.value.reference.env.getEnvVariableAndValueRange
import org.jetbrains.yaml.psi.YAMLScalar
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * Environment variables written in application.yaml values, such as `port: "$PORT:8080"`.
 */
class KtorYamlEnvVariablesTest {
  private class Scalar(private val text: String) : UserDataHolderBase(), YAMLScalar {
    override fun getText(): String = text
  }

  @Test
  fun `a variable with a default is split at the first colon, in the scalar's coordinates`() {
    val (variable, defaultRange) = getEnvVariableAndValueRange(Scalar("\"\$PORT:8080\""))

    assertEquals("PORT", variable!!.property)
    assertEquals(TextRange(1, 6), variable.fullTextRange)
    assertEquals(TextRange(2, 6), variable.propertyRange)
    assertEquals(TextRange(7, 11), defaultRange)
  }

  @Test
  fun `braces are left out of the name, and a plain value is no variable`() {
    val (variable, defaultRange) = getEnvVariableAndValueRange(Scalar("\${HOST}"))
    assertEquals("HOST", variable!!.property)
    assertEquals(TextRange(2, 6), variable.propertyRange)
    assertNull(defaultRange)

    val (plain, valueRange) = getEnvVariableAndValueRange(Scalar("8080"))
    assertNull(plain)
    assertEquals(TextRange(0, 4), valueRange)
  }
}
