// Stand-in for the host platform's OTLP span exporter: it posts trace data to an OTLP endpoint over HTTP.
package com.intellij.platform.diagnostic.telemetry.exporters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

class OtlpSpanExporter(private val endpoint: String) {
  /** Posts [data], protobuf-encoded spans, to the endpoint. */
  suspend fun exportBackendData(data: ByteArray) = withContext(Dispatchers.IO) {
    val request = HttpRequest.newBuilder(URI.create(endpoint))
      .header("Content-Type", "application/x-protobuf")
      .POST(HttpRequest.BodyPublishers.ofByteArray(data))
      .build()
    HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.discarding())
    Unit
  }
}
