// Stand-in for the host platform's UI listeners: told when the UI settings or the look and feel change.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

fun interface UISettingsListener {
  fun uiSettingsChanged(uiSettings: Any?)

  companion object {
    @JvmField
    val TOPIC: Topic<UISettingsListener> = Topic(UISettingsListener::class.java)
  }
}

fun interface LafManagerListener {
  fun lookAndFeelChanged(source: LafManager)

  companion object {
    @JvmField
    val TOPIC: Topic<LafManagerListener> = Topic(LafManagerListener::class.java)
  }
}
