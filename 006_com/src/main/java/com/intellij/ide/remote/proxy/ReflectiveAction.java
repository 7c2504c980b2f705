/*
 * A Swing action, labelled with the given name, that drives a ShareSessionController when
 * performed. On each event it copies a static value into a field of an object held by this action.
 * It then invokes a method on another object reached from that same holder and runs a Runnable
 * taken from the holder. Fields and the method are found through ReflectionHelper, and failures
 * escape unchecked.
 */
package com.intellij.ide.remote.proxy;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

class ReflectiveAction extends AbstractAction {
    final ShareSessionController controller;

    ReflectiveAction(ShareSessionController controller, String name) {
        super(name);
        this.controller = controller;
    }

    @Override public void actionPerformed(ActionEvent actionEvent) {
        try {
            // Fields and methods are resolved through encoded reflection keys.
            long key = 55980793705252L;
            long argKey = key ^ 0x57c7ea3a72f1L;
            Object owner = ReflectionHelper.field(-5252136284248159224L, key).get(this);
            Object value = ReflectionHelper.field(-5575330375392710352L, key).get(null);
            // The holder field is read again before each later step, so those steps see the object
            // current at that moment rather than a cached reference.
            ReflectionHelper.field(-5655640960642178241L, key).set(owner, value);
            Object ownerForTarget = ReflectionHelper.field(-5252136284248159224L, key).get(this);
            Object target = ReflectionHelper.field(-5655832397171524653L, key).get(ownerForTarget);
            Object[] arguments = ReflectionHelper.args(argKey);
            Method method = ReflectionHelper.method(-5243776166928550850L, key);
            try {
                method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object ownerForCallback = ReflectionHelper.field(-5252136284248159224L, key).get(this);
            ((Runnable) ReflectionHelper.field(-5656177038550143870L, key).get(ownerForCallback)).run();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
