/*
 * Splits an environment-variable token in the $NAME or ${NAME} form into its name and that name's
 * range.
 */
package io.ktor.ide.configurations.yaml.reference.provider.value.reference.env

import com.intellij.openapi.util.TextRange
import io.ktor.ide.configurations.meta.key.reference.value.env.EnvVariable

internal class YamlEnvVariable(
  private val fullText: String,
  override val fullTextRange: TextRange
) : EnvVariable() {

  override val property: String = propertyText()

  override val propertyRange: TextRange = TextRange(
    fullTextRange.startOffset + startOffset,
    fullTextRange.endOffset - endOffset
  )

  private fun propertyText(): String = fullText.substring(startOffset, fullText.length - endOffset)

  /**
   * These are getters, not stored fields, so the initializers above can use them during
   * construction. For "${PORT}" the offsets are 2 and 1, giving "PORT"; for "$PORT" they are 1 and
   * 0.
   */
  private val startOffset: Int
    get() {
      val hasLeftBracket = fullText.startsWith("$" + "{")
      return if (hasLeftBracket) 2 else 1
    }

  private val endOffset: Int
    get() {
      val hasRightBracket = fullText.endsWith('}')
      return if (hasRightBracket) 1 else 0
    }
}
