package com.jetbrains.codeWithMe.connection

import java.net.URI
import java.net.URISyntaxException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConnectionDescriptorsTest {
  /**
   * Default Json settings: unknown keys fail decoding.
   */
  private val json = Json

  @Test
  fun `connection descriptors go to JSON and back through their serializer accessors`() {
    val info = ConnectionInfo(
      name = "build host",
      primaryUri = URI("tcp://10.0.0.5:5990"),
      secondaryUri = URI("wss://relay.example/session"),
      credentials = Credentials("dev"),
      capabilities = setOf(ArtifactEntry("client", "2")),
      hosts = listOf(ModuleEntry("backend")),
      settings = FeatureFlags(mapOf("p2p" to true)),
    )
    // ValueSerializers supplies the serializer for ConnectionInfo.
    val text = json.encodeToString(ValueSerializers.serializer(), info)
    assertTrue(text.contains("\"primaryUri\":\"tcp://10.0.0.5:5990\""), text)
    // No description field appears in the encoded output.
    assertFalse(text.contains("description"), text)
    assertEquals(info, json.decodeFromString(ValueSerializers.serializer(), text))

    val params = ConnectionParams(host = "h", proxy = "socks://p")
    assertEquals(params, json.decodeFromString(GuestSerializers.serializer(), json.encodeToString(GuestSerializers.serializer(), params)))
    assertEquals("\"Unknown\"", json.encodeToString(KnownTypesSerializers.serializer(), ConnectionSettings.Unknown))
    // This serializer has no known values.
    assertEquals(emptyList<ConnectionSettings>(), KnownTypesSerializers.knownValues)
  }

  @Test
  fun `a descriptor without a required field or with a broken URI is refused`() {
    val descriptor = """{"productName":"p","version":"1","compatibleClientUrl":"u","clientUrl":"u","compatibleJreUrl":null,
      |"jreUrl":null,"bundles":[]}""".trimMargin()
    // The descriptor lacks a field the serializer needs, so decoding fails.
    assertThrows<SerializationException> { json.decodeFromString(FileSerializers.serializer(), descriptor) }

    val info = """{"name":"n","primaryUri":"tcp://a b","secondaryUri":"x:y","capabilities":[],"hosts":[]}"""
    // The space in the URI makes parsing throw URISyntaxException, which reaches the caller
    // unwrapped.
    assertThrows<URISyntaxException> { json.decodeFromString(ValueSerializers.serializer(), info) }
  }
}
