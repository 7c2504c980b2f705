package com.intellij.ide.presentation;

import com.intellij.ide.coroutine.session.LabelSource;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

final class LabelProvider implements LabelSource {

    static LabelSource fetchInstance(short x, char y, int z) {
        try {
            return (LabelSource) ReflectionHelper.resolveField(-1632150796220154978L,
                    (((long) x) << 48) | ((((long) y) << 48) >>> 16) | ((((long) z) << 32) >>> 32)).get(null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override // com.intellij.ide.coroutine.session.LabelSource
    public String getLabel(short x, char y, int z) {
        long key = (((long) x) << 48) | ((((long) y) << 48) >>> 16) | ((((long) z) << 32) >>> 32);
        return label;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String label;

    static {
        char[] enc = "".toCharArray();
        int key = 83;
        int len = enc.length;
        int i = 0;
        // A string of at most one character is decoded once before the length is checked
        if (len <= 1) {
            enc[i] = (char) (enc[i] ^ (key ^ "yOIyR\u001a\u0006".charAt(i % 7)));
            i++;
        }
        while (len > i) {
            enc[i] = (char) (enc[i] ^ (key ^ "yOIyR\u001a\u0006".charAt(i % 7)));
            i++;
        }
        label = new String(enc).intern();
    }
}
