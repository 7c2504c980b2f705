/*
 * Mouse-motion handler that shows a tooltip for the list row under the pointer. It maps the
 * pointer to a row index with locationToIndex and fetches that row's element from the model
 * through a reflected method. The element is then passed to a reflected method on an object
 * reached through another field, which yields the tooltip text. Fields are read with l.c
 * accessors, and both calls take keys derived from one local key.
 */
package com.intellij.ide.Z.m;

import com.intellij.C.m.C.Z;
import com.jetbrains.codeWithMe.model.l;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JList;

class Cr extends MouseMotionAdapter {
    final /* synthetic */ Cj val$model;
    final /* synthetic */ JList val$res;
    final /* synthetic */ v this$0;

    Cr(v outerInstance, JList jList, Cj model) {
        this.this$0 = outerInstance;
        this.val$res = jList;
        this.val$model = model;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        try {
            long key = 61497199527376L;
            // Each reflected call gets its own key, derived by XOR from the local key and packed
            // with its arguments by l.a.
            long elementKey = key ^ 0x2fc19bae0ab1L;
            long textKey = key ^ 0x2339c924ada3L;
            int index = ((JList) l.c(-9102760700348260639L, key).get(this)).locationToIndex(e.getPoint());
            try {
                // locationToIndex returns -1 when no row can be mapped, for example on an empty
                // list; in that case the tooltip keeps its previous value.
                if (index > -1) {
                    JList list = (JList) l.c(-9102760700348260639L, key).get(this);
                    Object owner = l.c(-9102701531203659325L, key).get(this);
                    // The text source is a field of the object held by this handler, not of the
                    // handler itself.
                    Object textSource = l.c(-8920129544949396123L, key).get(owner);
                    Object model = l.c(-9102682687516756330L, key).get(this);
                    Object[] elementArgs = l.a(index, elementKey);
                    Method elementMethod = l.d(-8918471757863815954L, key);
                    Object element;
                    try {
                        element = elementMethod.invoke(model, elementArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] textArgs = l.a(element, textKey);
                    Method textMethod = l.d(-8921836667866375122L, key);
                    String text;
                    try {
                        text = (String) textMethod.invoke(textSource, textArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // A null text clears the tooltip, since setToolTipText(null) turns it off.
                    list.setToolTipText(text);
                }
            } catch (Z th) {
                throw a(th);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the caught Z unchanged so the call site can rethrow it.
     */
    private static Z a(Z th) {
        return th;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
