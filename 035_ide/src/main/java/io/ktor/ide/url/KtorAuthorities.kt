package io.ktor.ide.url

import com.intellij.microservices.url.Authority
import com.intellij.openapi.module.Module
import io.ktor.ide.configurations.common.utils.getPortsFromConfig

/**
 * Where the module's server listens: localhost at each port its configuration sets, plain and SSL; none when no port
 * is set.
 */
fun Module.getAuthoritiesByModule(): List<Authority> =
  getPortsFromConfig(this)
    .mapNotNull { property -> property.value.trim().toIntOrNull() }
    .distinct()
    .map { Authority.Exact("localhost:$it") }
    .toList()
