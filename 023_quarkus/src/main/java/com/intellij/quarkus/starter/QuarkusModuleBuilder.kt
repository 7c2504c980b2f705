package com.intellij.quarkus.starter

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.ide.starters.shared.StarterWizardSettings
import com.intellij.microservices.jvm.starters.WebStarterContext
import com.intellij.microservices.jvm.starters.WebStarterFrameworkVersion
import com.intellij.microservices.jvm.starters.WebStarterServerOptions
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * The Quarkus starter: reads what the Quarkus code server offers and keeps the choices made.
 */
abstract class QuarkusModuleBuilder {
  protected val objectMapper: ObjectMapper = ObjectMapper()

  protected val starterSettings: StarterWizardSettings = StarterWizardSettings()

  protected val starterContext: WebStarterContext = WebStarterContext()

  /**
   * Every version is offered unless a subclass says otherwise.
   */
  open fun isVersionAvailable(frameworkVersion: WebStarterFrameworkVersion): Boolean = true

  /** The framework versions and extensions that the server at the URL offers. */
  abstract fun loadServerOptions(serverUrl: String): WebStarterServerOptions

  /** The JSON document at the URL, asked for with the content type. */
  protected fun loadJsonData(url: String, contentType: String): JsonNode {
    // The Accept header carries the content type, so the server answers in that form.
    val request = HttpRequest.newBuilder(URI.create(url)).header("Accept", contentType).GET().build()
    // A new client per call; send blocks until the whole body has been read as a string.
    val response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString())
    // Any status outside 200..299 throws with the URL and status. The default client doesn't
    // follow redirects, so a 3xx answer fails here as well.
    check(response.statusCode() in 200..299) { "$url answered ${response.statusCode()}" }
    return objectMapper.readTree(response.body())
  }
}
