// Stand-in for the host platform's DelegatedSettingsController: a source of settings asked before the IDE's own storage.
package com.intellij.platform.settings

interface DelegatedSettingsController {
  fun <T : Any?> getItem(key: SettingDescriptor<T>): GetResult<*>

  fun <T : Any?> setItem(key: SettingDescriptor<T>, value: T?): SetResult<*>
}
