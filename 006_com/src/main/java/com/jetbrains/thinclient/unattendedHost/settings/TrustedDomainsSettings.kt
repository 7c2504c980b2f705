package com.jetbrains.thinclient.unattendedHost.settings

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import java.util.concurrent.ConcurrentHashMap

/** The domains whose links the user trusts to open without asking. */
@Service(Service.Level.APP)
class TrustedDomainsSettings {
  private val domains: MutableSet<String> = ConcurrentHashMap.newKeySet()

  fun makeTrusted(domain: String) {
    domains.add(domain)
  }

  fun isTrusted(domain: String): Boolean = domain in domains

  companion object {
    fun getInstance(): TrustedDomainsSettings = application.service()
  }
}
