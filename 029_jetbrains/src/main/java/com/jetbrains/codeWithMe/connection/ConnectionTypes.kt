package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI

// The element types of the connection descriptors (ClientDescriptor, ClientInfo, ConnectionInfo, ConnectionInfo2).

/** Named switches of a client, a server or a peer; the descriptors carry them as they are. */
@Serializable
data class FeatureFlags(val flags: Map<String, Boolean> = emptyMap()) {
  companion object {
    /** Whether the flags are in force at all; off until something turns them on. */
    @Volatile
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    /**
     * One process-wide switch shared by all FeatureFlags instances; being volatile, a new value is
     * seen by readers on other threads.
     */
    fun setEnabled(value: Boolean) {
      enabled = value
    }
  }
}

/** One component of a client or host: its name and version. */
@Serializable
data class ArtifactEntry(val name: String, val version: String? = null)

/** One module or host that a descriptor lists. */
@Serializable
data class ModuleEntry(val name: String, val path: String? = null)

@Serializable
data class Credentials(val user: String, val secret: String? = null)

@Serializable
data class BundleInfo(val name: String, val version: String? = null)

@Serializable
enum class Platform { WINDOWS, MAC, LINUX }

/** The kinds of connection settings a descriptor names; Unknown stands for a kind this side does not know. */
@Serializable
enum class ConnectionSettings {
  Unknown;

  companion object {
    /**
     * Built on first use and then kept; serializerDelegate hands out the Lazy itself, not the
     * serializer.
     */
    private val cachedSerializer = lazy { serializer() }

    fun serializerDelegate(): Lazy<*> = cachedSerializer
  }
}

/** A list that a descriptor carries as it is. */
@Serializable
data class LazyList(val items: List<String> = emptyList()) {
  companion object {
    /**
     * Same lazily built, kept serializer as in ConnectionSettings.
     */
    private val cachedSerializer = lazy { serializer() }

    fun serializerDelegate(): Lazy<*> = cachedSerializer
  }
}

/** The transports a session can run over. */
enum class TransportType {
  Peer2PeerQuic, TurnRelayQuic, WsRelay, DirectTcp;

  /**
   * The constant's name serves as its id, so renaming a constant changes the id it is known by.
   */
  val id: String get() = name
}

/** Writes a URI as its string. */
object UriSerializer : KSerializer<URI> {
  /**
   * A primitive string kind, so a URI appears in the encoded form as its plain text.
   */
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())

  /**
   * URI(String) throws URISyntaxException for text that is no valid URI.
   */
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}
