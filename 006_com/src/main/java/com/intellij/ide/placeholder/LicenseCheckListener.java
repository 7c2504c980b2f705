package com.intellij.ide.placeholder;

import com.intellij.ide.account.LicenseData;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LicenseCheckListener implements ItemListener {
    final LicenseData licenseData;
    final ActionPanel panel;

    LicenseCheckListener(final ActionPanel panel, final LicenseData licenseData) {
        this.panel = panel;
        this.licenseData = licenseData;
    }

    public void itemStateChanged(final ItemEvent event) {
        try {
            long key = 52521970570470L;
            if (event.getStateChange() == 1) {
                // Fields are resolved at runtime from encoded keys.
                Object target = ReflectionCache.field(1181349638207840730L, key).get(this);
                Object value = ReflectionCache.field(1181420650046215502L, key).get(this);
                ReflectionCache.field(1518139316114465171L, key).set(target, value);
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
