package io.ktor.ide.run

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.StandIn

class KtorRunConfigurationTest {
  @Test
  fun `development mode runs the server with Ktor's development property, once`() {
    val configuration = KtorRunConfigurationType().getDefaultConfigurationFactory()
      .createTemplateConfiguration(StandIn.project()) as KtorRunConfiguration
    configuration.vmParameters = "-Xmx1g"
    assertEquals("-Xmx1g", configuration.vmParameters)

    // Turning development mode on appends the property to the parameters already set.
    configuration.ktorDevelopmentMode = true
    assertEquals("-Xmx1g -Dio.ktor.development=true", configuration.vmParameters)

    // Setting the parameters replaces them whole, and no second development property is added.
    configuration.vmParameters = "-Dio.ktor.development=false"
    assertEquals("-Dio.ktor.development=false", configuration.vmParameters)
  }
}
