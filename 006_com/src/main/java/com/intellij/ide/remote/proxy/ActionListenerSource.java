/*
 * Declares callbacks keyed by a cache key or by a (short, char, int) triple, plus a static bind
 * that wires a ContentBuilder to a RemoteInvoker. bind packs the triple into one long and derives
 * two more keys by XOR. It then registers an InvokerBinding and a client-state listener on the
 * invoker through methods resolved by reflection, and returns a Stoppable that unregisters those
 * same two objects. When it fires, the listener either returns early or writes properties on the
 * builder, choosing property and value from the incoming ClientState or from static fields.
 * Checked failures surface unchecked through sneakyThrow.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.coroutine.remote.ClientState;
import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.intellij.ide.placeholder.TextProvider;
import com.intellij.udp.transport.ReceiveTimeoutException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public interface ActionListenerSource extends ContentBuilder {
    void scheduleTask(long cacheKey);

    void openRange(short protocolId, char lifetimeId, int entityId);
    void closeRange(short protocolId, char lifetimeId, int entityId);

    void notifyLoaded(long cacheKey);

    static Stoppable bind(ContentBuilder self, short protocolId, char lifetimeId, int entityId, RemoteInvoker invoker) {
        try {
            // Packs the triple into 64 bits. The short fills bits 48-63 with its sign extension
            // shifted away, the char fills bits 32-47, and the int is zero-extended into bits
            // 0-31. For example, protocolId 1, lifetimeId 2 and entityId 3 give
            // 0x0001000200000003, and protocolId -1 puts 0xFFFF in the top 16 bits without
            // touching the rest.
            long key = (long) protocolId << 48 | (long) lifetimeId << 48 >>> 16 | (long) entityId << 32 >>> 32;
            // Each reflective call below takes its own derived key: addKey goes with the binding
            // registration, listenKey is unpacked for the listener registration, and key itself
            // selects both methods.
            long addKey = key ^ 0x7a4f66c3e3d8L;
            long listenKey = key ^ 0x1769104cbdd3L;
            // The listen key is split into short, char and int parts.
            int listenHigh = (int) (listenKey >>> 48);
            // Shifting left 16 and then unsigned right 48 isolates bits 32-47, mirroring how the
            // char was packed. The parts stay ints here and are narrowed to short and char only
            // when passed on.
            int listenMiddle = (int) (listenKey << 16 >>> 48);
            int listenLow = (int) (listenKey << 32 >>> 32);
            // A single binding instance is captured by the Stoppable below, so removal passes the
            // very object that was added.
            InvokerBinding binding = new InvokerBinding(self, invoker);

            // Runs on each client-state callback and shares self and the static fields with the
            // writes below.
            com.intellij.ide.coroutine.remote.Callback listener = clientState -> {
                try {
                    long stateKey = 72898898637053L;
                    long applyKey = stateKey ^ 0x705e47301e9L;
                    String[] strings = ResourceStrings.getStrings();
                    apply: {
                        ReceiveTimeoutException failure;
                        try {
                            // ResourceStrings fills strings with a four-element array in its
                            // static initializer, so null here only follows a setStrings(null)
                            // call. It skips straight to the write after the labelled block.
                            if (strings == null) {
                                break apply;
                            }
                            // This is a reference comparison: any state other than that exact
                            // static instance ends the callback without writing anything.
                            if (clientState != (ClientState) ReflectionHelper.field(3669746733862523424L,
                                    stateKey).get(null)) {
                                return;
                            }
                        } catch (ReceiveTimeoutException caught) {
                            // passThrough returns its argument, so the nested throw and catch
                            // rethrow the same ReceiveTimeoutException. The outer catch then hands
                            // it to sneakyThrow.
                            try {
                                throw passThrough(caught);
                            } catch (ReceiveTimeoutException rethrown) {
                                failure = rethrown;
                                throw passThrough(failure);
                            }
                        }
                        try {
                            // The value comes from a static method applied to clientState. It is
                            // passed, together with the target property and applyKey, to a setter
                            // on self.
                            Object property = ReflectionHelper.field(3655328538114745923L, stateKey).get(null);
                            Object[] stateArgs = ReflectionHelper.args(clientState);
                            Method stateMethod = ReflectionHelper.method(3658774825824464933L, stateKey);
                            Object stateValue;
                            try {
                                stateValue = stateMethod.invoke(null, stateArgs);
                            } catch (InvocationTargetException e) {
                                // Unwrapping lets the invoked method's own exception reach the
                                // caller through the outer catch and sneakyThrow, instead of the
                                // reflection wrapper.
                                throw e.getTargetException();
                            }
                            Object[] setArgs = ReflectionHelper.args(property, stateValue, applyKey);
                            Method setMethod = ReflectionHelper.method(3659497800327301145L, stateKey);
                            try {
                                setMethod.invoke(self, setArgs);
                                // break apply leaves the labelled block, so after this write
                                // control also continues into the write that follows the block.
                                break apply;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (ReceiveTimeoutException caught) {
                            failure = caught;
                        }
                        // Reached only when the second try caught a ReceiveTimeoutException; every
                        // other path leaves the block by return or break.
                        throw passThrough(failure);
                    }
                    // On this path the static method's argument is another static field rather
                    // than clientState, and the target property is read from a different field.
                    Object property = ReflectionHelper.field(3658676576389557391L, stateKey).get(null);
                    Object[] stateArgs = ReflectionHelper.args(ReflectionHelper.field(3741752668964396900L,
                            stateKey).get(null));
                    Method stateMethod = ReflectionHelper.method(3658774825824464933L, stateKey);
                    Object stateValue;
                    try {
                        stateValue = stateMethod.invoke(null, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] setArgs = ReflectionHelper.args(property, stateValue, applyKey);
                    Method setMethod = ReflectionHelper.method(3659497800327301145L, stateKey);
                    try {
                        setMethod.invoke(self, setArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };

            // The binding is registered first and the listener second; the Stoppable removes them
            // in the same order.
            Object[] addArgs = ReflectionHelper.args(addKey, binding);
            Method addMethod = ReflectionHelper.method(2766844355120461629L, key);
            try {
                addMethod.invoke(invoker, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The listener sits between the unpacked parts in the order short, char, listener,
            // int. Casting the ints back restores the original 16-bit values.
            Object[] listenArgs = ReflectionHelper.args((short) listenHigh, (char) listenMiddle, listener, listenLow);
            Method listenMethod = ReflectionHelper.method(2702320528055831632L, key);
            try {
                listenMethod.invoke(invoker, listenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Each execute call repeats both removals with the same binding and listener objects,
            // using keys derived from a fixed stopKey rather than from the triple given to bind.
            return () -> {
                try {
                    long stopKey = 81668542944867L;
                    long removeKey = stopKey ^ 0x4f75526e1f0dL;
                    long unlistenKey = stopKey ^ 0x747abb159c9L;
                    Object[] removeArgs = ReflectionHelper.args(removeKey, binding);
                    Method removeMethod = ReflectionHelper.method(-3305096548983478514L, stopKey);
                    try {
                        removeMethod.invoke(invoker, removeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] unlistenArgs = ReflectionHelper.args(unlistenKey, listener);
                    Method unlistenMethod = ReflectionHelper.method(-3042823525701061714L, stopKey);
                    try {
                        unlistenMethod.invoke(invoker, unlistenArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Interface fields are implicitly public static final, so each of these is one shared key
     * instance.
     */
    ResourceStrings<LongListener<ClientState>> loaders = new ResourceStrings<>();
    ResourceStrings<LongListener<TextProvider>> listeners = new ResourceStrings<>();

    /**
     * Returns its argument unchanged, so throw passThrough(e) throws e itself.
     */
    private static ReceiveTimeoutException passThrough(ReceiveTimeoutException exception) {
        return exception;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
