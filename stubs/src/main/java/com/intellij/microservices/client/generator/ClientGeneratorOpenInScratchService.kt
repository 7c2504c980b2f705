// Stand-in for the host's microservices plug-in: ClientGeneratorOpenInScratchService, writes a generated client to a scratch file.
package com.intellij.microservices.client.generator

import com.intellij.microservices.endpoints.EndpointsChangeTracker
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.nio.file.Files
import java.nio.file.Path

@Service(Service.Level.PROJECT)
class ClientGeneratorOpenInScratchService(private val project: Project) {
  /** Writes the client to a new scratch file (in the system temp folder here) with endpoint change tracking paused. */
  fun createScratchFileWithoutEndpointsChangeTracking(clientGenerator: ClientGenerator, oas: OpenApiSpecification): Path? {
    val example = clientGenerator.generate(project, oas)
    val publisher = project.messageBus.syncPublisher(EndpointsChangeTracker.TOPIC)
    publisher.setTrackingChanges(false)
    try {
      val folder = Files.createDirectories(Path.of(System.getProperty("java.io.tmpdir"), "scratches"))
      return Files.writeString(Files.createTempFile(folder, "client", "." + example.fileType.defaultExtension), example.text)
    }
    finally {
      publisher.setTrackingChanges(true)
    }
  }
}
