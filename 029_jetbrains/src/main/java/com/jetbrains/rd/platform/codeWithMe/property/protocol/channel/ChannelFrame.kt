package com.jetbrains.rd.platform.codeWithMe.property.protocol.channel

/** One frame of the session channel: data, a control request, or the close of the channel. */
sealed class ChannelFrame

/**
 * Payload [bytes] numbered [sequence] (from 1, in sending order), which also confirms the peer's frames up to
 * [confirmedSequence].
 */
class DataFrame(val sequence: Int, val confirmedSequence: Int, val bytes: ByteArray) : ChannelFrame() {
  /**
   * Counts the payload only, with no header.
   */
  val size: Int get() = bytes.size

  /**
   * Leaves the bytes out, so log lines carry no payload.
   */
  override fun toString(): String = "DataFrame(sequence=$sequence, confirmed=$confirmedSequence, size=$size)"
}

/** Closes the channel. */
object CloseFrame : ChannelFrame() {
  override fun toString(): String = "CloseFrame"
}

/** A control request between the two sides of the channel. */
sealed class SessionRequest : ChannelFrame()

/** Asks the peer to resume after a reconnect; [receivedSequence] is the last data frame this side received. */
class ResumeRequest private constructor(val receivedSequence: Int) : SessionRequest() {
  override fun toString(): String = "ResumeRequest(received=$receivedSequence)"

  companion object {
    /**
     * The only way to make one, since the constructor is private.
     */
    fun create(receivedSequence: Int): ResumeRequest = ResumeRequest(receivedSequence)
  }
}

/** The peer's answer to a [ResumeRequest]: the last data frame it received from this side. */
class ResumeResponse(val acknowledgedSequence: Int) : SessionRequest() {
  override fun toString(): String = "ResumeResponse(acknowledged=$acknowledgedSequence)"
}
