// Stand-in for the host platform's completion lookup and its listener (called members only).
package com.intellij.codeInsight.lookup

interface Lookup

interface LookupListener {
  fun uiRefreshed() {}
}
