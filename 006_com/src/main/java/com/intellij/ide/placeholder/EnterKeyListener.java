/*
 * Lets the Enter key run an action on the arrow label that created this listener. On each key
 * press it checks for Enter and, if the key is Enter, reflectively invokes a method on the stored
 * label. Other keys are ignored, and any failure from the invoked method leaves keyPressed
 * unchanged.
 */
package com.intellij.ide.placeholder;

import com.intellij.udp.transport.ReceiveTimeoutException;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EnterKeyListener extends KeyAdapter {
    final ArrowLabel owner;

    EnterKeyListener(ArrowLabel arrowLabel) {
        this.owner = arrowLabel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        try {
            long key = 45928036884800L;
            // The argument list for the action is looked up with a key derived from the fixed key
            // by XOR with a constant.
            long actionKey = key ^ 0x23da80966bafL;
            try {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Reads this listener's only field, the label, through reflection; that label
                    // is the target of the invoked method.
                    Object target = ReflectionHelper.field(-1889470374930633000L, key).get(this);
                    Object[] actionArgs = ReflectionHelper.args(actionKey);
                    Method actionMethod = ReflectionHelper.method(-1889528851559658053L, key);
                    try {
                        actionMethod.invoke(target, actionArgs);
                    } catch (InvocationTargetException ex) {
                        // Rethrows the exception the invoked method threw, not its reflection
                        // wrapper, so callers see the real failure.
                        throw ex.getTargetException();
                    }
                }
                return;
            } catch (ReceiveTimeoutException caught) {
                throw passThrough(caught);
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves keyPressed as-is and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    private static ReceiveTimeoutException passThrough(ReceiveTimeoutException exception) {
        return exception;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
