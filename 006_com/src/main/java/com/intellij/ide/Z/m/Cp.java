/*
 * Click handler that enables every plugin whose checkbox is ticked and restarts the application
 * when at least one was enabled. The plugin list and the checkbox list are read from this object
 * through field accessors from l.c. Their size and element getters are reflected methods from l.d,
 * all keyed by the same local key. Index i is used for both lists, so checkbox i is paired with
 * plugin i.
 */
package com.intellij.ide.Z.m;

import com.intellij.C.m.C.Z;
import com.intellij.ide.Z.B;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.ex.ApplicationManagerEx;
import com.intellij.ui.components.JBCheckBox;
import com.jetbrains.codeWithMe.model.l;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class Cp implements ActionListener {
    final /* synthetic */ ArrayList val$checkBoxes;
    final /* synthetic */ List val$disabledPaidPlugins;
    final /* synthetic */ v this$0;

    Cp(v outerInstance, List disabledPaidPlugins, ArrayList checkBoxes) {
        this.this$0 = outerInstance;
        this.val$disabledPaidPlugins = disabledPaidPlugins;
        this.val$checkBoxes = checkBoxes;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        try {
            long key = 116074914353318L;
            // Only whether this is null matters below; its contents are never read.
            B[] _temp = Cv.C_14();
            boolean requiresRestart = false;
            int i = 0;
            boolean isSelected;
            while (true) {
                // The size is fetched again on every pass, so the loop bound follows the list's
                // current length rather than a value captured before the loop.
                Object plugins = l.c(-7867903341462044386L, key).get(this);
                Object[] sizeArgs = l.d();
                Method sizeMethod = l.d(-7973700225152411255L, key);
                int size;
                try {
                    size = (Integer) sizeMethod.invoke(plugins, sizeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Leaving here copies requiresRestart into isSelected, so the restart decision
                // reflects whether any plugin was enabled. With three plugins and only box 1
                // ticked, passes 0 and 2 do nothing, pass 1 enables plugin 1, and the loop ends
                // with isSelected true.
                if (i >= size) {
                    isSelected = requiresRestart;
                    break;
                }
                try {
                    Object checkBoxes = l.c(-7868783035935044527L, key).get(this);
                    Object[] checkBoxArgs = l.a(i);
                    Method checkBoxMethod = l.d(-7868854955448332437L, key);
                    Object checkBox;
                    try {
                        checkBox = checkBoxMethod.invoke(checkBoxes, checkBoxArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    isSelected = ((JBCheckBox) checkBox).isSelected();
                } catch (Z z) {
                    throw a(z);
                }
                // without the flag array the state of the current checkbox decides the restart
                if (_temp == null) {
                    break;
                }
                try {
                    if (isSelected) {
                        PluginManager instance = PluginManager.getInstance();
                        Object pluginList = l.c(-7867903341462044386L, key).get(this);
                        Object[] pluginArgs = l.a(i);
                        // The descriptor is fetched at the same index i as the checkbox just read,
                        // and its plugin id is what gets enabled.
                        Method pluginMethod = l.d(-7973653053932253618L, key);
                        Object descriptor;
                        try {
                            descriptor = pluginMethod.invoke(pluginList, pluginArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        instance.enablePlugin(((IdeaPluginDescriptor) descriptor).getPluginId());
                        requiresRestart = true;
                    }
                } catch (Z z) {
                    throw a(z);
                }
                i++;
            }
            try {
                if (isSelected) {
                    // The restart happens only after the loop, so every ticked plugin has been
                    // enabled before the application goes down.
                    ApplicationManagerEx.getApplicationEx().restart(true);
                }
            } catch (Z z) {
                throw a(z);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged, so each throw a(z) rethrows the caught Z as is.
     */
    private static Z a(Z th) {
        return th;
    }

    /**
     * Rethrows any Throwable unchecked; the return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
