package com.intellij.ide.placeholder;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

class ReflectiveAction extends AbstractAction {
    private final RemoteInvoker target;
    private static final String messageKey;

    static {
        // XOR-decodes the stored key in place.
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 60;
                    break;
                case 1:
                    mask = 33;
                    break;
                case 2:
                    mask = 53;
                    break;
                case 3:
                    mask = 67;
                    break;
                case 4:
                    mask = 78;
                    break;
                case 5:
                    mask = 45;
                    break;
                default:
                    mask = 90;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (44 ^ mask));
            index++;
        } while (index < chars.length);
        messageKey = new String(chars).intern();
    }

    ReflectiveAction(final short keyHigh, final RemoteInvoker target, final char keyMiddle, final int keyLow) {
        super(IdeBundle.message(messageKey));
        long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        this.target = target;
    }

    public void actionPerformed(final ActionEvent event) {
        try {
            long key = 23989633058728L;
            long argKey = key ^ 0x3df442908726L;
            Object receiver = ReflectionCache.field(-8994529912430219656L, key).get(this);
            Object[] arguments = ReflectionCache.args(argKey);
            Method method = ReflectionCache.method(-8811502601955946847L, key);
            try {
                method.invoke(receiver, arguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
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
