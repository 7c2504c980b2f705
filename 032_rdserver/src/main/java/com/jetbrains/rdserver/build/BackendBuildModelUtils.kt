/*
 * Converts platform build events into the protocol models sent to the client. Object identifiers
 * such as build, event, parent and descriptor ids become Long values from the project's
 * ThreadSafeIdHolder service. The public extension picks a model by event type and hands nested
 * values (descriptor, result, message kind, file position) to private helpers. A small string
 * table is unpacked once when the file's top-level properties are initialised, and decryptString
 * decodes entries lazily into decryptedStrings. Here it supplies the error text logged when a
 * MessageEvent has no parent id.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

// Per-character masks applied while unpacking the encoded string table
private val CHUNK_MASKS = intArrayOf(70, 29, 22, 89, 67, 70, 33)

// Key offsets selected by the first character of an encoded string
private val KEY_OFFSETS = intArrayOf(
  42, 142, 0, 75, 109, 141, 69, 164, 6, 199, 7, 145, 238, 118, 82, 206,
  174, 59, 132, 81, 123, 251, 53, 217, 153, 154, 49, 39, 220, 250, 161, 200,
  228, 23, 73, 232, 134, 1, 78, 193, 233, 247, 91, 113, 239, 176, 253, 131,
  101, 208, 85, 198, 125, 114, 21, 27, 241, 214, 163, 170, 112, 45, 14, 52,
  60, 95, 97, 22, 229, 175, 44, 98, 40, 48, 55, 169, 128, 76, 166, 115,
  38, 223, 84, 10, 87, 83, 138, 242, 137, 146, 31, 150, 157, 102, 50, 211,
  187, 18, 184, 202, 186, 246, 12, 96, 36, 133, 240, 5, 65, 108, 126, 222,
  79, 183, 162, 116, 29, 219, 152, 224, 43, 106, 30, 156, 74, 139, 235, 172,
  188, 225, 34, 204, 41, 189, 92, 117, 180, 203, 171, 149, 210, 17, 237, 70,
  254, 205, 47, 64, 57, 124, 168, 99, 249, 143, 245, 160, 93, 144, 26, 191,
  46, 94, 167, 13, 216, 120, 61, 181, 2, 71, 66, 234, 68, 8, 221, 90,
  194, 80, 182, 190, 231, 104, 185, 127, 136, 209, 33, 178, 88, 89, 201, 32,
  147, 4, 105, 252, 77, 72, 179, 212, 165, 151, 56, 67, 195, 20, 16, 158,
  130, 37, 215, 227, 11, 24, 177, 25, 218, 119, 35, 244, 129, 213, 54, 159,
  19, 15, 155, 173, 135, 148, 100, 196, 51, 122, 226, 3, 140, 197, 86, 111,
  9, 103, 236, 243, 121, 192, 255, 207, 230, 107, 110, 58, 248, 28, 63, 62
)

// Strings are kept encoded and decoded on first use
private val encryptedStrings: Array<String?> = unpackStrings()
/**
 * Cache of decoded strings, indexed like encryptedStrings and sized to match unpackStrings. A null
 * slot means that entry has not been decoded yet.
 */
private val decryptedStrings = arrayOfNulls<String>(18)

/**
 * Converts this [BuildEvent] to its protocol [BuildEventModel].
 */
internal fun BuildEvent.toProtocolModel(project: Project, buildId: Any, consoleTextControlId: TextControlId? = null): BuildEventModel = when (this) {
  is StartBuildEvent -> StartBuildEventModel(buildDescriptor = buildDescriptor.toProtocolModel(project), consoleTextControlId = consoleTextControlId,
                                             realBuildId = project.getIdFrom(buildId), eventId = project.getIdFrom(id),
                                             parentEventId = parentId?.let { project.getIdFrom(it) }, eventTime = eventTime, message = message)
  is StartEvent -> StartEventModel(realBuildId = project.getIdFrom(buildId), eventId = project.getIdFrom(id),
                                   parentEventId = parentId?.let { project.getIdFrom(it) }, eventTime = eventTime, message = message)
  is FinishBuildEvent -> FinishBuildEventModel(result = result.toProtocolModel(), realBuildId = project.getIdFrom(buildId),
                                               eventId = project.getIdFrom(id), parentEventId = parentId?.let { project.getIdFrom(it) }, eventTime = eventTime,
                                               message = message)
  is FinishEvent -> FinishEventModel(result = result.toProtocolModel(), realBuildId = project.getIdFrom(buildId), eventId = project.getIdFrom(id),
                                     parentEventId = parentId?.let { project.getIdFrom(it) }, eventTime = eventTime, message = message)
  is MessageEvent -> MessageEventModel(kind = kind.toProtocolModel(), group = group,
                                       navigatablePosition = getNavigatable(project)?.toProtocolModel(), details = result.details,
                                       realBuildId = project.getIdFrom(buildId), eventId = project.getIdFrom(id),
                                       parentEventId = project.getIdFrom(parentId.logIfNull(0)), eventTime = eventTime, message = message)
  is OutputBuildEvent -> OutputBuildEventModel(isStdOut = isStdOut, realBuildId = project.getIdFrom(buildId), eventId = project.getIdFrom(id),
                                               parentEventId = parentId?.let { project.getIdFrom(it) }, eventTime = eventTime, message = message)
  is ProgressBuildEvent -> ProgressBuildEventModel(total = total, progress = progress, unit = unit, realBuildId = project.getIdFrom(buildId),
                                                   eventId = project.getIdFrom(id), parentEventId = parentId?.let { project.getIdFrom(it) }, eventTime = eventTime,
                                                   message = message)
  else -> PlainBuildEventModel(realBuildId = project.getIdFrom(buildId), eventId = project.getIdFrom(id), parentEventId = parentId?.let { project.getIdFrom(it) },
                               eventTime = eventTime, message = message)
}

/**
 * Looks up the project-level ThreadSafeIdHolder on each call and hands it the raw id object, so
 * the Long returned depends entirely on that service.
 */
private fun Project.getIdFrom(value: Any): Long = service<ThreadSafeIdHolder>().getId(value)

/**
 * Only a FileNavigatable with a non-null fileDescriptor produces a position, using the file path
 * plus the descriptor's line and column as stored. Every other navigatable yields null, so the
 * message model carries no position.
 */
private fun Navigatable.toProtocolModel(): FilePositionModel? = when (this) {
  is FileNavigatable -> fileDescriptor?.let { file -> FilePositionModel(file.file.path, file.line, file.column) }
  else -> null
}

/**
 * The when expression is exhaustive over the enum with no else branch, so adding a Kind constant
 * stops this from compiling until it is mapped.
 */
private fun MessageEvent.Kind.toProtocolModel(): MessageEventKind = when (this) {
  MessageEvent.Kind.ERROR -> MessageEventKind.Error
  MessageEvent.Kind.WARNING -> MessageEventKind.Warning
  MessageEvent.Kind.INFO -> MessageEventKind.Info
  MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
  MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
}

/**
 * Branches are tested in order, so a result implementing more than one of these interfaces takes
 * the first match. Any other result type becomes Other.
 */
private fun EventResult.toProtocolModel() = when (this) {
  is SuccessResult -> BuildResultKindModel.Success
  is FailureResult -> BuildResultKindModel.Failure
  is SkippedResult -> BuildResultKindModel.Skipped
  else -> BuildResultKindModel.Other
}

private fun BuildDescriptor.toProtocolModel(project: Project): BuildDescriptorModel {
  // The safe cast means descriptors other than DefaultBuildDescriptor leave the three tool-window
  // and focus flags null in the model, not false.
  val buildDescriptor = (this as? DefaultBuildDescriptor)
  return BuildDescriptorModel(eventId = project.getIdFrom(id), title = title, workingDir = workingDir,
                              startTime = startTime, activateToolWindowWhenAdded = buildDescriptor?.isActivateToolWindowWhenAdded,
                              activateToolWindowWhenFailed = buildDescriptor?.isActivateToolWindowWhenFailed,
                              isAutoFocusContent = buildDescriptor?.isAutoFocusContent)
}

/**
 * Returns the receiver unchanged when it is non-null. Otherwise it logs an error through the
 * BuildHost logger and returns the default. For example, a MessageEvent with a null parentId
 * reaches getIdFrom with the boxed Int 0.
 */
private fun <T : Any> T?.logIfNull(default: T): T {
  if (this != null) return this
  // The three arithmetic arguments select the table entry and supply the decoding keys for the
  // logged message text.
  Logger.getInstance(BuildHost::class.java).error(decryptString(1184086380 + 27008, 1184086380 + 31287, 11606185769902L.toInt()))
  return default
}

/**
 * The second segment is written starting at the count returned by the first, so the entries sit
 * back to back in one 18-slot array.
 */
private fun unpackStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(18)
  val count = unpackSegment("", 6, 44, strings, 0)
  unpackSegment("", 16, 7, strings, count)
  return strings
}

// Every chunk after the first is prefixed by its length
private fun unpackSegment(data: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
  // count is the next free slot in into; position is where the current chunk starts in data.
  var count = start
  var position = 0
  var length = firstLength
  while (true) {
    // The chunk length comes from the previous length character. If the remaining data is shorter
    // than that length, substring throws.
    val chars = data.substring(position, position + length).toCharArray()
    for (i in chars.indices) {
      // Each character is XORed with the segment key combined with a mask that cycles every 7
      // characters.
      chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
    }
    into[count++] = String(chars).intern()
    // Reaching the end of data exactly after a chunk ends the segment and returns the slot after
    // the last one filled.
    position += length
    if (position >= data.length) return count
    // With firstLength 6, the first chunk is data[0..5], data[6] gives the next length, and the
    // next chunk starts at 7.
    length = data[position].code
    position++
  }
}

private fun decryptString(id: Int, seed: Int, key: Int): String {
  // The id, key and fixed constant are XORed and cut to 16 bits. The result must fall inside the
  // 18-entry arrays.
  val index = (id xor key xor 0x5953) and 0xffff
  // Any entry already decoded is returned from the cache without repeating the work.
  decryptedStrings[index]?.let { return it }
  // An unfilled table slot makes the not-null assertion throw.
  val chars = encryptedStrings[index]!!.toCharArray()
  // The low byte of the first encoded character picks the offset subtracted from both running
  // keys.
  val offset = KEY_OFFSETS[chars[0].code and 0xff]
  val mixed = seed xor key
  // The low byte of seed xor key, minus the offset, wrapped into 0..255. For example, 10 minus 42
  // gives -32, which becomes 224.
  var evenKey = (mixed and 0xff) - offset
  if (evenKey < 0) {
    evenKey += 256
  }
  // Same as the even key but taken from the second byte of the mixed value.
  var oddKey = ((mixed and 0xffff) ushr 8) - offset
  if (oddKey < 0) {
    oddKey += 256
  }
  for (i in chars.indices) {
    // Even and odd positions use separate running keys, so each character depends only on the
    // earlier characters of the same parity.
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // Rotates the 8-bit key right by 3 and XORs in the just-decoded character, keeping the low 8
      // bits.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      // Same update as the even key, applied to the odd-position chain.
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  // The interned result is stored so later calls with the same index return it directly.
  val result = String(chars).intern()
  decryptedStrings[index] = result
  return result
}
