package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.ssh.SshConnectionService
import com.intellij.util.messages.Topic
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentitiesRequest
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import java.io.File
import java.io.IOException
import java.net.SocketAddress
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.function.Supplier

/** How the host's SSH requests are answered: by the user's own agent, or by an agent that holds one specified key. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long the user's answer to a forwarding request holds. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }

/** What the user chose for forwarding: the kind, and the key file (given, or found) for [ForwardingType.SpecifiedKey]. */
data class ConnectionParams(
  val forwardingType: ForwardingType = ForwardingType.LocalAgent,
  val filePath: String? = null,
  val autodetectedKeyPath: String? = null,
) {
  /**
   * A blank or null file path falls back to the autodetected key. For example, filePath "  " with
   * autodetectedKeyPath "k" gives "k". The result is null when neither is set.
   */
  val resolvedKeyPath: String? get() = filePath?.takeIf { it.isNotBlank() } ?: autodetectedKeyPath
}

/** Told when the user turns SSH agent forwarding on or off. */
interface SshAgentForwardingSettingsListener {
  fun enabled()
  fun disabled()

  companion object {
    // JvmField exposes TOPIC to Java as a plain static field.
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic.create("ssh agent forwarding settings", SshAgentForwardingSettingsListener::class.java)
  }
}

/** The user's SSH agent, as a jsch connector: each query goes over the agent's socket. */
internal class SocketAgentConnector(private val address: SocketAddress) : Connector {
  override fun getName(): String = "socket"

  /**
   * Only a Unix socket can be checked beforehand, through its file; any other address counts as
   * available.
   */
  override fun isAvailable(): Boolean = address !is UnixDomainSocketAddress || Files.exists(address.path)

  override fun query(buffer: Buffer) {
    try {
      // Each query uses its own connection, which is closed once the answer is read.
      SocketChannel.open(address).use { channel ->
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        // The agent's answer starts with a four-byte length, read big-endian as ByteBuffer does by
        // default.
        val length = ByteBuffer.allocate(4)
        // A read may return fewer bytes than asked, so this loops until all four arrive. End of
        // stream before then is an error.
        while (length.hasRemaining()) if (channel.read(length) < 0) throw IOException("the agent closed the connection")
        // flip makes the four bytes readable; 00 00 00 05 gives size 5.
        val size = length.flip().int
        val answer = ByteBuffer.allocate(size)
        // The same loop for the body, so a short read never yields a partial answer.
        while (answer.hasRemaining()) if (channel.read(answer) < 0) throw IOException("the agent closed the connection")
        // The answer overwrites the request in the same buffer: length first, then the body. The
        // position is rewound so reading starts from the beginning.
        buffer.rewind()
        // Makes room for the length prefix plus the body, e.g. 4 + 5 = 9 bytes.
        buffer.checkFreeSize(size + 4)
        buffer.putInt(size)
        buffer.putByte(answer.array())
        buffer.rewind()
      }
    }
    catch (e: IOException) {
      // Any I/O failure, including an early close, reaches jsch as an AgentProxyException.
      throw AgentProxyException(e.toString())
    }
  }
}

/** The user's SSH agent as a jsch connector and a label, or null when no agent runs. */
fun SshConnectionService.getAgentProxyConnectorFactory(): Supplier<Pair<Connector, String>?> = Supplier {
  // Gives null when the service finds no agent.
  agentProxyConnectorFactory.get()?.let { (address, label) -> SocketAgentConnector(address) to label }
}

/** A connection to an SSH agent through jsch's agent proxy. */
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  /**
   * The comment bytes are decoded as UTF-8.
   */
  override fun requestIdentities(request: SshIdentitiesRequest): List<SshIdentity> =
    proxy.identities.map { SshIdentity(it.blob, String(it.comment)) }

  /**
   * A null signature becomes a failure result, not an exception.
   */
  override fun sign(request: SignRequestArg): SignRequestResult =
    proxy.sign(request.keyBlob, request.data)?.let(::SuccessSignRequestResult) ?: FailureSignRequestResult()
}

/** Where the ssh-agent and ssh-add programs are: the directory of ssh-agent on the PATH. */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path {
    // On Windows the program file carries the .exe suffix.
    val names = if (System.getProperty("os.name").startsWith("Windows")) listOf("ssh-agent.exe") else listOf("ssh-agent")
    // Directories are tried in PATH order, and the first one with an executable ssh-agent wins.
    for (dir in System.getenv("PATH").orEmpty().split(File.pathSeparator)) {
      if (names.any { Files.isExecutable(Path.of(dir, it)) }) return Path.of(dir)
    }
    // Reached only when no directory has it; callers get an exception, not a null.
    throw IOException("no ssh-agent on the PATH")
  }
}

/**
 * An ssh-agent of the client's own that holds only the keys added to it: it is started on first use in the directory
 * that [agentDirectory] gives, and keys are added with ssh-add, which asks for a passphrase through [askPass].
 */
class IsolatedSshAgentConnector private constructor(private val askPass: AskPass, private val agentDirectory: () -> File) : Connector {
  /**
   * Started on first use and reused afterwards. lazy is synchronized by default, so concurrent
   * first uses start one agent. If starting fails, the next use tries again.
   */
  private val socket: Path by lazy { startAgent() }

  override fun getName(): String = "isolated ssh-agent"

  /**
   * Always available, because the agent is started when first needed.
   */
  override fun isAvailable(): Boolean = true

  /**
   * Each query opens a new connection to this agent's socket.
   */
  override fun query(buffer: Buffer) = SocketAgentConnector(UnixDomainSocketAddress.of(socket)).query(buffer)

  /**
   * ssh-add -D removes every key from this agent.
   */
  fun clearKeys() = sshAdd("-D")

  fun addSshKey(key: File) = sshAdd(key.path)

  private fun startAgent(): Path {
    // A fresh temporary directory on each start, so the socket path is not already taken.
    val socket = Files.createTempDirectory("ssh-agent").resolve("agent.sock")
    // -D keeps ssh-agent in the foreground, and -a binds it to the given socket.
    ProcessBuilder(File(agentDirectory(), "ssh-agent").path, "-D", "-a", socket.toString()).start()
    // Polls up to 50 times, 100 ms apart, giving the socket about five seconds to appear.
    repeat(50) { if (Files.exists(socket)) return socket; Thread.sleep(100) }
    throw IOException("ssh-agent did not start")
  }

  private fun sshAdd(vararg args: String) {
    // ssh-add finds the agent through SSH_AUTH_SOCK. Reading socket here starts the agent if it is
    // not running yet.
    val process = ProcessBuilder(listOf(File(agentDirectory(), "ssh-add").path) + args)
      .also { it.environment()["SSH_AUTH_SOCK"] = socket.toString(); askPass.configure(it.environment()) }
      .start()
    // A 30-second timeout and a non-zero exit both fail. exitValue is read only after the process
    // has ended.
    if (!process.waitFor(30, TimeUnit.SECONDS) || process.exitValue() != 0) throw IOException("ssh-add ${args.joinToString(" ")} failed")
  }

  /** How ssh-add asks for a key's passphrase: through the program that SSH_ASKPASS names, when there is one. */
  class AskPass(private val program: String?) {
    fun configure(environment: MutableMap<String, String>) {
      if (program != null) {
        environment["SSH_ASKPASS"] = program
        // force makes ssh-add use the askpass program even when a terminal is present.
        environment["SSH_ASKPASS_REQUIRE"] = "force"
      }
    }
  }

  companion object {
    /**
     * Reads SSH_ASKPASS from the client's own environment; when it is unset, no askpass program is
     * configured.
     */
    fun createIdeaAskPassSupport(): AskPass = AskPass(System.getenv("SSH_ASKPASS"))

    fun createConnector(askPass: AskPass, agentDirectory: () -> File): IsolatedSshAgentConnector = IsolatedSshAgentConnector(askPass, agentDirectory)
  }
}
