/*
 * Gathers the cached results of one action update session into three lists for the client: action
 * presentations, group children and inline actions. dumpUpdateSessionCaches runs visitCache on
 * every cache entry, then updates, in parallel, each group that has children but no presentation
 * yet, and appends those results. When a target group is given, checkResultForTargetGroup logs an
 * error for an empty result or for groups whose children were never recorded. The private helpers
 * at the end fill and read a lazily decoded string table used for keys, cache keys and log text.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionConstraintModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Encoded string table, unpacked from two blobs when the file class is loaded
private val encodedStrings: Array<String?> = arrayOfNulls<String>(16).also {
  // The returned count is used as the start slot for the second blob, so its strings follow the
  // first blob's in the same table.
  val count = unpackStrings("", 'W'.code, 55, it, 0)
  unpackStrings("", '\u001a'.code, 89, it, count)
}

/**
 * Parallel cache to encodedStrings: slot i holds the decoded form of encodedStrings[i] once
 * decodeString has been called for it.
 */
private val decodedStrings = arrayOfNulls<String>(16)

/**
 * The logger is registered under the BackendAsyncActionHost class, not a class of this file.
 */
internal val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)

internal val CompositeIdWrapperGroupKey: Key<List<AnAction>> =
  Key.create(decodeString(1088924639, -1088934408, 84298412039656L.toInt()))

suspend fun dumpUpdateSessionCaches(updateSession: SuspendingUpdateSession,
                                    session: ClientAppSession,
                                    converter: BackendActionConverter,
                                    options: BackendActionConverter.Options,
                                    targetGroup: ActionGroup?): Triple<MutableList<ActionIdAndPresentationModel>,
  MutableList<GroupIdAndChildrenModel>,
  MutableList<GroupIdAndChildrenModel>> {
  // The session is cast twice because getServiceAsync is only available on ComponentManagerEx.
  val manager = session as ComponentManager
  val dynamicIdsHolder = (manager as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)
  // Ids that already got a presentation; their groups are skipped in the parallel update below.
  val presentationSet = HashSet<String>()
  // Maps a group's id to the group action whose children were recorded; read by updateChild and by
  // the target check.
  val childrenMap = HashMap<String, AnAction>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()
  updateSession.visitCaches { action, key, value ->
    visitCache(session, dynamicIdsHolder, presentationResult,
               presentationSet,
               inlineActions,
               childrenResult,
               childrenMap,
               converter,
               options, action, key, value)
  }

  coroutineScope {
    // Only groups without a presentation are updated; coroutineScope does not return until every
    // async job finishes, and awaitAll keeps the input order, so appended presentations follow
    // childrenResult order.
    val awaitChildren = childrenResult
      .filterNot { presentationSet.contains(it.id) }
      .map { async { updateChild(childrenMap, it, updateSession) } }
      .awaitAll()

    awaitChildren.toCollection(presentationResult)
  }

  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }
  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(targetGroup: ActionGroup,
                                      session: ClientAppSession,
                                      presentations: MutableList<ActionIdAndPresentationModel>,
                                      children: MutableList<GroupIdAndChildrenModel>,
                                      childrenMap: HashMap<String, AnAction>) {
  if (presentations.isEmpty() && children.isEmpty()) {
    // A wrapper group reports its own id; any other group is looked up through
    // BackendActionIdProvider, which may give null.
    val id: String? = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decodeString(-277775620, 277803977, 112476325760199L.toInt()) + targetGroup.javaClass.name +
              decodeString(-277775619, 277775926, 112476325760199L.toInt()) + id)
  }
  else {
    // A wrapper is checked through its wrapped actions; non-group actions among them are ignored
    // by filterIsInstance.
    val actions = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
    val ids = actions.asSequence().filterIsInstance<ActionGroup>()
      .mapNotNull { groupChildId(session, childrenMap, it) }
      .joinToString(decodeString(-277775621, 277795929, 112476325760199L.toInt()))
    if (ids.isNotEmpty()) {
      // The logged ids belong to groups in the target for which no children entry was recorded.
      LOG.error(decodeString(-277775624, -277790501, 112476325760199L.toInt()) + ids)
    }
  }
}

private fun visitCache(session: ClientAppSession,
                       dynamicIdsHolder: DynamicActionsIdHolder,
                       presentationResult: MutableList<ActionIdAndPresentationModel>,
                       presentationSet: HashSet<String>,
                       inlineActions: MutableList<GroupIdAndChildrenModel>,
                       childrenResult: MutableList<GroupIdAndChildrenModel>,
                       childrenMap: HashMap<String, AnAction>,
                       converter: BackendActionConverter,
                       options: BackendActionConverter.Options,
                       action: AnAction,
                       key: String,
                       value: Any) {
  // Separators, empty actions and wrapper groups never produce entries of their own.
  if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup) {
    return
  }
  val behavior = (action as? ActionRemoteBehaviorSpecification)?.behavior
  if (behavior == ActionRemoteBehavior.FrontendOnly) return
  // Id fallback order: the provider's id, then the merge id, then an id created by the dynamic
  // holder, so every visited action gets a non-null id.
  val actionId = BackendActionIdProvider.getId(action, session) ?: (action as? ActionWithMergeId)?.mergeId ?: dynamicIdsHolder.getOrCreateId(
    action)
  when (key) {
    decodeString(-274239011, 274237688, 112317415507950L.toInt()) -> {
      // In this branch the cached value is expected to be a Presentation; a different type would
      // throw ClassCastException.
      val presentation = value as Presentation
      val presentationModel = toModel(presentation, action)
      presentationResult.add(ActionIdAndPresentationModel(actionId, presentationModel))
      presentationSet += actionId
      // Without inline actions the function returns here, after the presentation has already been
      // recorded.
      val inline = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) as List<AnAction>? ?: return
      inlineActions += GroupIdAndChildrenModel(actionId, inline.mapNotNull { converter.createModel(it, options) }, emptyList())
    }
    decodeString(-274239012, -274259074, 112317415507950L.toInt()) -> {
      val group = action as? DefaultActionGroup
      val map = value as List<AnAction>
      // Constraints are collected only for DefaultActionGroup; for other groups the list is null
      // and an empty list is sent.
      val constraints: MutableList<ActionConstraintModel?>? = group?.let { arrayListOf<ActionConstraintModel?>() }
      val childModels = map.mapNotNull {
        val behaviour = (it as? ActionRemoteBehaviorSpecification)?.behavior
        if (behaviour == ActionRemoteBehavior.FrontendOnly) return@mapNotNull null

        val actionRegistrationModel = converter.createModel(it, options) ?: return@mapNotNull null
        if (group != null && constraints != null) {
          val constraint = group.getConstraints(it)
          // A constraint is added only for a child whose model was created, so constraints stays
          // index-aligned with childModels, with null where a child has none.
          constraints.add((constraint)?.toModel())
        }
        actionRegistrationModel
      }
      childrenResult.add(GroupIdAndChildrenModel(actionId, childModels, constraints ?: emptyList()))
      // A repeated id overwrites the earlier group, so the last visited one is kept.
      childrenMap[actionId] = action
    }
  }
}

private fun groupChildId(session: ClientAppSession,
                         childrenMap: HashMap<String, AnAction>,
                         it: ActionGroup): String? {
  val id = BackendActionIdProvider.getId(it, session)
  // Returns the id only when no children entry exists; a null id yields null and is dropped by
  // mapNotNull.
  return if (childrenMap[id] == null) id else null
}

// Splits a blob of length-prefixed chunks into the table, XOR-decoding each chunk; returns the next free slot
private fun unpackStrings(blob: String, firstLength: Int, seed: Int, table: Array<String?>, start: Int): Int {
  // Key byte for chunk position i is keys[i % 7] XORed with seed, so the pattern repeats every
  // seven characters.
  val keys = intArrayOf(101, 7, 18, 59, 82, 81, 113)
  var index = start
  var chunkLength = firstLength
  var offset = -1
  while (true) {
    // Steps past the length character that precedes each chunk; starting from -1 makes the first
    // chunk begin at offset 0.
    offset++
    val chars = blob.substring(offset, offset + chunkLength).toCharArray()
    for (i in chars.indices) {
      chars[i] = (chars[i].code xor (seed xor keys[i % 7])).toChar()
    }
    table[index++] = String(chars).intern()
    offset += chunkLength
    if (offset >= blob.length) return index
    // The character after a chunk gives the next chunk's length.
    chunkLength = blob[offset].code
  }
}

// Decodes and caches an entry of the string table; the slot is chosen from selector and seed
private fun decodeString(selector: Int, mask: Int, seed: Int): String {
  // Only the low 16 bits of selector xor seed xor 0x3639 pick the slot, so different argument
  // triples can address the same entry.
  val index = (selector xor seed xor 0x3639) and 0xffff
  val cached = decodedStrings[index]
  if (cached != null) return cached
  val chars = encodedStrings[index]!!.toCharArray()
  val shifts = intArrayOf(
    163, 77, 27, 246, 217, 244, 121, 176, 203, 38,
    103, 137, 189, 148, 123, 58, 76, 50, 68, 75,
    6, 65, 60, 245, 196, 36, 46, 66, 73, 254,
    61, 97, 232, 71, 255, 226, 86, 1, 33, 147,
    171, 222, 207, 95, 11, 187, 252, 169, 105, 221,
    199, 119, 219, 72, 17, 177, 62, 94, 165, 40,
    44, 229, 183, 19, 179, 8, 161, 93, 220, 209,
    212, 39, 88, 168, 41, 126, 193, 253, 106, 42,
    7, 82, 231, 5, 9, 198, 128, 45, 162, 159,
    70, 4, 91, 208, 172, 225, 53, 175, 218, 13,
    215, 89, 59, 235, 114, 144, 239, 16, 136, 67,
    54, 228, 118, 156, 140, 188, 18, 28, 47, 131,
    83, 250, 112, 21, 206, 48, 80, 138, 195, 191,
    3, 185, 143, 166, 173, 180, 174, 15, 116, 181,
    85, 12, 92, 145, 43, 192, 109, 241, 154, 167,
    0, 240, 152, 251, 216, 146, 237, 127, 132, 102,
    129, 96, 24, 201, 227, 133, 247, 211, 249, 204,
    210, 125, 37, 22, 111, 142, 186, 110, 2, 122,
    234, 31, 223, 149, 236, 56, 184, 151, 190, 104,
    55, 64, 25, 202, 242, 139, 153, 115, 29, 130,
    79, 26, 113, 49, 233, 164, 78, 87, 200, 150,
    23, 52, 213, 117, 194, 120, 108, 69, 107, 205,
    10, 248, 30, 243, 84, 238, 135, 230, 141, 20,
    100, 101, 34, 74, 157, 124, 182, 63, 98, 32,
    57, 155, 90, 51, 214, 14, 81, 158, 99, 224,
    170, 160, 35, 134, 178, 197)
  // The first encoded character's low byte selects a shift from the 256-entry table.
  val shift = shifts[chars[0].code and 0xff]
  val bits = mask xor seed
  // The even key is the low byte of mask xor seed minus shift, wrapped into 0..255; for example
  // low byte 10 and shift 20 give -10, then 246.
  var evenKey = (bits and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((bits and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // The running key is rotated right by three bits within a byte, then XORed with the
      // just-decoded character; key 1 becomes 32 before the XOR.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  val result = String(chars).intern()
  // Later calls for the same slot return this cached string without decoding again.
  decodedStrings[index] = result
  return result
}
