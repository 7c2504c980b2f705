// Stand-in for the host platform's credential store helpers.
@file:JvmName("CredentialAttributesKt")

package com.intellij.credentialStore

/** The service name under which a subsystem keeps the secret for the key. */
fun generateServiceName(subsystem: String, key: String): String = "IntelliJ Platform $subsystem - $key"
