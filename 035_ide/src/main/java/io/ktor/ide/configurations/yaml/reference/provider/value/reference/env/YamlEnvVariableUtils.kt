/*
 * Splits a YAML scalar that starts with '$' into an environment-variable reference and the range
 * of its default value. The value range inside the element is taken first, the prefix is checked,
 * and then splitToEnvVariableAndDefaultValue cuts that range at the first ':'.
 */
package io.ktor.ide.configurations.yaml.reference.provider.value.reference.env

import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import io.ktor.ide.configurations.meta.key.reference.value.env.EnvVariable
import org.jetbrains.kotlin.utils.addToStdlib.indexOfOrNull
import org.jetbrains.yaml.psi.YAMLScalar

private const val ENV_VARIABLE_PREFIX = '$'
private const val ENV_VARIABLE_LEFT_BRACKET_WITH_PREFIX = "\${"
private const val ENV_VARIABLE_RIGHT_BRACKET = '}'
private const val ENV_VARIABLE_SEPARATOR = ':'

fun getEnvVariableAndValueRange(yamlScalar: YAMLScalar): Pair<EnvVariable?, TextRange?> {
    val fullRange = ElementManipulators.getValueTextRange(yamlScalar)

    val text = yamlScalar.textValue
    // Values without the '$' prefix yield no variable, and the whole value range counts as the
    // value.
    if (!text.isEnvVariable()) return null to fullRange

    val (envVariableRange, defaultValueRange) = splitToEnvVariableAndDefaultValue(fullRange, text)

    // The name is everything before the first ':', prefix included; with no separator it is the
    // whole text.
    val envVariable = YamlEnvVariable(text.substringBefore(ENV_VARIABLE_SEPARATOR), envVariableRange)

    return envVariable to defaultValueRange
}

private fun String.isEnvVariable() = startsWith(ENV_VARIABLE_PREFIX)

// Splits the value range at the first separator into the variable range and the default value range.
private fun splitToEnvVariableAndDefaultValue(
    fullRange: TextRange,
    text: String
): Pair<TextRange, TextRange?> {
    val dividerIndex = text.indexOfOrNull(ENV_VARIABLE_SEPARATOR)
    if (dividerIndex != null) {
        val startOffset = fullRange.startOffset

        // This is the end offset of the name: for "$PORT:8080" starting at 1, the divider is at 5,
        // giving name (1,6) and default (7,11), skipping the ':'.
        val variableLength = startOffset + dividerIndex

        val variableRange = TextRange(startOffset, variableLength)
        val defaultValueRange = TextRange(variableLength + 1, fullRange.endOffset)

        return variableRange to defaultValueRange
    } else {
        return fullRange to null
    }
}
