/*
 * Builds a remote popup-menu model from a cached set of intention actions for one client session
 * and editor, then answers the client's execute, preview and submenu-expand requests, which carry
 * only an item id. Each converted action gets a fresh id from idCounter, recorded in the two maps,
 * so later requests can find the action again. createModel fills the top-level items and wires the
 * handlers; a submenu is built from an item's option actions only when the client asks to expand
 * it. executeItem and previewItem run the same chain of checks before invoking the action or
 * computing its preview. The companion object keeps stored messages for the log lines and decodes
 * each one on first use.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.stringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper

import javax.swing.Icon

/**
 * One instance serves one editor in one client project session; its maps grow with every
 * conversion and are never cleared, so ids stay resolvable for as long as the instance lives.
 */
class AltEnterMenu(
    private val session: ClientProjectSession,
    private val editor: Editor,
) {
    /**
     * Only items converted from CachedIntentions land here, with their fixOffset and
     * optionActions; submenu entries and children are absent, so they cannot be expanded and
     * preview with offset -1.
     */
    private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
    /**
     * Every converted action is registered here, top-level, submenu and child alike, so any shown
     * id can be executed or previewed.
     */
    private val actionsById = mutableMapOf<Int, IntentionAction>()

    /**
     * Items and handlers are set before isPrepared becomes true, so the client never sees a
     * prepared model that is still missing its items or handlers.
     */
    fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
        val model = RdPopupMenuModel(listOf(), RdDefaultPopupWindowContext(), null, true, true)

        model.items.set(RdPopupMenuModelItems(convertItems(cachedIntentions, session), 0, 0))
        model.executeItem.setSuspendPreserveClientId { itemLifetime, id -> executeItem(itemLifetime, id) }
        model.previewItem.setSuspendPreserveClientId { itemLifetime, id -> previewItem(itemLifetime, id) }

        // Runs for each non-null expand request while lifetime is alive, so a submenu is built for
        // each request rather than up front.
        model.expandSubmenu.viewNotNull(lifetime) { _, expandRequest ->
            val item = itemsById[expandRequest.expandedItem]
            // An id absent from itemsById, for example a submenu entry's own id, is only logged,
            // and the request gets no submenu.
            if (item == null) {
                LOG.debug(decryptString(1580704200 - 15714, -1580704200 - -21488, 91943945573486L.toInt()) + expandRequest.expandedItem)
                return@viewNotNull
            }
            LOG.debug(decryptString(1580704200 - 15696, 1580704200 - 25885, 91943945573486L.toInt()) + expandRequest.expandedItem)

            val submenu = RdPopupSubmenuModel(null, true, true)
            // Option actions go through the list overload, so they get kind Other, fresh ids in
            // actionsById only, and no nested children of their own.
            submenu.items.set(RdPopupMenuModelItems(convertItems(item.optionActions, session), 0, 0))
            // The submenu gets an execute handler but no preview handler.
            submenu.executeItem.setSuspendPreserveClientId { itemLifetime, id -> executeItem(itemLifetime, id) }
            submenu.isPrepared.set(true)
            expandRequest.submenu.set(submenu)
        }

        model.isPrepared.set(true)
        return model
    }

    /**
     * Returns true without acting when the id is unknown, the lifetime has ended, or the project
     * or editor is disposed; returns false when dumb mode forbids the action or no PSI file is
     * found.
     */
    private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
        val action = actionsById[id] ?: return true
        // Hints are hidden before the checks, so they disappear even when one of the checks below
        // stops the run.
        HintManager.getInstance().hideAllHints()
        if (lifetime.isNotAlive) return true

        if (session.project.isDisposed) {
            return true
        }

        if (editor.isDisposed) {
            return true
        }

        // While indexing runs, only actions the DumbService accepts may proceed; the others return
        // false instead of running against incomplete indexes.
        if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
            return false
        }

        // Reading PSI needs a read action, and the committed-documents constraint makes the file
        // match the editor's current text.
        val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
            PsiUtilBase.getPsiFileInEditor(editor, session.project)
        } ?: return false

        // The invocation runs inside a UI-interaction marker whose token comes from the action
        // itself.
        return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(
            IntentionActionFeelLuckyUiMarker.createToken(action)
        ) {
            // Inside the non-cancelable section, cancellation of the calling coroutine cannot stop
            // the action midway once it has started changing code.
            Cancellation.withNonCancelableSection().use {
                ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, action, action.text)
            }
        }
    }

    /**
     * Runs the same checks as executeItem, but every early exit yields null, so the client gets no
     * preview.
     */
    private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
        val action = actionsById[id] ?: return null
        HintManager.getInstance().hideAllHints()
        if (lifetime.isNotAlive) return null

        if (session.project.isDisposed) {
            return null
        }

        if (editor.isDisposed) {
            return null
        }

        if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
            return null
        }

        return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
            val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
            // Items missing from itemsById, such as submenu entries, are previewed with offset -1.
            val fixOffset = itemsById[id]?.fixOffset ?: -1
            val info = IntentionPreviewComputable(session.project, action, file, editor, fixOffset).call()
            // A preview with no remote form becomes null; the trace message, built from the info's
            // class name and value, is only assembled when trace logging is on.
            val rdValue = info.toRd()
            if (rdValue == null) {
                LOG.trace {
                    decryptString(1679924190 - 21858, -1679924190 - -22261, 135984639456885L.toInt()) +
                        info.javaClass.simpleName +
                        decryptString(1679924190 - 21855, -1679924190 - -13481, 135984639456885L.toInt()) +
                        info
                }
            }
            rdValue
        }
    }

    /**
     * Filtering runs before mapping, so ids are spent only on supported actions, and the order of
     * allActions is kept.
     */
    private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
        return cachedIntentions.allActions
            .filter { isSupported(it.action, session) }
            .map { convertItem(it, cachedIntentions.getIcon(it), getKind(cachedIntentions, it), session) }
    }

    /**
     * The first matching group wins, checked in this order; an action present in both errorFixes
     * and intentions is reported as ErrorFix.
     */
    private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
        return when {
            cachedIntentions.errorFixes.contains(action) -> RdPopupMenuItemKind.ErrorFix
            cachedIntentions.inspectionFixes.contains(action) -> RdPopupMenuItemKind.InspectionFix
            cachedIntentions.intentions.contains(action) -> RdPopupMenuItemKind.Intention
            cachedIntentions.gutters.contains(action) -> RdPopupMenuItemKind.Gutter
            cachedIntentions.notifications.contains(action) -> RdPopupMenuItemKind.Notification
            else -> RdPopupMenuItemKind.Other
        }
    }

    /**
     * Delegates are unwrapped first, so a wrapped PriorityAction still reports its priority; any
     * other action yields null.
     */
    private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
        return when (val action = IntentionActionDelegate.unwrap(intention)) {
            is PriorityAction -> when (action.priority) {
                PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
                PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
                PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
                PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
                PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
            }
            else -> null
        }
    }

    private fun convertItem(item: IntentionActionWithTextCaching, icon: Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
        val itemId = idCounter.incrementAndGet()
        itemsById[itemId] = item
        actionsById[itemId] = item.action
        return item.action.doConvertItem(itemId, icon, item.optionActions, kind, session)
    }

    /**
     * Only actions that are also AnAction instances can have an id, and the ActionManager lookup
     * gives null for one that is not registered.
     */
    private fun tryGetActionId(intention: IntentionAction): String? {
        if (intention is AnAction) {
            val actionManager = ActionManager.getInstance()
            val actionId = actionManager.getId(intention)
            return actionId
        }

        return null
    }

    /**
     * The controlling session sees every action; any other session loses RunInspectionIntention
     * entries.
     */
    private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
        return when {
            projectSession.isController -> true
            else -> action !is RunInspectionIntention
        }
    }

    /**
     * Children are converted with an empty child list, so nesting stops one level below the entry
     * that owns them.
     */
    private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
        return intentions.filter { isSupported(it, session) }.map { it.convertItem(listOf(), session) }
    }

    /**
     * The icon comes only from Iconable actions, asked with flags 0; the id is stored in
     * actionsById but not in itemsById.
     */
    private fun IntentionAction.convertItem(children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
        val icon = (this as? Iconable)?.getIcon(0)
        val itemId = idCounter.incrementAndGet()
        actionsById[itemId] = this
        return doConvertItem(itemId, icon, children, RdPopupMenuItemKind.Other, session)
    }

    /**
     * Shared by both conversion paths; the customization properties are sent only for
     * CustomizableIntentionAction, and null otherwise.
     */
    private fun IntentionAction.doConvertItem(itemId: Int, icon: Icon?, children: List<IntentionAction>, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
        val properties = if (this is CustomizableIntentionAction) {
            RdCustomizableIntentionActionProperties(isShowIcon, isSelectable, isShowSubmenu, tooltipText)
        } else {
            null
        }

        // Only the first string form of the action's shortcut set is sent, and children are
        // converted recursively, which registers their ids as well.
        return RdPopupMenuModelItem(
            itemId,
            icon?.toModel(),
            null,
            text.toRichAttributedText(),
            IntentionActionWithTextCaching.getShortcutSet(this)?.stringPresentation?.firstOrNull()?.toRichAttributedText(),
            tryGetActionId(this),
            null,
            null,
            false,
            true,
            children.isNotEmpty(),
            false,
            convertItems(children, session),
            kind,
            getPriority(this),
            properties
        )
    }

    companion object {
        /**
         * Packed entries, filled once in init; decryptedStrings caches the decoded form by the
         * same slot, and both hold 19 entries.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(19)
            var count = 0
            // Each packed source is a run of chunks; every chunk after the first is preceded by its length.
            for ((source, firstLength, sourceKey) in listOf(Triple("", 7, 123), Triple("", 31, 8))) {
                // start points at the first char of the current chunk and length gives its size;
                // for the first chunk the size comes from the triple.
                var start = 0
                var length = firstLength
                while (true) {
                    val chars = source.substring(start, start + length).toCharArray()
                    for (j in chars.indices) {
                        // The mask repeats every 7 chars, because chunkMask takes j % 7 and is
                        // combined with the source's own key.
                        chars[j] = (chars[j].code xor (sourceKey xor chunkMask(j % 7))).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    start += length
                    // Stops when the chunk ends at the end of the source; otherwise the next char
                    // gives the next chunk's length and is skipped.
                    if (start >= source.length) break
                    length = source[start].code
                    start++
                }
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(19)
        }

        /**
         * Gives the per-position mask for the 7-char cycle; any position past 5 takes the last
         * value.
         */
        private fun chunkMask(position: Int): Int {
            return when (position) {
                0 -> 79
                1 -> 119
                2 -> 89
                3 -> 75
                4 -> 14
                5 -> 1
                else -> 70
            }
        }

        /**
         * Maps a byte value to a seed; any input not listed, such as 255, falls back to 169.
         */
        private fun stringSeed(firstChar: Int): Int {
            return when (firstChar) {
                0 -> 142; 1 -> 71; 2 -> 233; 3 -> 98; 4 -> 109; 5 -> 240; 6 -> 88; 7 -> 182; 8 -> 21; 9 -> 206
                10 -> 121; 11 -> 164; 12 -> 143; 13 -> 227; 14 -> 156; 15 -> 237; 16 -> 94; 17 -> 174; 18 -> 228; 19 -> 102
                20 -> 86; 21 -> 7; 22 -> 205; 23 -> 154; 24 -> 152; 25 -> 15; 26 -> 81; 27 -> 65; 28 -> 87; 29 -> 210
                30 -> 36; 31 -> 253; 32 -> 127; 33 -> 72; 34 -> 131; 35 -> 69; 36 -> 8; 37 -> 34; 38 -> 45; 39 -> 171
                40 -> 212; 41 -> 185; 42 -> 57; 43 -> 239; 44 -> 167; 45 -> 184; 46 -> 40; 47 -> 80; 48 -> 47; 49 -> 200
                50 -> 249; 51 -> 25; 52 -> 255; 53 -> 151; 54 -> 175; 55 -> 113; 56 -> 110; 57 -> 214; 58 -> 74; 59 -> 159
                60 -> 179; 61 -> 37; 62 -> 125; 63 -> 48; 64 -> 199; 65 -> 11; 66 -> 14; 67 -> 181; 68 -> 147; 69 -> 70
                70 -> 172; 71 -> 67; 72 -> 238; 73 -> 207; 74 -> 114; 75 -> 138; 76 -> 62; 77 -> 115; 78 -> 106; 79 -> 226
                80 -> 13; 81 -> 22; 82 -> 180; 83 -> 232; 84 -> 194; 85 -> 63; 86 -> 119; 87 -> 252; 88 -> 116; 89 -> 52
                90 -> 66; 91 -> 163; 92 -> 73; 93 -> 30; 94 -> 118; 95 -> 236; 96 -> 5; 97 -> 17; 98 -> 155; 99 -> 83
                100 -> 101; 101 -> 95; 102 -> 90; 103 -> 89; 104 -> 42; 105 -> 26; 106 -> 38; 107 -> 9; 108 -> 78; 109 -> 254
                110 -> 189; 111 -> 59; 112 -> 168; 113 -> 44; 114 -> 234; 115 -> 134; 116 -> 79; 117 -> 216; 118 -> 195; 119 -> 197
                120 -> 128; 121 -> 250; 122 -> 208; 123 -> 229; 124 -> 10; 125 -> 192; 126 -> 0; 127 -> 221; 128 -> 18; 129 -> 244
                130 -> 130; 131 -> 135; 132 -> 12; 133 -> 111; 134 -> 107; 135 -> 2; 136 -> 16; 137 -> 203; 138 -> 92; 139 -> 84
                140 -> 196; 141 -> 248; 142 -> 85; 143 -> 217; 144 -> 31; 145 -> 231; 146 -> 187; 147 -> 201; 148 -> 58; 149 -> 108
                150 -> 35; 151 -> 157; 152 -> 165; 153 -> 132; 154 -> 150; 155 -> 117; 156 -> 96; 157 -> 133; 158 -> 170; 159 -> 246
                160 -> 161; 161 -> 220; 162 -> 213; 163 -> 218; 164 -> 251; 165 -> 6; 166 -> 29; 167 -> 173; 168 -> 160; 169 -> 123
                170 -> 122; 171 -> 153; 172 -> 202; 173 -> 43; 174 -> 191; 175 -> 186; 176 -> 235; 177 -> 46; 178 -> 141; 179 -> 20
                180 -> 241; 181 -> 55; 182 -> 223; 183 -> 183; 184 -> 51; 185 -> 224; 186 -> 82; 187 -> 140; 188 -> 145; 189 -> 60
                190 -> 104; 191 -> 209; 192 -> 222; 193 -> 193; 194 -> 93; 195 -> 136; 196 -> 100; 197 -> 188; 198 -> 56; 199 -> 158
                200 -> 64; 201 -> 27; 202 -> 144; 203 -> 77; 204 -> 146; 205 -> 41; 206 -> 211; 207 -> 99; 208 -> 24; 209 -> 120
                210 -> 126; 211 -> 215; 212 -> 39; 213 -> 242; 214 -> 50; 215 -> 243; 216 -> 178; 217 -> 245; 218 -> 61; 219 -> 91
                220 -> 53; 221 -> 33; 222 -> 225; 223 -> 28; 224 -> 124; 225 -> 32; 226 -> 204; 227 -> 198; 228 -> 76; 229 -> 176
                230 -> 230; 231 -> 112; 232 -> 162; 233 -> 105; 234 -> 49; 235 -> 219; 236 -> 166; 237 -> 149; 238 -> 247; 239 -> 177
                240 -> 103; 241 -> 54; 242 -> 137; 243 -> 19; 244 -> 129; 245 -> 4; 246 -> 68; 247 -> 139; 248 -> 23; 249 -> 1
                250 -> 190; 251 -> 75; 252 -> 3; 253 -> 148; 254 -> 97
                else -> 169
            }
        }

        // Decodes a stored message once and caches it; the first two arguments and the key select and unlock the entry.
        private fun decryptString(index: Int, mix: Int, key: Int): String {
            // index xor key xor 0x7018, cut to 16 bits, must fall inside the 19 entries, or the
            // array lookup fails.
            val slot = (index xor key xor 0x7018) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The seed depends only on the low byte of the entry's first stored char.
                val seed = stringSeed(chars[0].code and 0xff)
                val mixed = mix xor key
                // The low byte of mix xor key, minus the seed, starts the even-position key; a
                // negative result wraps by 256, so low byte 10 with seed 20 gives -10, then 246.
                var evenKey = (mixed and 0xff) - seed
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The second byte of mix xor key gives the odd-position key, wrapped into 0..255
                // the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - seed
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys; after each char its key is
                // rotated right by 3 within 8 bits and mixed with the decoded char, so key 1
                // rotates to 32 before that mix.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Stored in the cache, so any later call for the same slot skips decoding and
                // returns the same interned string.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
