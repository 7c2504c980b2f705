/*
 * Builds the hash entry that stands for the project SDK: the name key is always SDK_NAME_HASH, and
 * the signature combines the SDK home path and name, or is NO_SDK_HASH when there is no SDK.
 * getSdkNameHash exposes that same key so callers can look up the SDK entry.
 */
package com.intellij.analysis.pwa.java.utils

import com.intellij.analysis.pwa.analyser.HashesList
import com.intellij.analysis.pwa.declared.SymbolHashesList
import com.intellij.analysis.pwa.utils.PwaHashUtils.combineHash
import com.intellij.analysis.pwa.utils.PwaHashUtils.hashText
import com.intellij.openapi.projectRoots.Sdk
import it.unimi.dsi.fastutil.ints.IntArrayList

object PwaJdkHashUtils {

  private val NO_SDK_HASH = hashText("No sdk")

  private val SDK_NAME_HASH = hashText("sdk name")

  fun computeHashesSymbolList(projectSdk: Sdk?): SymbolHashesList {
    val hash =  if (projectSdk != null) {
      // Changing either the home path or the SDK name changes this hash.
      combineHash(hashText(projectSdk.homePath), hashText(projectSdk.name))
    } else {
      NO_SDK_HASH
    }

    // The lists hold one entry each, with the name key at the same index as its signature.
    return SymbolHashesList(
      HashesList(IntArrayList.of(SDK_NAME_HASH)),
      HashesList(IntArrayList.of(hash))
    )
  }

  fun getSdkNameHash(): Int = SDK_NAME_HASH
}
