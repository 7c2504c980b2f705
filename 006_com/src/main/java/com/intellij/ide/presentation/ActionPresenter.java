/*
 * Provides a LicensedActivity whose license delegate is an ErrorDialogReporter built around a
 * LicenseKey named by keyName. The constructor derives every id it needs from one long seed by
 * XOR. toggleAction hands out a new PresenterSource tied to this instance, and getDelegate reads
 * the reporter back through ReflectionHelper.
 */
package com.intellij.ide.presentation;

import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.intellij.ide.account.LicensedActivity;
import com.intellij.ide.coroutine.session.LabelSource;
import com.intellij.ide.session.LicenseKey;
import com.intellij.ide.coroutine.LicenseSource;
import com.intellij.ide.placeholder.ErrorDialogReporter;
import com.intellij.ide.coroutine.BuildInfoSource;
import com.jetbrains.iteration.core.common.impl.state.Result2;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import com.intellij.udp.transport.ReceiveTimeoutException;

import org.jetbrains.annotations.NotNull;

public final class ActionPresenter extends LicensedActivity {
    private final ErrorDialogReporter delegate;
    /**
     * Set by the static initializer, which runs before any constructor, so the LicenseKey always
     * receives it.
     */
    private static final String keyName;

    @Override
    @NotNull
    public BuildInfoSource toggleAction(long key) {
        return new PresenterSource(key ^ 0x1acfff40fce3L, this);
    }

    @Override // com.intellij.ide.account.LicensedActivity
    public LicenseSource getDelegate(long key) {
        try {
            return (ErrorDialogReporter) ReflectionHelper.resolveField(-4231591024144550910L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static {
        char[] enc = "".toCharArray();
        int key = 1;
        int len = enc.length;
        int i = 0;
        // A string of at most one character is decoded once before the length is checked
        if (len <= 1) {
            enc[i] = (char) (enc[i] ^ (key ^ "?d\u0014:\"\u001dt".charAt(i % 7)));
            i++;
        }
        while (len > i) {
            enc[i] = (char) (enc[i] ^ (key ^ "?d\u0014:\"\u001dt".charAt(i % 7)));
            i++;
        }
        keyName = new String(enc).intern();
    }

    public ActionPresenter() {
        // The super call must come first, so its two arguments repeat the seed literal inline
        // instead of using the local seed below.
        super(createLabelSource(115670406547500L ^ 0x17ff27b0a293L), 115670406547500L ^ 0x2dd5ecb51b77L);
        long seed = 115670406547500L;
        long licenseKeyId = seed ^ 0x34b555ec7d28L;
        long reporterKey = seed ^ 0x52c872b9f131L;
        try {
            this.delegate = new ErrorDialogReporter(new LicenseKey(licenseKeyId, keyName), reporterKey);
            // When the plugin descriptor is not active, Result2's flags are replaced with a
            // two-element array of nulls.
            if (!PluginDescriptorItem.isActive()) {
                Result2.setFlags(new String[2]);
            }
        } catch (ReceiveTimeoutException e) {
            throw passThrough(e);
        }
    }

    // Splits the packed key into the short, char and int parts of the label lookup
    private static LabelSource createLabelSource(long packed) {
        Result2.getFlags();
        // The top 16 bits become the short, bits 32 to 47 the char, and the low 32 bits the int.
        return LabelProvider.fetchInstance((short) (packed >>> 48), (char) (packed << 16 >>> 48), (int) (packed << 32 >>> 32));
    }

    private static ReceiveTimeoutException passThrough(ReceiveTimeoutException e) {
        return e;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
