/*
 * Holds one shared LabelProvider as the default LabelSource.
 */
package com.intellij.ide.presentation;

import com.intellij.ide.coroutine.session.LabelSource;

interface PresenterDefaults {
    public static final LabelSource DEFAULT = new LabelProvider();
}
