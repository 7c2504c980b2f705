/*
 * Restores keyboard focus inside a consent panel, either on a button made the root pane's default
 * or on the panel's list. When modes are present, focus is changed only if a client session found
 * for the given file store yields a node. In every case, focus is changed only if the panel sits
 * in a root pane. The button branch also depends on a Boolean check on a state object taken from
 * the panel; if that check fails, the default button is cleared and the list gets focus.
 */
package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.ClientSession;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.Mode;
import com.intellij.proxy.Node;
import com.intellij.udp.transport.ReceiveTimeoutException;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JRootPane;
import com.intellij.ide.coroutine.remote.ConsentPanel;

/**
 * Focus handler tied to one consent panel, which it reads back through a field on every call.
 */
class ResourceStrings implements FocusHandler {
    final ConsentPanel consentPanel;

    ResourceStrings(ConsentPanel consentPanel) {
        this.consentPanel = consentPanel;
    }

    // Makes the panel's button the default and focuses it when allowed, otherwise focuses the list.
    @Override
    public void restoreFocus(FileStore fileStore) {
        try {
            long key = 70723597096013L;
            // Both call keys come from one fixed key, each XORed with its own constant.
            long activateKey = key ^ 0x49f8a3d2fe27L;
            long stateKey = key ^ 0x820e668acb6L;
            Mode[] modes = ModeState.modes();
            ResourceStrings self;
            resolved: {
                activation: {
                    ReceiveTimeoutException failure;
                    try {
                        self = this;
                        // With a null mode array the activation check is skipped and focus
                        // handling goes straight on.
                        if (modes == null) {
                            break resolved;
                        }
                        Object[] activateArgs = ReflectionHelper.args(activateKey, fileStore);
                        Method activateMethod = ReflectionHelper.method(-2884768424668303586L, key);
                        ResourceStrings target = self;
                        boolean canActivate;
                        try {
                            // Asks whether focus may be moved for this file store; the call passes
                            // the derived key and the file store.
                            canActivate = (Boolean) activateMethod.invoke(target, activateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (canActivate) {
                            break activation;
                        }
                    } catch (ReceiveTimeoutException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (ReceiveTimeoutException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        // The check failed, so focus is left untouched.
                        return;
                    } catch (ReceiveTimeoutException caught) {
                        failure = caught;
                    }
                    throw passThrough(failure);
                }
                self = this;
            }
            // Reads the panel's root pane; a panel not placed in a root pane gives null, and then
            // nothing is done.
            JRootPane rootPane = ((ConsentPanel) ReflectionHelper.field(-2884698387921522315L, key).get(self))
                    .getRootPane();
            try {
                if (rootPane == null) {
                    return;
                }
            } catch (ReceiveTimeoutException caught) {
                throw passThrough(caught);
            }
            ConsentPanel panel;
            focusList: {
                ReceiveTimeoutException failure;
                focusButton: {
                    try {
                        panel = (ConsentPanel) ReflectionHelper.field(-2884698387921522315L, key).get(this);
                        // A null mode array sends focus to the list without touching the default
                        // button.
                        if (modes == null) {
                            break focusList;
                        }
                        // Gets a state object from the panel with the derived key and true; a
                        // Boolean check on that object then picks the button or the list.
                        Object[] stateArgs = ReflectionHelper.args(stateKey, true);
                        Method stateMethod = ReflectionHelper.method(-3050950102651564932L, key);
                        ConsentPanel stateTarget = panel;
                        Object state;
                        try {
                            state = stateMethod.invoke(stateTarget, stateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] checkArgs = ReflectionHelper.noArgs();
                        Method checkMethod = ReflectionHelper.method(-2948239883369352593L, key);
                        boolean useButton;
                        try {
                            useButton = (Boolean) checkMethod.invoke(state, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!useButton) {
                            break focusButton;
                        }
                    } catch (ReceiveTimeoutException caught) {
                        throw passThrough(caught);
                    }
                    // Button branch: the button is obtained from an object held in a field of the
                    // panel.
                    Object outer = ReflectionHelper.field(-2884698387921522315L, key).get(this);
                    Object holder = ReflectionHelper.field(-3051017665348631020L, key).get(outer);
                    Object[] buttonArgs = ReflectionHelper.noArgs();
                    Method buttonMethod = ReflectionHelper.method(-2884592705993874740L, key);
                    JButton button;
                    try {
                        button = (JButton) buttonMethod.invoke(holder, buttonArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        // The button is made the default before it takes focus, so Enter in the
                        // root pane activates it.
                        rootPane.setDefaultButton(button);
                        button.requestFocus();
                        if (modes != null) {
                            return;
                        }
                    } catch (ReceiveTimeoutException caught) {
                        failure = caught;
                        throw passThrough(failure);
                    }
                }
                try {
                    // List branch: clears any earlier default button so that Enter no longer
                    // triggers it, then focuses the panel's list.
                    rootPane.setDefaultButton(null);
                    panel = (ConsentPanel) ReflectionHelper.field(-2884698387921522315L, key).get(this);
                    break focusList;
                } catch (ReceiveTimeoutException caught) {
                    failure = caught;
                }
                throw passThrough(failure);
            }
            ((JList) ReflectionHelper.field(-3052279731601941923L, key).get(panel)).requestFocus();
        } catch (Throwable thrown) {
            // Any Throwable is rethrown unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true only when a client session looked up for the file store yields a non-null node.
     * A null session gives false when key is positive and modes are present.
     */
    private boolean canActivate(long key, FileStore fileStore) {
        try {
            long sessionKey = key ^ 0x232f7360eb65L;
            // Each derived key is split into a short (top 16 bits), a char (bits 32–47) and an int
            // (low 32 bits); for example 0x0001000200000003 gives 1, 2 and 3.
            int sessionShort = (int) (sessionKey >>> 48);
            int sessionChar = (int) (sessionKey << 16 >>> 48);
            int sessionInt = (int) (sessionKey << 32 >>> 32);
            long nodeKey = key ^ 0xb99be7f73e2L;
            int nodeShort = (int) (nodeKey >>> 48);
            int nodeChar = (int) (nodeKey << 16 >>> 48);
            int nodeInt = (int) (nodeKey << 32 >>> 32);
            Mode[] modes = ModeState.modes();
            // The session comes from an object stored in a field of the panel, queried with the
            // first triple and the file store.
            Object panel = ReflectionHelper.field(3012969591092105042L, key).get(this);
            Object source = ReflectionHelper.field(3138845339627004639L, key).get(panel);
            Object[] sessionArgs = ReflectionHelper.args((short) sessionShort, (char) sessionChar, fileStore, sessionInt);
            Method sessionMethod = ReflectionHelper.method(3138019441968380796L, key);
            ClientSession session;
            Mode[] currentModes;
            try {
                session = (ClientSession) sessionMethod.invoke(source, sessionArgs);
                currentModes = modes;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientSession target;
            Object[] nodeArgs;
            ReceiveTimeoutException failure;
            prepared: {
                try {
                    target = session;
                    nodeArgs = currentModes;
                    if (key <= 0L) {
                        break prepared;
                    }
                    // With modes present and key positive, a missing session ends the check with
                    // false before any node lookup.
                    if (nodeArgs != null) {
                        if (target == null) {
                            return false;
                        }
                        target = session;
                    }
                } catch (ReceiveTimeoutException caught) {
                    throw passThrough(caught);
                }
                try {
                    // The node lookup's arguments are built from the second triple.
                    nodeArgs = ReflectionHelper.args((short) nodeShort, (char) nodeChar, nodeInt);
                } catch (ReceiveTimeoutException caught) {
                    failure = caught;
                    throw passThrough(failure);
                }
            }
            try {
                Method nodeMethod = ReflectionHelper.method(3105641509725728457L, key);
                ClientSession nodeTarget = target;
                Object[] invokeArgs = nodeArgs;
                Node node;
                try {
                    node = (Node) nodeMethod.invoke(nodeTarget, invokeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Only whether a node exists matters; the node itself is discarded.
                if (node != null) {
                    return true;
                }
                return false;
            } catch (ReceiveTimeoutException caught) {
                failure = caught;
            }
            throw passThrough(failure);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged; callers throw the result.
     */
    private static ReceiveTimeoutException passThrough(ReceiveTimeoutException exception) {
        return exception;
    }

    /**
     * Throws any Throwable as it is, letting checked exceptions leave methods that declare none.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
