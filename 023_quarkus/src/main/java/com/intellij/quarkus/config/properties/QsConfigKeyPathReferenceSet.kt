/*
 * Builds references for the path segments that follow an indexed, map or enum-map config key. For
 * indexed keys it starts after the first "]."; for map keys it first adds an arbitrary-entry
 * reference over the map key. parseSubKey then adds a sub-key reference. If the sub-key text
 * matches a sub key that is itself indexed or a map, it builds a nested set on the same text and
 * appends that set's references. All ranges are offsets inside the element.
 */
package com.intellij.quarkus.config.properties

import com.intellij.microservices.jvm.config.ConfigKeyParts
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.Comparing
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.quarkus.config.QsMetaConfigKey
import com.intellij.quarkus.config.QsMetaConfigKeyManager
import com.intellij.util.SmartList

internal class QsConfigKeyPathReferenceSet(private val myElement: PsiElement,
                                           private val myConfigKey: QsMetaConfigKey,
                                           text: String,
                                           offset: Int) {
  val references: MutableList<PsiReference> = SmartList()

  init {
    // The constructor's precondition is that the key allows an index or map entry, and parsing
    // runs at construction.
    assert(myConfigKey.isAccessType(MetaConfigKey.AccessType.INDEXED, MetaConfigKey.AccessType.MAP, MetaConfigKey.AccessType.ENUM_MAP)) { myConfigKey }
    parse(text, offset)
  }

  private fun parse(text: String, offset: Int) {
    if (myConfigKey.isAccessType(MetaConfigKey.AccessType.INDEXED)) {
      // e.g. "foo[0].bar" gives keyEndIndex 5, so the sub key "bar" starts at offset+7; without
      // "]." no references are made.
      val keyEndIndex = text.indexOf("].")
      if (keyEndIndex == -1) return

      val startIndex = keyEndIndex + 2
      val subKeyText = text.substring(startIndex)
      parseSubKey(subKeyText, offset + startIndex)
    }
    else {
      val configKeyParts = ConfigKeyParts.splitToParts(myConfigKey, text, false) ?: return
      // Skips the key name and its dot, and returns if the text ends at the key.
      val startIndex = configKeyParts.configKey.length + 1
      if (startIndex > text.length) return

      val valuePart = text.substring(startIndex)
      val nameStartIndex = configKeyParts.keyIndex?.length ?: 0
      // With a key index, the search for the dot that ends the map key starts after that index.
      var nameEndIndex = valuePart.indexOf('.', startIndex = nameStartIndex)
      // If there is no dot, the whole remainder is the map key and the sub key is empty.
      if (nameEndIndex < 0) {
        nameEndIndex = valuePart.length
      }

      // e.g. key "a.map" with text "a.map.k.sub": startIndex 6, valuePart "k.sub", so the map key
      // range is 0..1 shifted by offset+6.
      val mapKeyRange = TextRange.create(0, nameEndIndex).shiftRight(offset + startIndex)
      references.add(QsConfigKeyPathArbitraryEntryKeyReference(myElement, mapKeyRange))

      // skip dot if possible
      val subKeyStart = if (nameEndIndex < valuePart.length) nameEndIndex + 1 else nameEndIndex
      // In the example above, subKeyStart 2 gives sub key "sub" at offset+8.
      val subKeyText = valuePart.substring(subKeyStart)
      parseSubKey(subKeyText, offset + startIndex + subKeyStart)
    }
  }

  private fun parseSubKey(text: String, offset: Int) {
    // Without a module no sub keys can be looked up, so no sub-key reference is added.
    val module = ModuleUtilCore.findModuleForPsiElement(myElement) ?: return
    val subKeys = myConfigKey.getSubKeys(module)
    if (subKeys.isEmpty()) return

    var mappedSubKey: QsMetaConfigKey? = null
    if (text.isNotEmpty()) {
      // An exact case-insensitive name match among NORMAL sub keys is tried first, then the
      // module's name binder over all sub keys.
      mappedSubKey = subKeys.find { it.isAccessType(MetaConfigKey.AccessType.NORMAL) && Comparing.equal(it.name, text, true) }
      if (mappedSubKey == null) {
        val configKeyNameBinder = QsMetaConfigKeyManager.getInstance().getConfigKeyNameBinder(module)
        mappedSubKey = subKeys.find { configKeyNameBinder.bindsTo(it, text) }
      }
    }

    // Added even when the text is empty or matches nothing.
    references.add(QsPropertySubKeyMetaConfigKeyReference(myElement, text, myConfigKey, offset))

    if (mappedSubKey != null && !mappedSubKey.isAccessType(MetaConfigKey.AccessType.NORMAL)) {
      // The nested set gets the same text and offset and parses them against the matched sub key's
      // own access type.
      val subReferenceSet = QsConfigKeyPathReferenceSet(myElement, mappedSubKey, text, offset)
      references.addAll(subReferenceSet.references)
    }
  }
}
