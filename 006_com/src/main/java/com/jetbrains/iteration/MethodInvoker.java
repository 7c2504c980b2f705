/*
 * Holds a ProviderList owner and an object and replays a reflective call with them. invoke reads
 * one field of this instance, then a field of that value, and invokes a looked-up method on the
 * result, passing a field of this instance as the packed argument. get2 returns a field of this
 * instance chosen by the caller's seed.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

class MethodInvoker implements Accessor {

    final Object obj;

    final ProviderList owner;

    MethodInvoker(ProviderList owner, Object obj) {this.owner = owner;
        this.obj = obj;}
    
    @NotNull
    @Override
    public Object get2(long xorSeed) {
        try {
            return ReflectionHelper.findField(8101038546636508964L, xorSeed).get(this);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void invoke(short keyHigh, char crcParam, int codeParam) {
        try {
            // Packs the three parts into a single 64-bit key
            long key = ((long) keyHigh << 48) | ((long) crcParam << 48) >>> 16 | ((long) codeParam << 32) >>> 32;
            var ownerObj = ReflectionHelper.findField(-3970596337626885473L, key).get(this);
            var target = ReflectionHelper.findField(-3970643943053088294L, key).get(ownerObj);
            Object[] args = ReflectionHelper.packArgs(ReflectionHelper.findField(-3970532090893584467L, key).get(this));
            Method method = ReflectionHelper.findMethod(-3971476318000425159L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the invoked method's own exception reaches the
                // caller; rethrow then passes it on undeclared.
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
