/*
 * Connects a list of content builders to a list of string tables and relays values reported by the
 * builders back out to all builders. The constructor clears the boolean flag and stores both
 * lists, then runs the binding step, which registers one callback per builder and table. A
 * callback calls back into this registry with its table and the value. Forwarding sets the flag
 * while it updates the builders, so a value reported during forwarding is dropped. The two lists
 * and the flag are the only shared state.
 */
package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.Mode;
import com.intellij.ide.remote.proxy.ContentBuilder;
import com.intellij.ide.remote.proxy.StringTable;
import com.intellij.udp.transport.ReceiveTimeoutException;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

/**
 * Subscribes every builder to every table and forwards each reported value to all builders.
 */
public class ListenerRegistry {
    /**
     * Builders in the order they are bound and updated; the list passed to the constructor is
     * stored as it is.
     */
    private final List<ContentBuilder> builders;
    /**
     * Tables to bind; each one gets its own callback on every builder.
     */
    private final List<StringTable<?>> tables;
    /**
     * Boolean flag that forwarding sets while builders are being updated and clears afterwards.
     */
    private boolean updating;

    public ListenerRegistry(List builders, short keyShort, char keyChar, List tables, int keyInt) {
        try {
            // Packs the three arguments into one 64-bit key: keyShort fills bits 48–63, keyChar
            // bits 32–47, and keyInt (zero-extended) bits 0–31; for example keyShort 1, keyChar 2
            // and keyInt 3 give 0x0001000200000003.
            long key = (long) keyShort << 48 | (long) keyChar << 48 >>> 16 | (long) keyInt << 32 >>> 32;
            long bindKey = key ^ 0x3cc563294c52L;
            // The derived key is split back the same way, into the top 16 bits, the middle 16 bits
            // and the low 32 bits, giving the short, char and int triple for the binding call.
            int bindShort = (int) (bindKey >>> 48);
            int bindChar = (int) (bindKey << 16 >>> 48);
            int bindInt = (int) (bindKey << 32 >>> 32);
            ReflectionHelper.field(7344546696014976695L, key).setBoolean(this, false);
            // Both lists must be assigned before the binding call below, because binding reads
            // them back through fields.
            this.builders = builders;
            this.tables = tables;
            Object[] bindArgs = ReflectionHelper.args((short) bindShort, (char) bindChar, bindInt);
            Method bindMethod = ReflectionHelper.method(7344667366517606808L, key);
            try {
                // Binding runs last, on this instance, with the derived triple.
                bindMethod.invoke(this, bindArgs);
                return;
            } catch (InvocationTargetException e) {
                // Rethrows the exception the invoked method threw rather than the reflection
                // wrapper.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Walks the tables and, for each table, the builders, registering on each builder a callback
     * for that table. With a non-null mode array and non-negative keyShort and keyInt, every
     * builder is bound to every table. With a null mode array, only the first builder of each
     * table is bound.
     */
    private void bindAll(short keyShort, char keyChar, int keyInt) {
        try {
            long key = (long) keyShort << 48 | (long) keyChar << 48 >>> 16 | (long) keyInt << 32 >>> 32;
            long listenKey = key ^ 0x111f116567fbL;
            // The mode array does not feed the calls; it only steers which loop continues.
            Mode[] modes = ModeState.modes();
            // Reads the tables list through a field and gets an iterator from it by a reflected
            // call whose result is cast to Iterator.
            Object tableList = ReflectionHelper.field(3006360075571272689L, key).get(this);
            Object[] iteratorArgs = ReflectionHelper.noArgs();
            Method iteratorMethod = ReflectionHelper.method(3084198639737503808L, key);
            Iterator tableIterator;
            Mode[] currentModes;
            try {
                tableIterator = (Iterator) iteratorMethod.invoke(tableList, iteratorArgs);
                currentModes = modes;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Outer loop over tables; the method returns once the table iterator reports no more
            // elements.
            nextTable: while (true) {
                Object[] hasNextArgs = ReflectionHelper.noArgs();
                Method hasNextMethod = ReflectionHelper.method(3083775285981972862L, key);
                boolean hasTable;
                try {
                    hasTable = (Boolean) hasNextMethod.invoke(tableIterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasTable) {
                    return;
                }
                Object[] nextArgs = ReflectionHelper.noArgs();
                Method nextMethod = ReflectionHelper.method(3083344029943849133L, key);
                Object current;
                try {
                    current = nextMethod.invoke(tableIterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A fresh builder iterator is taken for each table, so every table starts again
                // from the first builder.
                nextItem: while (true) {
                    StringTable table = (StringTable) current;
                    Object builderList = ReflectionHelper.field(3006421536785302626L, key).get(this);
                    Object[] builderIteratorArgs = ReflectionHelper.noArgs();
                    Method builderIteratorMethod = ReflectionHelper.method(3084198639737503808L, key);
                    Iterator builderIterator;
                    try {
                        builderIterator = (Iterator) builderIteratorMethod.invoke(builderList, builderIteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] builderHasNextArgs = ReflectionHelper.noArgs();
                        Method builderHasNextMethod = ReflectionHelper.method(3083775285981972862L, key);
                        boolean hasBuilder;
                        try {
                            hasBuilder = (Boolean) builderHasNextMethod.invoke(builderIterator, builderHasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object builderItem = null;
                        int state;
                        // State 0 means a builder was fetched and must be bound; state 1 means
                        // this table has no builders left.
                        if (hasBuilder) {
                            Object[] builderNextArgs = ReflectionHelper.noArgs();
                            Method builderNextMethod = ReflectionHelper.method(3083344029943849133L, key);
                            try {
                                builderItem = builderNextMethod.invoke(builderIterator, builderNextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            state = 0;
                        } else {
                            state = 1;
                        }
                        while (true) {
                            if (state == 0) {
                                ContentBuilder builder = (ContentBuilder) builderItem;
                                // The callback captures this table. When the builder reports a
                                // value, the callback invokes a method of this registry with the
                                // table, the value and a key derived from a fixed constant.
                                Object[] listenArgs = ReflectionHelper.args(table, (Consumer<Object>) value -> {
                                    try {
                                        long lambdaKey = 34497537926190L;
                                        Object[] propagateArgs = ReflectionHelper.args(table, value, lambdaKey ^ 0x3bb04507a9f5L);
                                        Method propagateMethod = ReflectionHelper.method(7357460362066486520L, lambdaKey);
                                        try {
                                            propagateMethod.invoke(this, propagateArgs);
                                            return;
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                    } catch (Throwable thrown) {
                                        // Failures inside the callback reach the builder unchanged
                                        // and unwrapped.
                                        throw sneakyThrow(thrown);
                                    }
                                }, listenKey);
                                Method listenMethod = ReflectionHelper.method(3006489212749780659L, key);
                                try {
                                    // Registers the callback on the builder, passing the table,
                                    // the callback and the key derived from the packed key.
                                    listenMethod.invoke(builder, listenArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // With modes present and keyInt non-negative, control leaves the
                                // state loop to fetch the next builder. With modes absent, the
                                // remaining builders are skipped and the walk moves to the next
                                // table.
                                if (currentModes != null) {
                                    current = currentModes;
                                    if (keyInt >= 0) {
                                        if (current == null) {
                                            state = 1;
                                            continue;
                                        }
                                        break;
                                    }
                                    continue nextItem;
                                }
                                continue nextTable;
                            }
                            // No builder is left for this table. With keyShort non-negative, the
                            // walk moves to the next table while modes are present, or returns
                            // when they are null.
                            builderItem = currentModes;
                            if (keyShort >= 0) {
                                if (builderItem == null) {
                                    return;
                                }
                                continue nextTable;
                            }
                            state = 0;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hands one reported value to the builders, guarded by the boolean flag. While modes are
     * present, a call that arrives while another forwarding is running returns at once instead of
     * recursing into the builders.
     */
    private void propagate(StringTable table, Object value, long key) {
        try {
            // Key passed on to each builder's update call, derived by XOR with a fixed constant.
            long updateKey = key ^ 0x6198acfffccfL;
            Mode[] modes = ModeState.modes();
            ListenerRegistry self;
            guarded: {
                entered: {
                    ReceiveTimeoutException failure;
                    try {
                        self = this;
                        // With a null mode array the flag is neither checked nor set, and the loop
                        // below stops after the first builder.
                        if (modes == null) {
                            break guarded;
                        }
                        try {
                            // Flag already set: forwarding is already running on this registry, so
                            // this value is ignored and the flag is left as it is.
                            if (ReflectionHelper.field(-3463483378422940491L, key).getBoolean(self)) {
                                return;
                            }
                            break entered;
                        } catch (ReceiveTimeoutException caught) {
                            failure = caught;
                        }
                    } catch (ReceiveTimeoutException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (ReceiveTimeoutException rethrown) {
                            failure = rethrown;
                        }
                    }
                    throw passThrough(failure);
                }
                // The flag must be set before any builder is touched, so that values reported back
                // from inside the update calls hit the check above.
                ReflectionHelper.field(-3463483378422940491L, key).setBoolean(this, true);
                self = this;
            }
            try {
                // Reads the builders list through a field and iterates it with reflected iterator
                // calls.
                Object builderList = ReflectionHelper.field(-3465266159050694094L, key).get(self);
                Object[] iteratorArgs = ReflectionHelper.noArgs();
                Method iteratorMethod = ReflectionHelper.method(-3702709936594491888L, key);
                Iterator builderIterator;
                try {
                    builderIterator = (Iterator) iteratorMethod.invoke(builderList, iteratorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                while (true) {
                    Object[] hasNextArgs = ReflectionHelper.noArgs();
                    Method hasNextMethod = ReflectionHelper.method(-3703128821438845138L, key);
                    boolean hasBuilder;
                    try {
                        hasBuilder = (Boolean) hasNextMethod.invoke(builderIterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!hasBuilder) {
                        break;
                    }
                    Object[] nextArgs = ReflectionHelper.noArgs();
                    Method nextMethod = ReflectionHelper.method(-3703595296208845059L, key);
                    Object item;
                    try {
                        item = nextMethod.invoke(builderIterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    ContentBuilder builder = (ContentBuilder) item;
                    try {
                        // Each builder receives the same table, value and derived key, in list
                        // order.
                        Object[] updateArgs = ReflectionHelper.args(table, value, updateKey);
                        Method updateMethod = ReflectionHelper.method(-3463475641899682497L, key);
                        try {
                            updateMethod.invoke(builder, updateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Mode[] currentModes = modes;
                        if (key > 0L) {
                            if (currentModes == null) {
                                return;
                            }
                            currentModes = modes;
                        }
                        // With modes present the loop goes on to the next builder; otherwise it
                        // stops after this one.
                        if (currentModes != null) {
                            continue;
                        }
                    } catch (ReceiveTimeoutException caught) {
                        throw passThrough(caught);
                    }
                    if (key >= 0L) {
                        break;
                    }
                    return;
                }
            } catch (Throwable e) {
                // The flag is cleared before rethrowing, so one failing builder does not leave the
                // registry ignoring every later value.
                ReflectionHelper.field(-3463483378422940491L, key).setBoolean(this, false);
                throw e;
            }
            // Normal completion also clears the flag, which lets the next report through.
            ReflectionHelper.field(-3463483378422940491L, key).setBoolean(this, false);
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
     * Throws the given Throwable as it is; the unchecked cast lets a checked exception leave
     * methods that declare none. The return type exists only so that callers can write throw in
     * front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
