/*
 * Runs a command-line request to open one IDE dialog, picked by matching the requested name
 * against strings held in an encoded table in the companion object. Two branches open settings
 * views against the default project from the project manager service, three pass a second table
 * string to the starter's invokeAction, and any other value, null included, shows an error dialog
 * and returns exit code 1. The table is filled once when the companion initializes; decryptString
 * then decodes each entry on first use and caches it, so later requests reuse the same interned
 * strings.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope

/**
 * Implements a suspending function type so an instance can be handed over as the command handler;
 * a null requestedDialog reaches the else branch.
 */
class ShowDialogStarterProcessExternalCommandLineClosure2(
    private val requestedDialog: String?,
    private val starter: ShowDialogStarter,
) : suspend (CoroutineScope) -> CliResult {
    override suspend fun invoke(scope: CoroutineScope): CliResult {
        // The Long keeps only its low 32 bits; every decryptString call must get this same seed,
        // since it feeds both the slot and the key.
        val seed = 127440410938060L.toInt()
        when (requestedDialog) {
            // Branch labels are decoded at match time and compared with equals, so requestedDialog
            // must match the decoded text exactly, case included.
            decryptString(141334992, -141329233, seed) -> {
                // getServiceAsync suspends until the ProjectManager service is ready; the default
                // project is used because the request names no open project.
                val defaultProject = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
                ShowSettingsUtil.getInstance().showSettingsDialog(defaultProject,
                    *ShowSettingsUtilImpl.getConfigurableGroups(
                        defaultProject,
                        true
                    ))
            }
            decryptString(141334993, -141355893, seed) -> {
                val defaultProject = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
                // A new configurable is built per request, so no UI state carries over between
                // calls.
                val configurable = PluginManagerConfigurable()
                try {
                    ShowSettingsUtil.getInstance().editConfigurable(defaultProject, configurable)
                } finally {
                    // Runs even if editConfigurable throws, so the configurable's UI resources are
                    // released after the dialog closes.
                    configurable.disposeUIResources()
                }
            }
            decryptString(141334994, -141351053, seed) -> {
                // The invoked action id is a separate table entry from the branch label, so the
                // accepted name and the action id can differ.
                starter.invokeAction(decryptString(141335001, 141329763, seed))
            }
            decryptString(141334995, -141358915, seed) -> {
                starter.invokeAction(decryptString(141335002, 141353176, seed))
            }
            decryptString(141334996, 141360921, seed) -> {
                starter.invokeAction(decryptString(141335003, 141339995, seed))
            }
            else -> {
                // Unsupported or missing dialog request
                val message = CodeWithMeUnattendedHostBundle.message(
                    decryptString(141335004, -141359485, seed),
                    requestedDialog ?: decryptString(141335005, -141355160, seed)
                )
                // The error is both shown and returned, so the user sees it and the command-line
                // caller gets it too.
                Messages.showErrorDialog(message, CommonBundle.message(decryptString(141335006, -141343423, seed)))
                return CliResult(1, message)
            }
        }
        // Reached only by the matching branches; the else branch has already returned.
        return CliResult.OK
    }

    companion object {

        /**
         * Indexed by a value masked to 0..255, so it must hold at least 256 entries.
         */
        private val keyTable = intArrayOf(132, 204, 195, 186, 242, 217, 58, 78, 235, 169, 76, 52, 42, 248, 63, 185, 21, 118, 39, 4, 209, 148, 80, 102, 197, 62, 192, 115, 153, 121, 157, 247, 55, 91, 243, 36, 137, 128, 225, 170, 154, 201, 61, 84, 136, 7, 177, 219, 238, 44, 179, 144, 134, 40, 54, 208, 245, 92, 94, 198, 232, 188, 216, 246, 131, 41, 103, 183, 75, 224, 31, 133, 73, 104, 171, 142, 71, 8, 187, 50, 151, 88, 37, 114, 150, 97, 230, 13, 220, 3, 253, 57, 23, 167, 99, 34, 2, 26, 18, 51, 254, 126, 43, 74, 199, 112, 175, 213, 231, 146, 166, 184, 212, 70, 178, 141, 111, 109, 164, 10, 190, 98, 45, 211, 239, 5, 19, 89, 203, 123, 152, 200, 206, 193, 60, 68, 127, 191, 236, 16, 138, 155, 27, 229, 145, 14, 96, 48, 65, 125, 207, 139, 11, 47, 46, 252, 9, 180, 93, 72, 196, 249, 172, 107, 176, 202, 113, 17, 77, 228, 69, 28, 194, 234, 49, 130, 30, 32, 241, 221, 124, 66, 233, 214, 129, 250, 86, 83, 85, 122, 181, 56, 147, 64, 59, 255, 174, 0, 223, 6, 120, 117, 101, 33, 158, 244, 29, 205, 226, 105, 189, 24, 79, 149, 143, 168, 20, 237, 90, 119, 108, 162, 240, 1, 95, 135, 218, 182, 227, 210, 161, 251, 53, 165, 156, 15, 160, 82, 100, 38, 140, 12, 173, 67, 159, 25, 22, 163, 116, 87, 81, 215, 110, 106, 222, 35)
        private val encryptedStrings: Array<String?>
        /**
         * Lazy cache with the same size as encryptedStrings; a null slot means that entry is not
         * decoded yet.
         */
        private val decodedStrings: Array<String?>

        // Unpacks the length-prefixed string table in two blocks
        init {
            val strings = arrayOfNulls<String>(17)
            var count = 0
            var data = ""
            var dataLength = ""
                .length
            var segmentLength = 8
            var position = -1
            var mask = 118
            var lastBlock = false
            while (true) {
                position++
                val chars = data.substring(position, position + segmentLength).toCharArray()
                var charIndex = 0
                do {
                    val rotation = when (charIndex % 7) {
                        0 -> 101
                        1 -> 119
                        2 -> 61
                        3 -> 92
                        4 -> 91
                        5 -> 54
                        else -> 100
                    }
                    // The key is the block mask XORed with a value picked by charIndex mod 7, so
                    // the key repeats every 7 characters.
                    chars[charIndex] = (chars[charIndex].code xor (mask xor rotation)).toChar()
                    charIndex++
                } while (charIndex < chars.size)
                strings[count++] = String(chars).intern()
                position += segmentLength
                if (position < dataLength) {
                    // The character after each segment gives the next segment's length; the
                    // increment at the top of the loop then skips past it.
                    segmentLength = data[position].code
                    continue
                }
                if (lastBlock) {
                    break
                }
                // After the first block, the state resets with a new mask and first length;
                // lastBlock makes the loop stop after the second block.
                data = ""
                dataLength = ""
                    .length
                segmentLength = 2
                position = -1
                mask = 75
                lastBlock = true
            }
            encryptedStrings = strings
            decodedStrings = arrayOfNulls(17)
        }

        // Decodes a string of the table once and caches it
        private fun decryptString(index: Int, key: Int, seed: Int): String {
            // Keeps the low 16 bits, but the result must fall in 0..16 or the array access throws.
            val slot = (index xor seed xor 0x131c) and 0xFFFF
            if (decodedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // Read from the encoded first character before the loop below overwrites chars[0].
                val shift = keyTable[chars[0].code and 0xFF]
                val mixed = key xor seed
                var evenKey = (mixed and 0xFF) - shift
                // Wraps a negative difference back into a byte: a low byte of 10 with shift 30
                // gives -20, then 236.
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The second byte of mixed keys the odd positions, while the low byte keys the
                // even ones.
                var oddKey = ((mixed and 0xFFFF) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (idx in chars.indices) {
                    if (idx % 2 == 0) {
                        chars[idx] = (chars[idx].code xor evenKey).toChar()
                        // Rotates the key right by 3 within a byte and mixes in the decoded
                        // character, so each key depends on earlier output of the same parity and
                        // decoding must run left to right.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[idx].code) and 0xFF
                    } else {
                        chars[idx] = (chars[idx].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[idx].code) and 0xFF
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
