/*
 * Shows an error-styled tooltip popup over a component while the mouse is on it, and takes it down
 * when the mouse leaves or the component loses focus. install registers one instance as both mouse
 * and focus listener. The event handlers do not call the private methods by name. Each handler
 * forms a long key, packs its arguments with ReflectionHelper, resolves a method from a constant
 * and that key, and invokes it, so the packed arguments must match showTooltip (long, JComponent)
 * or hideTooltip (long). Any failure, including the target's own exception unwrapped from
 * InvocationTargetException, leaves through rethrow unchanged.
 */
package com.intellij.ide.coroutine.remote;

import com.intellij.util.ui.JBUI;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;

import com.intellij.udp.transport.ReceiveTimeoutException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

final class ErrorTooltipListener extends MouseAdapter implements MouseListener, FocusListener {
    /**
     * Client property key under which a component carries its error text; it is fixed once by the
     * static initializer.
     */
    private static final String errorKey;

    private Popup popup;

    private ErrorTooltipListener() {}

    /**
     * The same listener object receives both kinds of event, so the popup it tracks is shared
     * between showing on hover and hiding on exit or focus loss.
     */
    public static void install(JComponent component) {
        ErrorTooltipListener listener = new ErrorTooltipListener();
        component.addMouseListener(listener);
        component.addFocusListener(listener);
    }

    private void showTooltip(long key, JComponent c) {
        try {
            // A component with no message under errorKey gets no tooltip at all, so removing the
            // property is enough to silence it.
            String message = (String)c.getClientProperty(ErrorTooltipListener.errorKey);
            try {
                if (message == null) {
                    return;
                }
            } catch (ReceiveTimeoutException e) {
                throw passThrough(e);
            }
            JToolTip tip = c.createToolTip();
            tip.setTipText(message);
            tip.setBackground(JBUI.CurrentTheme.Validator.errorBackgroundColor());
            tip.setBorder(JBUI.Borders.customLine(JBUI.CurrentTheme.Validator.errorBorderColor()));
            // The component and the styled tooltip go to a static method (invoked with a null
            // receiver), and its result is used as the Popup.
            Object[] args = ReflectionHelper.pack(c, tip);
            Method m = ReflectionHelper.resolveMethod(8179072559940545636L, key);
            Object result;
            try {
                result = m.invoke(null, args);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            // The result is stored before it is shown, so a later hide can find it in the same
            // field.
            ReflectionHelper.resolveField(8593250099985714358L, key).set(this, result);
            ((Popup)ReflectionHelper.resolveField(8593250099985714358L, key).get(this)).show();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void hideTooltip(long key) {
        try {
            boolean skipCheck = ResourceStrings.skipChecks();
            if (key > 0L) {
                Popup popup;
                try {
                    popup = (Popup)ReflectionHelper.resolveField(-1546070538655985284L, key).get(this);
                    if (!skipCheck) {
                        if (popup == null) {
                            return;
                        }
                        popup = (Popup)ReflectionHelper.resolveField(-1546070538655985284L, key).get(this);
                    }
                } catch (ReceiveTimeoutException e) {
                    throw passThrough(e);
                }
                popup.hide();
            }
            // This is reached whenever the call does not return early, including when key is not
            // positive. In that case the field is cleared without hiding anything.
            ReflectionHelper.resolveField(-1546070538655985284L, key).set(this, null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override // java.awt.event.FocusListener
    public void focusGained(FocusEvent e) {}

    @Override // java.awt.event.FocusListener
    public void focusLost(FocusEvent e) {
        try {
            long key = 101118964260950L;
            Object[] args = ReflectionHelper.pack(key ^ 0x2b58152a0ea9L);
            Method m = ReflectionHelper.resolveMethod(-2008032736242284764L, key);
            try {
                m.invoke(this, args);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override // java.awt.event.MouseAdapter, java.awt.event.MouseListener
    public void mouseEntered(MouseEvent e) {
        try {
            long key = 79969056788576L;
            // install only accepts a JComponent, so events from the installed component always
            // satisfy this cast.
            Object[] args = ReflectionHelper.pack(key ^ 0x22723fe96355L, (JComponent)e.getComponent());
            Method m = ReflectionHelper.resolveMethod(1447010119926132979L, key);
            try {
                m.invoke(this, args);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override // java.awt.event.MouseAdapter, java.awt.event.MouseListener
    public void mouseExited(MouseEvent e) {
        try {
            long key = 140450131260460L;
            Object[] args = ReflectionHelper.pack(key ^ 0xf129af55ad3L);
            Method m = ReflectionHelper.resolveMethod(-5739788697944779938L, key);
            try {
                m.invoke(this, args);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static ReceiveTimeoutException passThrough(ReceiveTimeoutException e) {
        return e;
    }

    /**
     * Throws the given Throwable as is, with no wrapping for checked exceptions; the declared
     * return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        char[] enc = "".toCharArray();
        int key = 88;
        int len = enc.length;
        int i = 0;
        // A string of at most one character is decoded once before the length is checked
        if (len <= 1) {
            enc[i] = (char) (enc[i] ^ (key ^ "!Bp_\nu$".charAt(i % 7)));
            i++;
        }
        while (len > i) {
            enc[i] = (char) (enc[i] ^ (key ^ "!Bp_\nu$".charAt(i % 7)));
            i++;
        }
        // Each character has been XORed with the int key and a repeating seven-character cycle,
        // and the result is interned.
        errorKey = new String(enc).intern();
    }
}
