/*
 * Validation helpers for the secret dialogs, plus a file chooser helper. Each validator is an
 * extension on ValidationInfoBuilder that returns an error built from a localized message, or null
 * when the input passes. The checks stop at the first rule that fails, so only one message appears
 * at a time. validateAnnotationName checks the part after the first slash on its own, then hands
 * any non-blank prefix to validateDNSName.
 */
package com.intellij.kubernetes.view.ui.secret

import com.intellij.openapi.fileChooser.FileChooser
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.layout.ValidationInfoBuilder
import java.nio.file.Paths
import java.util.regex.Pattern
import kotlin.io.path.exists

/**
 * nameDescription is inserted into every message, so the same rules can report on either a secret
 * name or an annotation prefix.
 */
internal fun ValidationInfoBuilder.validateDNSName(
    name: String,
    nameDescription: String = KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.validation.name")
): ValidationInfo? {
    if (name.length > 253) {
        return this.error(
            KubernetesBundle.message(
                "KubernetesCreateNewSecretDialog.secret.dns.name.validation.length",
                nameDescription,
                name.length
            )
        )
    }
    // The character, start and end checks run before the regex, so most bad names get a specific
    // message; the regex then catches empty labels or labels with hyphens at their edges, such as
    // "a..b" or "a.-b".
    for (character in name) {
        if (!isAlphanumeric(character) && '-' != character && '.' != character) {
            return this.error(
                KubernetesBundle.message(
                    "KubernetesCreateNewSecretDialog.secret.dns.name.validation.characters",
                    nameDescription
                )
            )
        }
    }
    // Callers reaching here must pass a non-empty name, since first() and last() need at least one
    // character; validateAnnotationName runs its blank check before calling in.
    if (!isAlphanumeric(name.first())) {
        return this.error(
            KubernetesBundle.message(
                "KubernetesCreateNewSecretDialog.secret.dns.name.validation.start",
                nameDescription
            )
        )
    }
    if (!isAlphanumeric(name.last())) {
        return this.error(
            KubernetesBundle.message(
                "KubernetesCreateNewSecretDialog.secret.dns.name.validation.end",
                nameDescription
            )
        )
    }
    if (!secretNamePattern.matcher(name).matches()) {
        return this.error(
            KubernetesBundle.message(
                "KubernetesCreateNewSecretDialog.secret.dns.name.validation.domain",
                nameDescription
            )
        )
    }
    return null
}

/**
 * Matches dot-separated labels, where each label starts and ends with a lowercase letter or digit
 * and may hold hyphens in between.
 */
private val secretNamePattern = Pattern.compile(
    "^[a-z0-9]([-a-z0-9]*[a-z0-9])?(\\.[a-z0-9]([-a-z0-9]*[a-z0-9])?)*\$"
)
/**
 * The + quantifier rejects an empty key.
 */
private val secretKeyPattern = Pattern.compile("^[A-Za-z0-9-_.]+\$")

private fun isAlphanumeric(character: Char): Boolean {
    // Compares character codes: 'a' up to but not including '{' covers a–z, and '0' up to but not
    // including ':' covers 0–9, so uppercase letters fail.
    return 'a' <= character && character < '{' || '0' <= character && character < ':'
}

internal fun ValidationInfoBuilder.validateAnnotationName(fullName: String): ValidationInfo? {
    // With no slash, substringAfter returns the whole string, so "my-key" is the name part.
    // "example.com/my-key" gives "my-key", and "a/b/c" gives "b/c", which the character check
    // below rejects.
    val qualifierName = fullName.substringAfter("/")

    val namePartBlankValidation =
        validateValueNotBlank(
            qualifierName,
            "KubernetesCreateNewSecretDialog.secret.annotation.name.validation"
        )
    if (namePartBlankValidation != null) return namePartBlankValidation

    // The 63-character limit applies to the name part only; the prefix has its own 253-character
    // limit in validateDNSName.
    if (qualifierName.length > 63) {
        return this.error(
            KubernetesBundle.message(
                "KubernetesCreateNewSecretDialog.secret.annotation.name.validation.length",
                qualifierName.length
            )
        )
    }

    for (character in qualifierName) {
        if (!isAlphanumeric(character) && '-' != character && '.' != character && '_' != character) {
            return this.error(
                KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.annotation.name.validation.characters"),
            )
        }
    }

    if (!isAlphanumeric(qualifierName.first())) {
        return this.error(
            KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.annotation.name.validation.start"),
        )
    }
    if (!isAlphanumeric(qualifierName.last())) {
        return this.error(
            KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.annotation.name.validation.end"),
        )
    }

    // Without a slash there is no prefix to check, so a valid name part is enough.
    if (!fullName.contains("/")) {
        return null
    }

    // The "" fallback cannot apply here, since the slash was confirmed above; for
    // "example.com/my-key" this yields "example.com".
    val prefix = fullName.substringBefore("/", "")

    val prefixBlankValidation =
        validateValueNotBlank(prefix, "KubernetesCreateNewSecretDialog.secret.annotation.prefix.validation")
    // The blank check guards validateDNSName, which reads the first and last characters. A name
    // like "/key" is stopped here with the prefix message.
    if (prefixBlankValidation != null) return prefixBlankValidation

    return validateDNSName(
        prefix,
        KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.validation.annotation.prefix")
    )
}

internal fun ValidationInfoBuilder.validateDataKeyAllowedChars(
    key: String,
    messageKey: String
): ValidationInfo? {
    return if (!secretKeyPattern.matcher(key).matches()) {
        this.error(
            KubernetesBundle.message(messageKey)
        )
    } else {
        null
    }
}

internal fun ValidationInfoBuilder.validateValueNotBlank(
    text: String,
    messageKey: String
): ValidationInfo? {
    return if (text.isBlank()) {
        this.error(
            KubernetesBundle.message(messageKey)
        )
    } else {
        null
    }
}

internal fun ValidationInfoBuilder.validateFileExists(
    text: String,
    messageKey: String
): ValidationInfo? {
    return if (!Paths.get(text).exists()) {
        this.error(
            KubernetesBundle.message(messageKey)
        )
    } else {
        null
    }
}

internal fun ValidationInfoBuilder.validateKeyIsUniqueAfterChange(
    oldValue: String,
    newValue: String,
    currentKeys: Set<String>,
    messageKey: String
): ValidationInfo? {
    // When an entry is edited without changing its key, newValue equals oldValue, so the key is
    // not flagged as its own duplicate. Renaming "a" to "b" while "b" is already present fails.
    return if (currentKeys.contains(newValue) && newValue != oldValue) {
        this.error(
            KubernetesBundle.message(messageKey)
        )
    } else {
        null
    }
}

/**
 * Lets the user choose a file and hands its path to [onSelected]; nothing happens when no file is chosen.
 */
internal fun selectSecretFileAndGetContent(onSelected: (String) -> Unit) {
    FileChooser.chooseFile(FileChooserDescriptorFactory.createSingleFileDescriptor(), null, null, null)
        ?.let { onSelected(it.path) }
}
