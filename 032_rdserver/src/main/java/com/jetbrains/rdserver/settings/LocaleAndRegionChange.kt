/*
 * Holds a locale-and-region model as a callable that hands its locale and region to the listener's
 * handleChange.
 */
package com.jetbrains.rdserver.settings

import com.jetbrains.rd.ide.model.LocaleAndRegionModel

internal class LocaleAndRegionChange(private val listener: BackendLanguageAndRegionSettingsListener, private val localeAndRegion: LocaleAndRegionModel) {
  operator fun invoke() {
    listener.handleChange(localeAndRegion.locale, localeAndRegion.region)
  }
}
