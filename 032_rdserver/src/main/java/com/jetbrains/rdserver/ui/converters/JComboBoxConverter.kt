/*
 * Converts a Swing JComboBox into a BeControl model. Non-editable boxes become a BeComboBox whose
 * items are the renderer components of each model element, and editable ones become a
 * BeEditorComboBox built around the editor component. convert picks the variant, copies the
 * enabled flag, attaches property tracking, maps one client property onto the validation state and
 * may wrap the result in an empty border. Selections made on the model side are written back to
 * the Swing selectedIndex between the TrackOptions before and after hooks, and the companion
 * object supplies property names and values through a lazily filled string cache.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {

  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // toInt keeps only the low 32 bits of the literal; this key is shared by the two outer
    // decryptString lookups, while the tracking lambda uses its own key.
    val stringKey = 43140688881732L.toInt()
    val property = when {
      // Editability is read once here, so toggling isEditable later does not rebuild the control;
      // the cast lets both branches share the enabled and validation handling below.
      !component.isEditable -> getNonEditable(component, lifetime, trackOptions) as BeControlWithValidationOnProperty
      else -> getEditable(component, lifetime, trackOptions) as BeControlWithValidationOnProperty
    }

    // Set before tracking is attached, so the control starts from the component's current enabled
    // state.
    property.enabled.set(component.isEnabled)

    // Add default component props tracking
    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, property, lifetime)

    // The lambda receives the tracked property's new value: one value maps to an error, another to
    // a warning, null resets to passed, and any other value leaves the current validation result
    // untouched.
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component,
        decryptString(-2037352080 - 6575, 2037352080 + 29290, stringKey), trackOptions, lifetime) { newValue ->
      val valueKey = 80024393354942L.toInt()
      when {
        newValue == decryptString(-562683510 - 10315, 562683510 + 25302, valueKey) ->
          property.validationResult.set(ValidationResult(ValidationStates.validationError))
        newValue == decryptString(-562683510 - 10330, -562683510 - 26029, valueKey) ->
          property.validationResult.set(ValidationResult(ValidationStates.validationWarning))
        newValue == null ->
          property.validationResult.set(ValidationResult(ValidationStates.validationPassed))
      }
    }

    // Only a Boolean true adds the border; an absent, null or non-Boolean property returns the
    // control unwrapped.
    return if (component.getClientProperty(decryptString(-2037352080 - 6570, -2037352080 - 30191, stringKey)) == true) {
      property.withBorder(BeEmptyBorder())
    } else {
      property
    }
  }

  /**
   * Candidate items are converted with tracking switched off, while the editor component is
   * converted with the caller's options.
   */
  private fun getEditable(component: JComboBox<T>,
                          lifetime: Lifetime,
                          trackOptions: TrackOptions): BeEditorComboBox {
    val editableCandidates = convertItems(component) { it, index ->
      val listCellRendererComponent = component.renderer.getListCellRendererComponent(JList(), it, index, false, false)!!
      val dontTrack = TrackOptions(
          trackOptions.session,
          false // items are converted without change tracking
      )
      listCellRendererComponent.toBeModel(dontTrack, lifetime)
    }

    val editor = component.editor.editorComponent

    val selectedItem = editor.toBeModel(trackOptions, lifetime)

    val beEditorComboBox = BeEditorComboBox(selectedItem).apply {
      values.addAll(editableCandidates)
      validationStyle.set(ValidationStyle.Border)
    }

    // A model-side index change is copied to the Swing selection, with the optional before and
    // after hooks around the assignment.
    beEditorComboBox.selectedIndex.change.advise(lifetime) { idx ->
      trackOptions.beforeModelChange?.invoke()
      component.selectedIndex = idx
      trackOptions.afterModelChange?.invoke()
    }
    return beEditorComboBox
  }

  private fun getNonEditable(component: JComboBox<T>,
                             lifetime: Lifetime,
                             trackOptions: TrackOptions
  ): BeComboBox {
    // A local function, so the data listener below can rerun exactly the same conversion with the
    // captured component, options and lifetime.
    fun convertNonEditableItems(): List<BeControl> = convertItems(component) { it, index ->
      val listCellRendererComponent = component.renderer.getListCellRendererComponent(JList(), it, index, false, false)!!
      val dontTrack = TrackOptions(
          trackOptions.session,
          false // items are converted without change tracking
      )
      listCellRendererComponent.toBeModel(dontTrack, lifetime)
    }

    // A var because the listener replaces the list; the selection lambda reads it through the
    // closure, so it always indexes the latest items.
    var editableCandidates = convertNonEditableItems()
    // Fallback chain: with 3 items and selectedIndex -1, getOrNull yields null and item 0 is
    // shown; with an empty model, a null value is rendered at index 0 using the tracked options.
    val selectedItem = editableCandidates.getOrNull(component.selectedIndex) ?: editableCandidates.firstOrNull() ?: component.renderer.getListCellRendererComponent(JList(), null, 0, false, false).toBeModel(trackOptions, lifetime)

    val nonEdiatbleComboBox = combobox(lifetime, editableCandidates, selectedItem, "", {
      // Write-back happens only when modelChangeTrack is set; the provider may redirect the
      // assignment to another JComboBox, otherwise the source component is used. indexOf returns
      // -1 for an item not in the current list, which clears the Swing selection.
      if (trackOptions.modelChangeTrack) {
        trackOptions.beforeModelChange?.invoke()
        val componentProvider = trackOptions.modelChangeComponentProvider?.invoke()
        val assignComponent = (componentProvider as? JComboBox<*>) ?: component
        assignComponent.selectedIndex = editableCandidates.indexOf(it)
        trackOptions.afterModelChange?.invoke()
      }
    }, { it })

    // The model listener is attached only when component changes are tracked.
    if (trackOptions.componentChangeTrack) {
      // keeps the combo box items in sync with the Swing model
      val dataListener = object : ListDataListener {
        override fun intervalAdded(e: ListDataEvent?) = updateItems()

        override fun intervalRemoved(e: ListDataEvent?) = updateItems()

        override fun contentsChanged(e: ListDataEvent?) = updateItems()

        // Every event rebuilds the whole list whatever interval changed, and replaces
        // editableCandidates first so later index lookups match the new items; the selected item
        // is not recomputed here.
        private fun updateItems() {
          val items = convertNonEditableItems()
          editableCandidates = items
          nonEdiatbleComboBox.items.clear()
          nonEdiatbleComboBox.items.addAll(items)
        }
      }
      // bracketIfAlive registers the listener only if the lifetime is still alive and removes it
      // when the lifetime terminates.
      lifetime.bracketIfAlive({
        component.model.addListDataListener(dataListener)
      }, {
        component.model.removeListDataListener(dataListener)
      })
    }
    return nonEdiatbleComboBox
  }

  /**
   * Elements are converted in model order with their indexes; an empty model gives an empty list.
   */
  private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
    val size = component.model.size
    return (0 until size).map { itemConverter(component.model.getElementAt(it), it) }
  }

  companion object {
    // encoded string table, unpacked on class load and decrypted lazily by decryptString
    private val encryptedStrings: Array<String?>
    /**
     * A cache parallel to encryptedStrings with the same 11 slots; a slot stays null until its
     * first lookup.
     */
    private val decryptedStrings: Array<String?>

    init {
      val table = arrayOfNulls<String>(11)
      // The second pass starts at the slot count returned by the first, so both passes fill one
      // table without overlap.
      val count = unpackStrings("", 9, 52, table, 0)
      unpackStrings("", 2, 3, table, count)
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(11)
    }

    // each chunk is prefixed by its length; returns the next free slot in the table
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = -1
      do {
        // The increment skips the length character that precedes each chunk after the first; with
        // firstLength 9, chunk one covers 0..8, data[9] gives the next length and that chunk
        // starts at 10.
        offset++
        val chars = data.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the key combined with a position mask that cycles every 7
          // characters.
          chars[index] = (chars[index].code xor (key xor unpackMask(index))).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset < data.length) {
          length = data[offset].code
        }
      } while (offset < data.length)
      return count
    }

    /**
     * The period of 7 means index 7 reuses the mask of index 0.
     */
    private fun unpackMask(index: Int): Int = when (index % 7) {
      0 -> 34
      1 -> 55
      2 -> 29
      3 -> 108
      4 -> 81
      5 -> 118
      else -> 38
    }

    private fun decryptString(id: Int, mask: Int, classKey: Int): String {
      // The slot is the low 16 bits of id XOR classKey XOR a fixed constant; a decoded string is
      // cached there, so later calls skip the work.
      val index = (id xor classKey xor 0xfffff786.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character's low byte picks a seed, and that character is still decoded by the
        // loop below.
        val seed = decryptSeed(chars[0].code and 0xff)
        val mixed = mask xor classKey
        // Subtracting the seed can go negative; adding 256 wraps into 0..255, so a low byte of 10
        // with seed 30 gives 236.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys, so each output depends on earlier
        // characters of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte, then mixed with the decoded character:
            // key 1 rotates to 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Input is masked to 0..255 by the caller, so the else branch covers only 255.
     */
    private fun decryptSeed(value: Int): Int = when (value) {
      0 -> 69; 1 -> 127; 2 -> 16; 3 -> 205; 4 -> 244; 5 -> 10; 6 -> 37; 7 -> 135
      8 -> 198; 9 -> 120; 10 -> 218; 11 -> 203; 12 -> 175; 13 -> 22; 14 -> 206; 15 -> 78
      16 -> 89; 17 -> 180; 18 -> 116; 19 -> 153; 20 -> 41; 21 -> 15; 22 -> 76; 23 -> 144
      24 -> 140; 25 -> 224; 26 -> 172; 27 -> 176; 28 -> 155; 29 -> 223; 30 -> 14; 31 -> 163
      32 -> 230; 33 -> 100; 34 -> 159; 35 -> 242; 36 -> 146; 37 -> 125; 38 -> 253; 39 -> 65
      40 -> 232; 41 -> 227; 42 -> 79; 43 -> 200; 44 -> 60; 45 -> 56; 46 -> 90; 47 -> 18
      48 -> 27; 49 -> 158; 50 -> 81; 51 -> 80; 52 -> 191; 53 -> 173; 54 -> 219; 55 -> 121
      56 -> 62; 57 -> 13; 58 -> 131; 59 -> 235; 60 -> 209; 61 -> 48; 62 -> 119; 63 -> 167
      64 -> 47; 65 -> 186; 66 -> 210; 67 -> 250; 68 -> 243; 69 -> 20; 70 -> 82; 71 -> 194
      72 -> 166; 73 -> 122; 74 -> 109; 75 -> 199; 76 -> 254; 77 -> 97; 78 -> 157; 79 -> 4
      80 -> 188; 81 -> 240; 82 -> 165; 83 -> 137; 84 -> 35; 85 -> 150; 86 -> 66; 87 -> 128
      88 -> 211; 89 -> 106; 90 -> 51; 91 -> 185; 92 -> 77; 93 -> 50; 94 -> 124; 95 -> 85
      96 -> 184; 97 -> 101; 98 -> 94; 99 -> 228; 100 -> 5; 101 -> 174; 102 -> 138; 103 -> 114
      104 -> 84; 105 -> 170; 106 -> 111; 107 -> 103; 108 -> 0; 109 -> 255; 110 -> 46; 111 -> 112
      112 -> 113; 113 -> 236; 114 -> 55; 115 -> 168; 116 -> 179; 117 -> 117; 118 -> 151; 119 -> 193
      120 -> 33; 121 -> 9; 122 -> 196; 123 -> 58; 124 -> 215; 125 -> 221; 126 -> 53; 127 -> 43
      128 -> 19; 129 -> 72; 130 -> 74; 131 -> 61; 132 -> 42; 133 -> 45; 134 -> 154; 135 -> 91
      136 -> 246; 137 -> 75; 138 -> 40; 139 -> 238; 140 -> 197; 141 -> 195; 142 -> 249; 143 -> 142
      144 -> 21; 145 -> 88; 146 -> 28; 147 -> 71; 148 -> 39; 149 -> 216; 150 -> 251; 151 -> 187
      152 -> 178; 153 -> 245; 154 -> 202; 155 -> 87; 156 -> 181; 157 -> 177; 158 -> 24; 159 -> 171
      160 -> 214; 161 -> 213; 162 -> 126; 163 -> 115; 164 -> 149; 165 -> 239; 166 -> 12; 167 -> 67
      168 -> 2; 169 -> 123; 170 -> 44; 171 -> 231; 172 -> 102; 173 -> 32; 174 -> 30; 175 -> 220
      176 -> 99; 177 -> 156; 178 -> 190; 179 -> 98; 180 -> 183; 181 -> 1; 182 -> 57; 183 -> 63
      184 -> 169; 185 -> 70; 186 -> 134; 187 -> 130; 188 -> 164; 189 -> 143; 190 -> 222; 191 -> 132
      192 -> 26; 193 -> 129; 194 -> 241; 195 -> 11; 196 -> 17; 197 -> 139; 198 -> 247; 199 -> 217
      200 -> 83; 201 -> 208; 202 -> 234; 203 -> 38; 204 -> 108; 205 -> 68; 206 -> 248; 207 -> 225
      208 -> 104; 209 -> 110; 210 -> 52; 211 -> 73; 212 -> 64; 213 -> 31; 214 -> 34; 215 -> 49
      216 -> 7; 217 -> 237; 218 -> 86; 219 -> 54; 220 -> 226; 221 -> 105; 222 -> 92; 223 -> 152
      224 -> 8; 225 -> 148; 226 -> 141; 227 -> 107; 228 -> 229; 229 -> 118; 230 -> 145; 231 -> 207
      232 -> 29; 233 -> 96; 234 -> 252; 235 -> 36; 236 -> 192; 237 -> 147; 238 -> 160; 239 -> 189
      240 -> 25; 241 -> 136; 242 -> 161; 243 -> 201; 244 -> 93; 245 -> 162; 246 -> 59; 247 -> 182
      248 -> 204; 249 -> 6; 250 -> 212; 251 -> 95; 252 -> 3; 253 -> 133; 254 -> 233
      else -> 23
    }
  }

}
