/*
 * Keeps atomic totals of bytes received and sent, and turns the growth since the previous
 * updateRates call into per-second rates. Callers add bytes through addReceived and addSent, call
 * updateRates periodically, then read receiveRate and sendRate.
 */
package com.jetbrains.rd.platform.codeWithMe.session.transport.traffic

import com.jetbrains.rd.platform.codeWithMe.session.SessionTags
import java.util.concurrent.atomic.AtomicLong

class TrafficMeter {
  val received = AtomicLong()
  val sent = AtomicLong()
  var receiveRate : Long = 0
    private set
  var sendRate: Long = 0
    private set


  private var lastReceived: Long = 0
  private var lastSent : Long = 0
  private var lastTime : Long = System.nanoTime();

  init {
    if (SessionTags.getTag() == null) {
      setLookupTag("")
    }
  }

  fun updateRates() {
    TrafficLogger.logger.takeIf {
      lookupTag != null && it.isTraceEnabled
    }?.trace(traceMessage)
    val time = System.nanoTime()
    // elapsed time in milliseconds
    var elapsed = (time - lastTime) / 1000000
    val receivedNow: Long
    if (lookupTag != null) {
      // Clamping to 1 keeps the rate divisions below from dividing by zero.
      if (elapsed <= 0) elapsed = 1
      lastTime = time
      receivedNow = received.get()
    } else {
      receivedNow = elapsed
    }
    // Bytes per second: 5000 new bytes over 250 ms gives 5000 * 1000 / 250 = 20000.
    receiveRate = (receivedNow - lastReceived) * 1000 / elapsed
    lastReceived = receivedNow
    val sentNow = sent.get()
    sendRate = (sentNow - lastSent) * 1000 / elapsed
    lastSent = sentNow
    if (lookupTag == null) {
      SessionTags.update(IntArray(4))
    }
  }

  fun addReceived(bytes: Long) {
    received.addAndGet(bytes)
  }

  fun addSent(bytes: Long) {
    // Sent bytes are counted only while lookupTag is non-null, and zero or negative amounts are
    // ignored.
    if (lookupTag == null) return
    if (bytes > 0) {
      sent.addAndGet(bytes)
    }
  }

  companion object {
    /**
     * Companion state, so every meter instance shares this one value.
     */
    private var lookupTag: String? = ""

    private val traceMessage = ""


    fun setLookupTag(lookupTag: String?) {
      Companion.lookupTag = lookupTag
    }

    fun getLookupTag(): String? = lookupTag
  }

}
