/*
 * Serializable value pairing a context name with an optional kubeconfig url.
 */
package com.intellij.kubernetes.api

import com.intellij.openapi.util.NlsSafe
import kotlinx.serialization.Serializable

/**
 * Equality and hashing compare both fields, so null urls match.
 */
@Serializable
data class ContextKey(@NlsSafe val name: String, @NlsSafe val configFileUrl: String?)
