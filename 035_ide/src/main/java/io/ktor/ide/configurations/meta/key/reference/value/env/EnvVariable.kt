package io.ktor.ide.configurations.meta.key.reference.value.env

import com.intellij.openapi.util.TextRange

/**
 * An environment variable written in a configuration value, such as $PORT or ${PORT}: its whole text's range, its
 * name and the name's range, all in the element that holds it.
 */
abstract class EnvVariable {
  abstract val fullTextRange: TextRange
  /**
   * The name alone, without $ or braces: PORT for both $PORT and ${PORT}.
   */
  abstract val property: String
  abstract val propertyRange: TextRange
}
