/*
 * Forwards ModelNode operations through reflection. A method packs its short, char and int
 * arguments into one 64-bit key. It then uses ReflectionTable with a constant id and that key to
 * find a receiver field and a Method, unpacks the key back into arguments and invokes the method.
 * Exceptions thrown by the invoked code are unwrapped from InvocationTargetException and rethrown
 * unchanged through rethrow, so callers see their original type. A static initialized flag, shared
 * by every instance, decides isIdle and which branches getCurrentActionEvent, createHandle and
 * throwFormattedState take, while a static initializer builds a small string table that
 * decodeString decodes on first use and caches.
 */
package com.intellij.ide.remote.proxy2;

import com.intellij.ide.eventlog.remote.DialogModelItem;
import com.intellij.ide.eventlog.remote.EventGroup;
import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.remote.model.core.ActionNode;
import com.intellij.ide.remote.model.core.ContainerNode;
import com.intellij.ide.remote.model.core.FixedNode;
import com.intellij.ide.remote.model.core.LabelNode;
import com.intellij.ide.remote.proxy.ModelNode;
import com.intellij.ide.remote.model.core.ProxyNode;
import com.intellij.ide.remote.model.core.Signal;
import com.intellij.ide.remote.proxy.Stoppable;
import com.intellij.ide.remote.model.core.ValueNode;
import com.intellij.ide.remote.model.core.WrapperNode;
import com.jetbrains.codeWithMe.model.ReflectionTable;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generic over the wrapped node type D, which must itself be a ModelNode. Since the proxy also
 * implements ModelNode, one proxy can be passed as the delegate of another. Being abstract, it is
 * only instantiated through subclasses via the protected constructor.
 */
public abstract class AbstractRemoteProxy<D extends ModelNode> implements ModelNode {
    /**
     * The wrapped node, fixed at construction and protected so subclasses can reach it directly.
     * The forwarding methods below obtain their receivers through a table lookup, not by naming
     * this field.
     */
    protected final D delegate;

    /**
     * Stores the given node as it is, with no null check in this constructor.
     */
    protected AbstractRemoteProxy(D delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the AWT event that the EventQueue is dispatching on the calling thread, typed as
     * ActionEvent. While idle, any current event that is not an ActionEvent, null included, yields
     * null. Once initialized, the event goes through the cast without that test, and a null
     * current event comes back as null.
     */
    @Nullable
    protected ActionEvent getCurrentActionEvent(long key) {
        boolean idle = isIdle();
        // EventQueue.getCurrentEvent returns null when the calling thread is not dispatching an
        // event, so the null case reaches the check below.
        AWTEvent currentEvent = EventQueue.getCurrentEvent();
        if (idle && !(currentEvent instanceof ActionEvent)) {
            return null;
        }
        return (ActionEvent) currentEvent;
    }

    /**
     * Resolves an OptionsSource for the (offset, length, token) triple by invoking a method found
     * in ReflectionTable on an object read from this instance. The triple travels as one packed
     * long, which also keys both table lookups. A null result from a call with a non-negative
     * offset triggers one extra static call with the argument 0 before the value is returned. With
     * a negative offset, a null result is returned without that call.
     */
    @Override
    @NotNull
    public OptionsSource queryState(short offset, char length, int token) {
        try {
            // Packs the triple into 64 bits: offset in bits 48 to 63, length in bits 32 to 47 and
            // token in bits 0 to 31. The shifts drop sign extension, so token -1 adds only
            // 0xFFFFFFFF and leaves the upper fields intact. Example: offset 1, length 2 and token
            // 3 give 0x0001000200000003.
            long key = (long) offset << 48 | (long) length << 48 >>> 16 | (long) token << 32 >>> 32;
            // XOR with zero leaves the key unchanged, so the arguments unpacked below equal the
            // caller's offset, length and token.
            long mixedKey = key ^ 0L;
            try {
                // Reads the receiver from a field of this instance, chosen by the constant id and
                // the packed key; this method keeps no copy of it between calls.
                Object target = ReflectionTable.findField(8631242220673826116L, key).get(this);
                // Unpacks the three fields again: >>> 48 yields bits 48 to 63, << 16 >>> 48
                // isolates bits 32 to 47, and << 32 >>> 32 keeps the low word. The (short) and
                // (char) casts restore the original types, so an offset of -1 stored as 0xFFFF
                // comes back as -1.
                Object[] arguments = ReflectionTable.packArguments((short) (int) (mixedKey >>> 48), (char) (int) (mixedKey << 16 >>> 48), (int) (mixedKey << 32 >>> 32));
                // The Method is looked up under its own constant id but with the same key as the
                // receiver field.
                Method method = ReflectionTable.findMethod(8093403075197024110L, key);
                OptionsSource result;
                // Method.invoke wraps anything the target throws in InvocationTargetException.
                // Throwing getTargetException instead lets the callee's own exception type reach
                // the caller.
                try {
                    result = (OptionsSource) method.invoke(target, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The follow-up is skipped for negative offsets, that is whenever bit 63 of the
                // key is set. The static method is looked up with the same key and invoked with a
                // null receiver and the single argument 0. The result, null or not, is returned
                // only if that call completes normally.
                if (offset >= 0 && result == null) {
                    Object[] reportArguments = ReflectionTable.packArguments(0);
                    Method reportNull = ReflectionTable.findMethod(8623389037948449500L, key);
                    try {
                        reportNull.invoke(null, reportArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException ise) {
                throw wrapState(ise);
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Maps the OptionsSource obtained for a derived key to one of two static EventGroup values.
     * The key is mixed with a constant, split into the short, char and int fields, and passed to a
     * method invoked on this proxy. The ordinal of the returned source then indexes a static int
     * array that selects the group. When key is positive, a null group triggers a static call with
     * argument 1 before it is returned.
     */
    @NotNull
    protected EventGroup resolveHandle(long key) {
        try {
            // The constant has no bits above bit 47, so the XOR keeps the top 16 bits (the offset
            // field) as they are in key and changes only the length and token fields passed on
            // below.
            long mixedKey = key ^ 0x30732181ca8bL;
            EventGroup group;
            try {
                // A static int array, read with a null receiver, whose entries map source ordinals
                // to the case numbers of the switch below. Each ordinal must lie inside the array,
                // or the access throws ArrayIndexOutOfBoundsException.
                int[] switchMap = (int[]) ReflectionTable.findField(-4816859502590853432L, key).get(null);
                Object[] arguments = ReflectionTable.packArguments((short) (int) (mixedKey >>> 48), (char) (int) (mixedKey << 16 >>> 48), (int) (mixedKey << 32 >>> 32));
                Method method = ReflectionTable.findMethod(-4816616135219175685L, key);
                OptionsSource source;
                try {
                    // Invoked with this proxy as receiver, unlike the forwarding methods, which
                    // read their receiver from a field.
                    source = (OptionsSource) method.invoke(this, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // source must be non-null, because ordinal() is called on it. An entry of 1
                // selects the first static EventGroup field and an entry of 2 the second; for
                // example, an ordinal whose array entry is 2 returns the second group.
                switch (switchMap[source.ordinal()]) {
                    case 1:
                        group = (EventGroup) ReflectionTable.findField(-4901429651887236320L, key).get(null);
                        break;
                    case 2:
                        group = (EventGroup) ReflectionTable.findField(-4953744545878779710L, key).get(null);
                        break;
                    default:
                        // Any other array entry, 0 included, ends in IncompatibleClassChangeError
                        // instead of a group.
                        throw new IncompatibleClassChangeError();
                }
                // key > 0 holds only when bit 63 is clear and key is not zero, so a zero or
                // negative key returns the group without the null follow-up.
                if (key > 0L) {
                    if (group == null) {
                        Object[] reportArguments = ReflectionTable.packArguments(1);
                        Method reportNull = ReflectionTable.findMethod(-4816776998679742377L, key);
                        try {
                            reportNull.invoke(null, reportArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                return group;
            } catch (IllegalStateException ise) {
                throw wrapState(ise);
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Builds a DialogModelItem by calling a static method found in ReflectionTable. The arguments
     * are the short, char and int fields of a mixed key plus the value of an instance field of
     * this proxy. The result may be null, and exceptions from the static method reach the caller
     * unchanged.
     */
    @Nullable
    public DialogModelItem lookupNode(long key) {
        try {
            // The constant stays below bit 48, so the offset field passes through and only the
            // length and token fields are altered.
            long mixedKey = key ^ 0x3573233ff448L;
            // The instance field is read on each call and added as the fourth argument, after the
            // three unpacked fields.
            Object[] arguments = ReflectionTable.packArguments((short) (int) (mixedKey >>> 48), (char) (int) (mixedKey << 16 >>> 48), (int) (mixedKey << 32 >>> 32),
                    ReflectionTable.findField(-2961590506804257686L, key).get(this));
            Method method = ReflectionTable.findMethod(-2961722903725306369L, key);
            try {
                // The receiver is null, so the looked-up method must be static; otherwise
                // Method.invoke throws NullPointerException.
                return (DialogModelItem) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    // Maps a node to its dialog item; wrapping nodes are resolved through their child node.
    @Nullable
    protected static DialogModelItem createHandle(@Nullable short offset, char length, int token, @Nullable ModelNode builder) {
        // Picks a DialogModelItem from the concrete node type of builder. Four leaf types map to
        // static fields. Wrapping types take a child from builder through a shared instance method
        // and pass it to a shared static resolver. The type tests form a chain: when a block's
        // guard on init, offset and length holds, the block either returns for the pending test or
        // replaces it with the next test. A block whose guard fails leaves the pending test for
        // the next block.
        try {
            // Same packing as in queryState: offset in bits 48 to 63, length in 32 to 47 and token
            // in 0 to 31. Here the method is static and receives the fields directly.
            long key = (long) offset << 48 | (long) length << 48 >>> 16 | (long) token << 32 >>> 32;
            // childKey changes the length and token fields but keeps the offset field, because the
            // constant has no bits above bit 47. Its fields go to the child lookup.
            long childKey = key ^ 0x28eb3c27c66aL;
            int childOffset = (int) (childKey >>> 48);
            int childLength = (int) (childKey << 16 >>> 48);
            int childToken = (int) (childKey << 32 >>> 32);
            // XOR with zero makes resolveKey equal to key, so the resolver receives the caller's
            // own offset, length and token.
            long resolveKey = key ^ 0L;
            int resolveOffset = (int) (resolveKey >>> 48);
            int resolveLength = (int) (resolveKey << 16 >>> 48);
            int resolveToken = (int) (resolveKey << 32 >>> 32);
            // When the shared flag is true, every guarded block is skipped and b keeps the
            // FixedNode test. The method then goes straight to the child lookup at the end, or
            // returns null when builder is not a FixedNode.
            boolean init = isInitialized();
            // Worked chain with init false, offset 0 and length 1, where every guard holds.
            // FixedNode, LabelNode, ValueNode and ActionNode return static fields in that order.
            // WrapperNode, ProxyNode and ContainerNode take the child path, and any other builder
            // returns null. Because instanceof is false for null, a null builder never reaches the
            // child calls.
            boolean b = builder instanceof FixedNode;
            // Only the shared flag guards this first step, so while not initialized a FixedNode
            // returns here for any offset and length.
            if (!init) {
                if (b) {
                    return (DialogModelItem) ReflectionTable.findField(2645117844185420825L, key).get(null);
                }
                b = builder instanceof LabelNode;
            }
            // char is unsigned, so length > '\0' means any nonzero length.
            if (length > '\0' && !init) {
                if (b) {
                    return (DialogModelItem) ReflectionTable.findField(2645284991983751416L, key).get(null);
                }
                b = builder instanceof ValueNode;
            }
            // Guarded by a non-negative offset, like the two blocks after it.
            if (offset >= 0 && !init) {
                if (b) {
                    return (DialogModelItem) ReflectionTable.findField(2645056816984114034L, key).get(null);
                }
                b = builder instanceof ActionNode;
            }
            if (offset >= 0 && !init) {
                if (b) {
                    return (DialogModelItem) ReflectionTable.findField(2600787008014015347L, key).get(null);
                }
                b = builder instanceof WrapperNode;
            }
            // For a WrapperNode, the instance method is invoked on builder with the child fields
            // plus a static field value as the fourth argument. Its result, cast to ModelNode, is
            // passed with the unchanged key fields to the static resolver, whose DialogModelItem
            // is returned.
            if (offset >= 0 && !init) {
                if (b) {
                    Object[] childArguments = ReflectionTable.packArguments((short) childOffset, (char) childLength, childToken,
                            ReflectionTable.findField(2665202247736799813L, key).get(null));
                    Method childMethod = ReflectionTable.findMethod(2630874490636172304L, key);
                    Object child;
                    try {
                        // Exceptions from the builder's method are unwrapped, so their own type
                        // propagates to the caller.
                        child = childMethod.invoke(builder, childArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The cast throws ClassCastException if the child is not a ModelNode; a null
                    // child passes the cast.
                    Object[] resolveArguments = ReflectionTable.packArguments((short) resolveOffset, (char) resolveLength, resolveToken, (ModelNode) child);
                    Method resolveMethod = ReflectionTable.findMethod(2498914799219341751L, key);
                    try {
                        return (DialogModelItem) resolveMethod.invoke(null, resolveArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                b = builder instanceof ProxyNode;
            }
            // The guard holds when offset is negative or length is nonzero. For a ProxyNode, the
            // path matches the WrapperNode one except for the static field passed as the fourth
            // argument.
            if (!(offset >= 0 && length <= '\0') && !init) {
                if (b) {
                    Object[] childArguments = ReflectionTable.packArguments((short) childOffset, (char) childLength, childToken,
                            ReflectionTable.findField(2655298027976059926L, key).get(null));
                    Method childMethod = ReflectionTable.findMethod(2630874490636172304L, key);
                    Object child;
                    try {
                        child = childMethod.invoke(builder, childArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] resolveArguments = ReflectionTable.packArguments((short) resolveOffset, (char) resolveLength, resolveToken, (ModelNode) child);
                    Method resolveMethod = ReflectionTable.findMethod(2498914799219341751L, key);
                    try {
                        return (DialogModelItem) resolveMethod.invoke(null, resolveArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                b = builder instanceof ContainerNode;
            }
            // Reached with b false when no tested type matched; it returns null without calling
            // anything on builder.
            if (!b) {
                return null;
            }
            // Last child path, taken by a ContainerNode in the full chain or by a FixedNode while
            // initialized. It differs from the earlier child paths only in the static field passed
            // to the child method.
            Object[] childArguments = ReflectionTable.packArguments((short) childOffset, (char) childLength, childToken,
                    ReflectionTable.findField(2609726268626545942L, key).get(null));
            Method childMethod = ReflectionTable.findMethod(2630874490636172304L, key);
            Object child;
            try {
                child = childMethod.invoke(builder, childArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] resolveArguments = ReflectionTable.packArguments((short) resolveOffset, (char) resolveLength, resolveToken, (ModelNode) child);
            Method resolveMethod = ReflectionTable.findMethod(2498914799219341751L, key);
            try {
                return (DialogModelItem) resolveMethod.invoke(null, resolveArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Forwards event and payload to a receiver read from a field of this proxy, with observerId as
     * the table key for both lookups. Nothing is returned, and exceptions from the receiver's
     * method reach the caller unchanged.
     */
    @Override
    public void sendMessage(Signal event, Object payload, long observerId) {
        try {
            // XOR with zero passes observerId through unchanged as the third argument.
            long mixedKey = observerId ^ 0L;
            Object target = ReflectionTable.findField(3821437436569829252L, observerId).get(this);
            Object[] arguments = ReflectionTable.packArguments(event, payload, mixedKey);
            Method method = ReflectionTable.findMethod(3683982813421767152L, observerId);
            try {
                method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Packs name, entry and index into a key as queryState does. It invokes the looked-up method
     * on a receiver read from this proxy, with the three unpacked fields and gid, and returns the
     * result as a plain Object, with no cast or null follow-up.
     */
    @Override
    public Object callObject(short name, char entry, int index, Signal gid) {
        try {
            long key = (long) name << 48 | (long) entry << 48 >>> 16 | (long) index << 32 >>> 32;
            long mixedKey = key ^ 0L;
            Object target = ReflectionTable.findField(-1962359184186184120L, key).get(this);
            Object[] arguments = ReflectionTable.packArguments((short) (int) (mixedKey >>> 48), (char) (int) (mixedKey << 16 >>> 48), (int) (mixedKey << 32 >>> 32), gid);
            Method method = ReflectionTable.findMethod(-2096260140458657158L, key);
            try {
                return method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Same forwarding pattern: the short, char and int parameters form the table key and are
     * unpacked again, while startId, endId and handler pass through as they are. The returned
     * Stoppable comes straight from the invoked method.
     */
    @Override
    public Stoppable transformWith(Signal startId, short name, char entry, Signal endId, int index, Function handler) {
        try {
            long key = (long) name << 48 | (long) entry << 48 >>> 16 | (long) index << 32 >>> 32;
            long mixedKey = key ^ 0L;
            Object target = ReflectionTable.findField(2395184162295032753L, key).get(this);
            // The arguments keep this method's parameter order, with the unpacked fields back at
            // the positions of name, entry and index. The looked-up method must accept that order,
            // or invoke throws IllegalArgumentException.
            Object[] arguments = ReflectionTable.packArguments(startId, (short) (int) (mixedKey >>> 48), (char) (int) (mixedKey << 16 >>> 48), endId, (int) (mixedKey << 32 >>> 32), handler);
            Method method = ReflectionTable.findMethod(2403100787763156864L, key);
            try {
                return (Stoppable) method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Forwards to a receiver read from this proxy, keyed by id. event, target, group and reducer
     * are passed unchanged, and id, XORed with zero, goes in the fourth position.
     */
    @Override
    public Stoppable reduceWith(Signal event, Signal target, Signal group, long id, BiFunction reducer) {
        try {
            long mixedKey = id ^ 0L;
            Object receiver = ReflectionTable.findField(382611525249634243L, id).get(this);
            Object[] arguments = ReflectionTable.packArguments(event, target, group, mixedKey, reducer);
            Method method = ReflectionTable.findMethod(372215536843105617L, id);
            try {
                return (Stoppable) method.invoke(receiver, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Invokes the looked-up method on a receiver read from this proxy, with event, observer and
     * id, and with id as the key. The Stoppable it returns is handed back to the caller unchanged.
     */
    @Override
    public Stoppable subscribe(Signal event, Consumer observer, long id) {
        try {
            long mixedKey = id ^ 0L;
            Object target = ReflectionTable.findField(5218575900910600928L, id).get(this);
            Object[] arguments = ReflectionTable.packArguments(event, observer, mixedKey);
            Method method = ReflectionTable.findMethod(5639108293492994376L, id);
            try {
                return (Stoppable) method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Like transformWith, but the packed fields come first: contextId, size and eventPort are
     * rebuilt from the key and followed by startId, endId and observer.
     */
    @Override
    public Stoppable subscribeTo(short contextId, char size, int eventPort, Signal startId, Signal endId, Consumer observer) {
        try {
            long key = (long) contextId << 48 | (long) size << 48 >>> 16 | (long) eventPort << 32 >>> 32;
            long mixedKey = key ^ 0L;
            Object target = ReflectionTable.findField(-5674417032711095348L, key).get(this);
            Object[] arguments = ReflectionTable.packArguments((short) (int) (mixedKey >>> 48), (char) (int) (mixedKey << 16 >>> 48), (int) (mixedKey << 32 >>> 32), startId, endId, observer);
            Method method = ReflectionTable.findMethod(-5256103797818848106L, key);
            try {
                return (Stoppable) method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Never returns normally: it ends by throwing IllegalStateException with a message built by
     * String.format from a decoded format string and two decoded arguments. Each decodeString call
     * passes different numbers and so selects a different cached string. The ordinal parameter
     * only matters while not initialized.
     */
    private static void throwFormattedState(int ordinal) {
        long key = 135647102756769L;
        boolean init = isInitialized();
        // The local key is truncated to int and passed as the third argument of each decodeString
        // call, where it feeds both the slot index and the key bytes.
        String format = decodeString(-849333600 + -(char) -32309, 849333600 + (char) -21668, (int) key);
        Object[] args = new Object[2];
        args[0] = decodeString(-849333600 + -(char) -32308, 849333600 + 20195, (int) key);
        // When initialized, args[1] stays null and the format receives that null as its second
        // argument. Otherwise, ordinal 1 picks one decoded string and any other value, negatives
        // included, picks the other.
        if (!init) {
            switch (ordinal) {
                case 1:
                    args[1] = decodeString(-849333600 + -(char) -32310, 849333600 + (char) -21907, (int) key);
                    break;
                default:
                    args[1] = decodeString(-849333600 + -(char) -32311, 849333600 + (char) -20718, (int) key);
                    break;
            }
        }
        // String.format throws IllegalFormatException if the format and arguments disagree, before
        // the state exception is created.
        String message = String.format(format, args);
        throw new IllegalStateException(message);
    }

    /**
     * Shared by all instances and false after class initialization until setInitialized(true) is
     * called. isIdle, getCurrentActionEvent, createHandle and throwFormattedState all read it.
     */
    private static boolean initialized;

    /**
     * Public setter. Because the flag is static, it changes the behavior of every proxy at once.
     */
    public static void setInitialized(boolean initialized) {
        AbstractRemoteProxy.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the inverse of the shared flag: true until setInitialized(true) is called.
     */
    public static boolean isIdle() {
        boolean init = isInitialized();
        try {
            if (!init) {
                return true;
            }
            return false;
        } catch (IllegalStateException e) {
            throw wrapState(e);
        }
    }

    /**
     * Returns the same exception object, so throw wrapState(e) rethrows e with the stack trace it
     * already carries.
     */
    private static IllegalStateException wrapState(IllegalStateException e) {
        return e;
    }

    /**
     * Cache of decoded strings, one slot per entry of internedStrings; a null slot means that
     * entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Unpacks the two encoded string tables used by decodeString.
    static {
        // strings collects every decoded segment of both tables in order, so the two tables
        // together may hold at most four segments, the array length. index counts segments across
        // both tables.
        String[] strings = new String[4];
        int index = 0;
        // Sets the shared flag to false explicitly during class initialization, before any
        // instance or static method can read it.
        setInitialized(false);
        String byteString = "";
        int byteStringLength = "".length();
        // The first segment's length is given here. Later lengths are read from the table itself,
        // from the character just after each segment.
        char segmentLength = '*';
        int idx = -1;
        int xorBase = 7;
        boolean lastTable = false;
        while (true) {
            // Java evaluates ++idx before idx + segmentLength. With idx at -1 and length L, the
            // first segment spans positions 0 to L-1. After idx += segmentLength, idx points at
            // the length character, and the next ++idx starts the following segment one past it.
            String xorString = byteString.substring(++idx, idx + segmentLength);
            char[] chars = xorString.toCharArray();
            int i = 0;
            do {
                int mask;
                // The masks cycle with period seven over the character position, so position 8,
                // for example, uses the same mask as position 1.
                switch (i % 7) {
                    case 0: {
                        mask = 79;
                        break;
                    }
                    case 1: {
                        mask = 19;
                        break;
                    }
                    case 2: {
                        mask = 6;
                        break;
                    }
                    case 3: {
                        mask = 52;
                        break;
                    }
                    case 4: {
                        mask = 33;
                        break;
                    }
                    case 5: {
                        mask = 81;
                        break;
                    }
                    default: {
                        mask = 5;
                        break;
                    }
                }
                // Each character is XORed with xorBase combined with the position's mask. The two
                // tables use different bases, so the same mask gives different results in each.
                chars[i] = (char) (chars[i] ^ (xorBase ^ mask));
                i++;
            } while (i < chars.length);
            // Interning makes equal decoded strings share one instance.
            strings[index++] = new String(chars).intern();
            // If characters remain after this segment, the one at idx is taken as the next
            // segment's length and the loop continues within the same table.
            if ((idx += segmentLength) < byteStringLength) {
                segmentLength = byteString.charAt(idx);
                continue;
            }
            // At the end of a table, the loop stops after the second table; otherwise the state is
            // reset below for the second table.
            if (lastTable) {
                break;
            }
            // The second table starts with its own source, first length and base. idx returns to
            // -1, so the first ++idx lands on position 0 again.
            byteString = "";
            byteStringLength = "".length();
            segmentLength = '\t';
            idx = -1;
            xorBase = 91;
            lastTable = true;
        }
        // internedStrings receives the array only after the loop ends. decodedStrings starts with
        // every slot null and is filled by decodeString on demand.
        internedStrings = strings;
        decodedStrings = new String[4];
    }

    /**
     * Per-slot source strings produced by the static initializer; decodeString decodes slot i into
     * decodedStrings[i].
     */
    private static final String[] internedStrings;

    /**
     * Returns the string for the slot selected by a and c, decoding and caching it on the first
     * request. After the index is computed, a is reused as a scratch variable. b and c together
     * supply two key bytes, and the first stored character selects a value from a fixed 256-way
     * table that is subtracted from both key bytes.
     */
    private static String decodeString(int a, int b, int c) {
        // XOR of a, c and a constant, masked to 16 bits. The result must be below four, the array
        // length, or the access throws ArrayIndexOutOfBoundsException.
        int index = (a ^ c ^ 22388) & 65535;
        // Decoding happens only on a cache miss. Later calls for the same slot return the stored
        // string even if b and c differ.
        if (decodedStrings[index] == null) {
            char[] chars = internedStrings[index].toCharArray();
            // Only the low 8 bits of the first character select the case, so each value from 0 to
            // 254 has its own case and 255 falls to the default.
            switch (chars[0] & 255) {
                case 0: {
                    a = 254;
                    break;
                }
                case 1: {
                    a = 73;
                    break;
                }
                case 2: {
                    a = 38;
                    break;
                }
                case 3: {
                    a = 58;
                    break;
                }
                case 4: {
                    a = 2;
                    break;
                }
                case 5: {
                    a = 145;
                    break;
                }
                case 6: {
                    a = 41;
                    break;
                }
                case 7: {
                    a = 61;
                    break;
                }
                case 8: {
                    a = 174;
                    break;
                }
                case 9: {
                    a = 161;
                    break;
                }
                case 10: {
                    a = 47;
                    break;
                }
                case 11: {
                    a = 74;
                    break;
                }
                case 12: {
                    a = 95;
                    break;
                }
                case 13: {
                    a = 147;
                    break;
                }
                case 14: {
                    a = 28;
                    break;
                }
                case 15: {
                    a = 60;
                    break;
                }
                case 16: {
                    a = 150;
                    break;
                }
                case 17: {
                    a = 122;
                    break;
                }
                case 18: {
                    a = 175;
                    break;
                }
                case 19: {
                    a = 188;
                    break;
                }
                case 20: {
                    a = 203;
                    break;
                }
                case 21: {
                    a = 127;
                    break;
                }
                case 22: {
                    a = 251;
                    break;
                }
                case 23: {
                    a = 252;
                    break;
                }
                case 24: {
                    a = 195;
                    break;
                }
                case 25: {
                    a = 131;
                    break;
                }
                case 26: {
                    a = 202;
                    break;
                }
                case 27: {
                    a = 98;
                    break;
                }
                case 28: {
                    a = 184;
                    break;
                }
                case 29: {
                    a = 244;
                    break;
                }
                case 30: {
                    a = 249;
                    break;
                }
                case 31: {
                    a = 182;
                    break;
                }
                case 32: {
                    a = 214;
                    break;
                }
                case 33: {
                    a = 18;
                    break;
                }
                case 34: {
                    a = 59;
                    break;
                }
                case 35: {
                    a = 236;
                    break;
                }
                case 36: {
                    a = 46;
                    break;
                }
                case 37: {
                    a = 3;
                    break;
                }
                case 38: {
                    a = 169;
                    break;
                }
                case 39: {
                    a = 163;
                    break;
                }
                case 40: {
                    a = 57;
                    break;
                }
                case 41: {
                    a = 100;
                    break;
                }
                case 42: {
                    a = 255;
                    break;
                }
                case 43: {
                    a = 85;
                    break;
                }
                case 44: {
                    a = 84;
                    break;
                }
                case 45: {
                    a = 40;
                    break;
                }
                case 46: {
                    a = 115;
                    break;
                }
                case 47: {
                    a = 36;
                    break;
                }
                case 48: {
                    a = 190;
                    break;
                }
                case 49: {
                    a = 172;
                    break;
                }
                case 50: {
                    a = 9;
                    break;
                }
                case 51: {
                    a = 107;
                    break;
                }
                case 52: {
                    a = 143;
                    break;
                }
                case 53: {
                    a = 39;
                    break;
                }
                case 54: {
                    a = 0;
                    break;
                }
                case 55: {
                    a = 220;
                    break;
                }
                case 56: {
                    a = 193;
                    break;
                }
                case 57: {
                    a = 141;
                    break;
                }
                case 58: {
                    a = 230;
                    break;
                }
                case 59: {
                    a = 206;
                    break;
                }
                case 60: {
                    a = 13;
                    break;
                }
                case 61: {
                    a = 117;
                    break;
                }
                case 62: {
                    a = 198;
                    break;
                }
                case 63: {
                    a = 218;
                    break;
                }
                case 64: {
                    a = 146;
                    break;
                }
                case 65: {
                    a = 173;
                    break;
                }
                case 66: {
                    a = 71;
                    break;
                }
                case 67: {
                    a = 237;
                    break;
                }
                case 68: {
                    a = 87;
                    break;
                }
                case 69: {
                    a = 158;
                    break;
                }
                case 70: {
                    a = 208;
                    break;
                }
                case 71: {
                    a = 232;
                    break;
                }
                case 72: {
                    a = 14;
                    break;
                }
                case 73: {
                    a = 204;
                    break;
                }
                case 74: {
                    a = 238;
                    break;
                }
                case 75: {
                    a = 246;
                    break;
                }
                case 76: {
                    a = 177;
                    break;
                }
                case 77: {
                    a = 154;
                    break;
                }
                case 78: {
                    a = 181;
                    break;
                }
                case 79: {
                    a = 139;
                    break;
                }
                case 80: {
                    a = 157;
                    break;
                }
                case 81: {
                    a = 81;
                    break;
                }
                case 82: {
                    a = 209;
                    break;
                }
                case 83: {
                    a = 19;
                    break;
                }
                case 84: {
                    a = 221;
                    break;
                }
                case 85: {
                    a = 155;
                    break;
                }
                case 86: {
                    a = 90;
                    break;
                }
                case 87: {
                    a = 42;
                    break;
                }
                case 88: {
                    a = 97;
                    break;
                }
                case 89: {
                    a = 30;
                    break;
                }
                case 90: {
                    a = 33;
                    break;
                }
                case 91: {
                    a = 75;
                    break;
                }
                case 92: {
                    a = 83;
                    break;
                }
                case 93: {
                    a = 245;
                    break;
                }
                case 94: {
                    a = 1;
                    break;
                }
                case 95: {
                    a = 167;
                    break;
                }
                case 96: {
                    a = 191;
                    break;
                }
                case 97: {
                    a = 253;
                    break;
                }
                case 98: {
                    a = 63;
                    break;
                }
                case 99: {
                    a = 66;
                    break;
                }
                case 100: {
                    a = 16;
                    break;
                }
                case 101: {
                    a = 55;
                    break;
                }
                case 102: {
                    a = 225;
                    break;
                }
                case 103: {
                    a = 192;
                    break;
                }
                case 104: {
                    a = 10;
                    break;
                }
                case 105: {
                    a = 23;
                    break;
                }
                case 106: {
                    a = 178;
                    break;
                }
                case 107: {
                    a = 140;
                    break;
                }
                case 108: {
                    a = 180;
                    break;
                }
                case 109: {
                    a = 119;
                    break;
                }
                case 110: {
                    a = 164;
                    break;
                }
                case 111: {
                    a = 168;
                    break;
                }
                case 112: {
                    a = 69;
                    break;
                }
                case 113: {
                    a = 102;
                    break;
                }
                case 114: {
                    a = 24;
                    break;
                }
                case 115: {
                    a = 77;
                    break;
                }
                case 116: {
                    a = 149;
                    break;
                }
                case 117: {
                    a = 27;
                    break;
                }
                case 118: {
                    a = 205;
                    break;
                }
                case 119: {
                    a = 224;
                    break;
                }
                case 120: {
                    a = 15;
                    break;
                }
                case 121: {
                    a = 106;
                    break;
                }
                case 122: {
                    a = 12;
                    break;
                }
                case 123: {
                    a = 248;
                    break;
                }
                case 124: {
                    a = 7;
                    break;
                }
                case 125: {
                    a = 44;
                    break;
                }
                case 126: {
                    a = 50;
                    break;
                }
                case 127: {
                    a = 123;
                    break;
                }
                case 128: {
                    a = 216;
                    break;
                }
                case 129: {
                    a = 142;
                    break;
                }
                case 130: {
                    a = 196;
                    break;
                }
                case 131: {
                    a = 56;
                    break;
                }
                case 132: {
                    a = 156;
                    break;
                }
                case 133: {
                    a = 96;
                    break;
                }
                case 134: {
                    a = 137;
                    break;
                }
                case 135: {
                    a = 88;
                    break;
                }
                case 136: {
                    a = 112;
                    break;
                }
                case 137: {
                    a = 133;
                    break;
                }
                case 138: {
                    a = 5;
                    break;
                }
                case 139: {
                    a = 152;
                    break;
                }
                case 140: {
                    a = 227;
                    break;
                }
                case 141: {
                    a = 25;
                    break;
                }
                case 142: {
                    a = 234;
                    break;
                }
                case 143: {
                    a = 103;
                    break;
                }
                case 144: {
                    a = 116;
                    break;
                }
                case 145: {
                    a = 79;
                    break;
                }
                case 146: {
                    a = 179;
                    break;
                }
                case 147: {
                    a = 207;
                    break;
                }
                case 148: {
                    a = 231;
                    break;
                }
                case 149: {
                    a = 226;
                    break;
                }
                case 150: {
                    a = 20;
                    break;
                }
                case 151: {
                    a = 210;
                    break;
                }
                case 152: {
                    a = 93;
                    break;
                }
                case 153: {
                    a = 124;
                    break;
                }
                case 154: {
                    a = 165;
                    break;
                }
                case 155: {
                    a = 6;
                    break;
                }
                case 156: {
                    a = 125;
                    break;
                }
                case 157: {
                    a = 239;
                    break;
                }
                case 158: {
                    a = 11;
                    break;
                }
                case 159: {
                    a = 72;
                    break;
                }
                case 160: {
                    a = 233;
                    break;
                }
                case 161: {
                    a = 26;
                    break;
                }
                case 162: {
                    a = 45;
                    break;
                }
                case 163: {
                    a = 242;
                    break;
                }
                case 164: {
                    a = 108;
                    break;
                }
                case 165: {
                    a = 126;
                    break;
                }
                case 166: {
                    a = 135;
                    break;
                }
                case 167: {
                    a = 240;
                    break;
                }
                case 168: {
                    a = 8;
                    break;
                }
                case 169: {
                    a = 235;
                    break;
                }
                case 170: {
                    a = 187;
                    break;
                }
                case 171: {
                    a = 101;
                    break;
                }
                case 172: {
                    a = 176;
                    break;
                }
                case 173: {
                    a = 171;
                    break;
                }
                case 174: {
                    a = 104;
                    break;
                }
                case 175: {
                    a = 35;
                    break;
                }
                case 176: {
                    a = 185;
                    break;
                }
                case 177: {
                    a = 111;
                    break;
                }
                case 178: {
                    a = 17;
                    break;
                }
                case 179: {
                    a = 114;
                    break;
                }
                case 180: {
                    a = 51;
                    break;
                }
                case 181: {
                    a = 92;
                    break;
                }
                case 182: {
                    a = 250;
                    break;
                }
                case 183: {
                    a = 213;
                    break;
                }
                case 184: {
                    a = 183;
                    break;
                }
                case 185: {
                    a = 54;
                    break;
                }
                case 186: {
                    a = 70;
                    break;
                }
                case 187: {
                    a = 197;
                    break;
                }
                case 188: {
                    a = 151;
                    break;
                }
                case 189: {
                    a = 109;
                    break;
                }
                case 190: {
                    a = 68;
                    break;
                }
                case 191: {
                    a = 148;
                    break;
                }
                case 192: {
                    a = 215;
                    break;
                }
                case 193: {
                    a = 110;
                    break;
                }
                case 194: {
                    a = 130;
                    break;
                }
                case 195: {
                    a = 128;
                    break;
                }
                case 196: {
                    a = 48;
                    break;
                }
                case 197: {
                    a = 37;
                    break;
                }
                case 198: {
                    a = 64;
                    break;
                }
                case 199: {
                    a = 166;
                    break;
                }
                case 200: {
                    a = 4;
                    break;
                }
                case 201: {
                    a = 91;
                    break;
                }
                case 202: {
                    a = 76;
                    break;
                }
                case 203: {
                    a = 186;
                    break;
                }
                case 204: {
                    a = 121;
                    break;
                }
                case 205: {
                    a = 32;
                    break;
                }
                case 206: {
                    a = 136;
                    break;
                }
                case 207: {
                    a = 138;
                    break;
                }
                case 208: {
                    a = 212;
                    break;
                }
                case 209: {
                    a = 89;
                    break;
                }
                case 210: {
                    a = 243;
                    break;
                }
                case 211: {
                    a = 134;
                    break;
                }
                case 212: {
                    a = 67;
                    break;
                }
                case 213: {
                    a = 217;
                    break;
                }
                case 214: {
                    a = 105;
                    break;
                }
                case 215: {
                    a = 132;
                    break;
                }
                case 216: {
                    a = 160;
                    break;
                }
                case 217: {
                    a = 118;
                    break;
                }
                case 218: {
                    a = 162;
                    break;
                }
                case 219: {
                    a = 199;
                    break;
                }
                case 220: {
                    a = 247;
                    break;
                }
                case 221: {
                    a = 153;
                    break;
                }
                case 222: {
                    a = 241;
                    break;
                }
                case 223: {
                    a = 144;
                    break;
                }
                case 224: {
                    a = 189;
                    break;
                }
                case 225: {
                    a = 159;
                    break;
                }
                case 226: {
                    a = 129;
                    break;
                }
                case 227: {
                    a = 228;
                    break;
                }
                case 228: {
                    a = 170;
                    break;
                }
                case 229: {
                    a = 113;
                    break;
                }
                case 230: {
                    a = 52;
                    break;
                }
                case 231: {
                    a = 86;
                    break;
                }
                case 232: {
                    a = 31;
                    break;
                }
                case 233: {
                    a = 29;
                    break;
                }
                case 234: {
                    a = 78;
                    break;
                }
                case 235: {
                    a = 200;
                    break;
                }
                case 236: {
                    a = 223;
                    break;
                }
                case 237: {
                    a = 82;
                    break;
                }
                case 238: {
                    a = 34;
                    break;
                }
                case 239: {
                    a = 22;
                    break;
                }
                case 240: {
                    a = 80;
                    break;
                }
                case 241: {
                    a = 65;
                    break;
                }
                case 242: {
                    a = 219;
                    break;
                }
                case 243: {
                    a = 53;
                    break;
                }
                case 244: {
                    a = 94;
                    break;
                }
                case 245: {
                    a = 201;
                    break;
                }
                case 246: {
                    a = 49;
                    break;
                }
                case 247: {
                    a = 99;
                    break;
                }
                case 248: {
                    a = 229;
                    break;
                }
                case 249: {
                    a = 222;
                    break;
                }
                case 250: {
                    a = 62;
                    break;
                }
                case 251: {
                    a = 43;
                    break;
                }
                case 252: {
                    a = 211;
                    break;
                }
                case 253: {
                    a = 194;
                    break;
                }
                case 254: {
                    a = 120;
                    break;
                }
                default: {
                    a = 21;
                    break;
                }
            }
            // mixed supplies two key bytes: bits 0 to 7 seed the key for even positions, and bits
            // 8 to 15 seed the key for odd positions.
            int mixed = b ^ c;
            // Subtraction modulo 256: with a low byte of 16 and a at 20, the difference is -4,
            // which the correction turns into 252.
            int evenKey = (mixed & 255) - a;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // & 65535 followed by >>> 8 isolates the second byte before the same subtraction and
            // correction.
            int oddKey = ((mixed & 65535) >>> 8) - a;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use two independent running keys. Decoding starts at position
            // 0, the character that also chose a.
            for (int k = 0; k < chars.length; k++) {
                if (k % 2 == 0) {
                    chars[k] = (char) (chars[k] ^ evenKey);
                    // After decoding, the key is rotated right by three bits within eight bits and
                    // XORed with the decoded character, so each key depends on every earlier
                    // character of its parity. For example, a key of 1 rotates to 32 before the
                    // XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[k]) & 255;
                } else {
                    chars[k] = (char) (chars[k] ^ oddKey);
                    // Same update for odd positions, using only odd-position characters.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[k]) & 255;
                }
            }
            // Stored interned, so repeated calls for the slot return the same String instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Throws the given Throwable as it is. At each call site T is inferred as RuntimeException, so
     * checked exceptions pass without a throws clause. The cast to T is erased at run time and
     * never fails, and the RuntimeException return type only lets callers write throw rethrow(ex).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
