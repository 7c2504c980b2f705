/*
 * Connects a thin client to a session, retrying failed attempts until one succeeds, the retry
 * budget runs out or a non-retryable error appears, and then hands the connection to a session
 * runner. Each attempt gets its own nested lifetime, which is terminated when that attempt fails.
 * Abort, HTTP error and missing-session failures end the loop at once by throwing; other failures
 * are logged, counted unless the session is unlimited, and followed by a configured delay. Log
 * texts come from a companion string table that is decoded lazily and cached by index.
 */
package com.jetbrains.thinclient.connection

import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.rd.platform.codeWithMe.Z.Z.A
import com.jetbrains.rd.platform.codeWithMe.Z.Z.G
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.provider.SessionProviders
import com.jetbrains.thinclient.session.ClientErrorException
import com.jetbrains.thinclient.session.ConnectAbortException
import com.jetbrains.thinclient.session.ConnectTimeoutException
import com.jetbrains.thinclient.session.SessionNotFoundException
import com.jetbrains.thinclient.connection.session.SessionWarningException
import com.jetbrains.thinclient.connection.settings.ConnectionSettings
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Calling the instance with a scope and a parent lifetime runs the whole loop; block is forwarded
 * to the runner once a connection is made.
 */
internal class ConnectRetryLoop(
  private val config: ConnectionState,
  private val params: ConnectionContext,
  private val options: PinListener,
  private val block: suspend ClientSession2.() -> Unit
) {
  companion object {
    private val encrypted:Array<String?>
    /**
     * Cache parallel to encrypted; an entry stays null until decode first fills that index.
     */
    private val decoded:Array<String?>
    /**
     * Holds 256 entries, so any byte value taken from a table entry's first character is a valid
     * index.
     */
    private val shifts:IntArray = intArrayOf(
      235, 174, 181, 155, 55, 116, 221, 117, 83, 180,
      100, 187, 97, 32, 176, 107, 149, 132, 247, 51,
      122, 87, 46, 123, 177, 49, 66, 72, 206, 207,
      5, 42, 112, 118, 226, 96, 45, 248, 145, 216,
      26, 110, 251, 65, 158, 63, 64, 121, 19, 54,
      144, 163, 234, 238, 23, 90, 80, 38, 232, 77,
      150, 30, 1, 244, 129, 137, 239, 175, 205, 193,
      228, 243, 213, 109, 212, 203, 154, 245, 253, 69,
      200, 105, 73, 198, 4, 224, 40, 151, 28, 172,
      211, 78, 9, 86, 162, 92, 252, 199, 8, 53,
      119, 74, 89, 241, 88, 136, 15, 146, 246, 31,
      33, 164, 131, 230, 250, 184, 178, 143, 214, 17,
      47, 48, 225, 157, 196, 59, 13, 195, 167, 208,
      14, 6, 18, 215, 192, 62, 165, 169, 61, 43,
      35, 254, 161, 50, 182, 159, 10, 3, 7, 255,
      29, 103, 141, 222, 102, 229, 231, 138, 189, 128,
      170, 98, 11, 201, 236, 124, 142, 104, 21, 56,
      84, 106, 204, 194, 249, 101, 168, 219, 134, 16,
      209, 242, 75, 71, 79, 115, 37, 93, 94, 76,
      111, 24, 152, 186, 139, 183, 233, 188, 67, 82,
      22, 41, 179, 127, 223, 202, 220, 173, 114, 108,
      171, 58, 60, 140, 57, 126, 20, 125, 237, 91,
      148, 130, 240, 153, 52, 44, 99, 156, 120, 185,
      70, 25, 12, 160, 197, 217, 113, 34, 191, 147,
      218, 81, 2, 85, 95, 27, 68, 39, 0, 190,
      227, 210, 135, 36, 166, 133
    )
    init{
      // builds the encrypted string table from two chunked sources
      val parts:Array<String?> = arrayOfNulls(7)
      var count:Int = 0
      var source:String = ""
      var sourceLength:Int = "".length
      var chunk:Int = 50
      var position:Int = -1
      var charKey:Int = 97
      var secondSource:Boolean = false
      while (true) {
        position++
        val chars:CharArray = source.substring(position, position + chunk).toCharArray()
        var index:Int = 0
        do {
          // The XOR mask cycles through seven values by character position and is combined with
          // charKey, which differs between the two sources.
          val mask:Int = when (index % 7) {0 -> 4; 1 -> 88; 2 -> 100; 3 -> 77; 4 -> 126; 5 -> 38; else -> 3 }
          chars[index] = ((chars[index].code xor (charKey xor mask)).toChar())
          index++
        } while (index < chars.size)
        parts[count++] = String(chars).intern()
        position += chunk
        if (position < sourceLength) {
          // After each chunk, the next character of the source gives the length of the following
          // chunk, so chunk lengths are stored inline.
          chunk = source[position].code
        } else if (!secondSource) {
          source = ""
          sourceLength = "".length
          chunk = 3
          position = -1
          charKey = 66
          secondSource = true
        } else {
          break
        }
      }
      encrypted = parts
      decoded = arrayOfNulls(7)
    }

    // decodes an entry of the encrypted string table on first use
    private fun decode(id:Int, seed:Int, key:Int):String {
      // The id is combined with key and a constant and cut to 16 bits to pick the table slot.
      val index:Int = (id xor key xor 0x95d) and 0xffff
      if (decoded[index] == null) {
        val chars:CharArray = encrypted[index]!!.toCharArray()
        // The first character's low byte selects a shift from shifts, which is subtracted from
        // both starting keys.
        val shift:Int = shifts[chars[0].code and 0xff]
        val mixed:Int = seed xor key
        // Even positions start from the low byte of seed xor key, and odd positions from the next
        // byte. A negative result wraps, e.g. low byte 10 minus shift 30 gives -20, stored as 236.
        var evenKey:Int = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey:Int = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three and mixes in the decoded character, so each
            // output depends on earlier ones of the same parity. For example, key 0x10 rotates to
            // 0x02 and, with char 0x41, becomes 0x43.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // The interned result is cached, so later calls for the same slot skip the loop.
        decoded[index] = String(chars).intern()
      }
      return decoded[index]!!
    }
  }
  
  suspend operator fun invoke(scope: CoroutineScope, lifetime: Lifetime) {
    val stringKey:Int = 44205193389214L.toInt()
    val session:ClientSession = config.newSession()
    // With a retry count of 3 and a limited session, the third failure drives this to zero and
    // throws, so at most three attempts are made.
    var retriesLeft:Int = session.retryCount()
    val mark:TimeSource.Monotonic.ValueTimeMark = TimeSource.Monotonic.markNow()
    lateinit var connected:Pair<ThinClientConnector, ClientSession2>
    main@ while (true) {
      // Checked before each attempt so a cancelled scope stops the loop rather than starting
      // another connection.
      scope.coroutineContext.ensureActive()
      SessionProviders.provider.attach(A.Z as G)
      // A fresh child lifetime is made for each attempt. A failed attempt terminates it below,
      // while the successful one is left alive with the kept connector.
      val lifetimeNested:LifetimeDefinition = lifetime.createNested()
      try {
        val client:ThinClientConnector = ThinClientConnector(lifetimeNested, params, options)
        connected = client to client.connect(config)
      } catch (e:ConnectAbortException) {
        // Rethrown unchanged so an abort is never counted as a retryable failure.
        throw e
      } catch (e:ErrorHttpResponseException) {
        // HTTP errors are not retried; their presentable message becomes the client error.
        throw ClientErrorException(e.presentableMessage)
      } catch (e:Throwable) {
        // If the failure came from cancellation, this throws instead of retrying.
        scope.coroutineContext.ensureActive()
        // An IOException wrapping FileNotFoundException ends the loop as a missing session,
        // without retrying.
        if (e is IOException && e.cause is FileNotFoundException) {
          throw SessionNotFoundException()
        }
        val unlimited:Boolean = session.isUnlimited()
        if (!unlimited) {
          retriesLeft--
          ThinClientConnector.LOG.info(decode(1389997350 - 16227, -1389997350 - -20073, stringKey)+retriesLeft)
          if (retriesLeft <= 0) {
            // Reports the original retry count, not the remaining zero.
            throw ConnectTimeoutException(config.getAddress(), session.retryCount())
          }
        }
        // Warning exceptions log only their message; other failures log the full throwable.
        if (e is SessionWarningException) {
          val errorMessage:String? = e.message
          ThinClientConnector.LOG.warn(decode(1389997350 - 16228, -1389997350 - -26120, stringKey)+errorMessage+decode(1389997350 - 16229, -1389997350 - -12349, stringKey))
        } else {
          ThinClientConnector.LOG.warn(decode(1389997350 - 16230, -1389997350 - -(-27569).toChar().code, stringKey), e)
        }
        // Terminated before the delay so the failed connector's lifetime ends before the next
        // attempt creates a new one.
        lifetimeNested.terminate()
        delay(ConnectionSettings.retryDelay().get())
        continue@main
      } // try/catch
      // Reached only when connect returned, so connected is initialized before it is read.
      break@main
    } // while
    // success if we didn't fail
    val (client, definitions) = connected
    // The elapsed time covers every attempt and retry delay, since the mark was taken before the
    // loop.
    val doneTime:Duration = mark.elapsedNow()
    ThinClientConnector.LOG.info(decode(1389997350 - 16223, 1389997350 - 30421, stringKey)+doneTime.inWholeMilliseconds+decode(1389997350 - 16224, -1389997350 - -29112, stringKey))
    // coroutineScope waits for the children the runner launches in it, so invoke returns only
    // after they complete.
    coroutineScope {
      ClientSessionRunner(client, definitions, doneTime.inWholeMilliseconds, block).run(this)
    }
  }
}
