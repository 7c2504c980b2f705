package com.intellij.kubernetes.view.ui.secret

import java.nio.file.Files
import java.nio.file.Path

/**
 * One entry of the data (or the annotations) of a secret: a [key] and what the table shows as its value.
 */
sealed class SecretEntry(val key: String) {
  abstract val presentationValue: String
}

/** An entry whose value is typed in. */
class KeyValueEntry(key: String, val value: String) : SecretEntry(key) {
  override val presentationValue: String get() = value

  /**
   * Encoded as UTF-8 on every read; the bytes are not kept.
   */
  val valueBytes: ByteArray get() = value.toByteArray(Charsets.UTF_8)
}

/** An entry whose value is the content of the file at [path], read when the secret is sent. */
class FileSecretEntry(key: String, val path: String) : SecretEntry(key) {
  override val presentationValue: String get() = path

  /**
   * Read at each call, so the file's current content is used. A missing file throws
   * NoSuchFileException here, not when the entry is made.
   */
  fun fileBytes(): ByteArray = Files.readAllBytes(Path.of(path))
}

/** The data keys and annotations that a type of secret needs. */
class SecretTypeRequirements(val requiredDataKeys: List<SecretEntry> = emptyList(), val requiredAnnotations: List<SecretEntry> = emptyList())

/**
 * Required keys start with empty values for the user to fill in.
 */
private fun entries(vararg keys: String): List<SecretEntry> = keys.map { KeyValueEntry(it, "") }

/** The built-in types of secrets of Kubernetes, with what each needs. */
internal val SECRET_MAP: Map<String, SecretTypeRequirements> = linkedMapOf(
  "Opaque" to SecretTypeRequirements(),
  "kubernetes.io/service-account-token" to SecretTypeRequirements(requiredAnnotations = entries("kubernetes.io/service-account.name")),
  "kubernetes.io/dockercfg" to SecretTypeRequirements(entries(".dockercfg")),
  "kubernetes.io/dockerconfigjson" to SecretTypeRequirements(entries(".dockerconfigjson")),
  "kubernetes.io/basic-auth" to SecretTypeRequirements(entries("username", "password")),
  "kubernetes.io/ssh-auth" to SecretTypeRequirements(entries("ssh-privatekey")),
  "kubernetes.io/tls" to SecretTypeRequirements(entries("tls.crt", "tls.key")),
  "bootstrap.kubernetes.io/token" to SecretTypeRequirements(entries("token-id", "token-secret")),
)
