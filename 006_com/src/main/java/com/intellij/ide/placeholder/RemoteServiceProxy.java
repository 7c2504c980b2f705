/*
 * Supplies display texts (title, tooltip, description, hint, subtitle, label and name) for Node
 * and FileStore values. It does so by calling methods, and reading one field, that are resolved at
 * run time from ReflectionTable by a numeric id and a long key. Each public method derives
 * per-call keys from its key (or key parts) by XOR with fixed constants, splitting them into
 * short, char and int parts where a target takes three parts. Many branches depend on the key's
 * sign and on whether ActionPanel.getItems() returns null. Message patterns come from decode,
 * which reads the string table unpacked once by the static initializer and caches each decoded
 * entry in a shared static array. Null inputs and some null results go, with a numeric code, to
 * reflectively resolved error routines, and each method with a try block passes any Throwable
 * through rethrow so it leaves unchanged.
 */
package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.intellij.ide.account.Context;
import com.intellij.ide.account.DateArgument;
import com.intellij.ide.account.DefaultFormatter;
import com.intellij.ide.account.EmptyMarker;
import com.intellij.ide.coroutine.account.MarkerTypeA;
import com.intellij.ide.account.MarkerTypeB;
import com.intellij.ide.account.Value;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.proxy.Node;
import com.jetbrains.codeWithMe.model.ReflectionTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteServiceProxy implements ItemTextProvider {
    /**
     * Holds the strings unpacked by the static initializer, in unpacking order; decode reads an
     * entry from it by index and does not write to it.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings: slot i stays null until decode first handles
     * index i, then holds that decoded, interned string.
     */
    private static final String[] decodedStrings;
    /**
     * Non-null once construction finishes, because the constructor rejects a null owner before
     * assigning it.
     */
    @NotNull
    private final ClientSession2 owner;

    // Unpacks the string table read by decode(); the table is stored in two packed parts
    static {
        // Output table of fixed size 32, where count is the next free slot, so the two packed
        // parts together can supply at most 32 chunks.
        String[] strings = new String[32];
        int count = 0;
        String packed = "";
        int length = packed.length();
        // Length of the chunk to read next; only the first chunk of each part has its length
        // written in code, and every later chunk is preceded in the packed text by one char
        // holding its length.
        char chunkLength = '\u0018';
        // Starts at -1 because the loop increments before reading, which lands on 0 in the first
        // round and steps over the length char in later rounds.
        int index = -1;
        // Combined with the position-dependent mask below; the second part switches to its own
        // value before its chunks are read.
        int key = 85;
        boolean secondPart = false;
        while (true) {
            index++;
            char[] chars = packed.substring(index, index + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                // The mask repeats with period 7 over positions within a chunk, so positions 2 and
                // 9 use the same case, since 9 % 7 = 2; each char is XORed with key ^ mask, which
                // differs per position.
                switch (position % 7) {
                    case 0: {
                        mask = 88;
                        break;
                    }
                    case 1: {
                        mask = 80;
                        break;
                    }
                    case 2: {
                        mask = 25;
                        break;
                    }
                    case 3: {
                        mask = 2;
                        break;
                    }
                    case 4: {
                        mask = 37;
                        break;
                    }
                    case 5: {
                        mask = 98;
                        break;
                    }
                    default: {
                        mask = 105;
                        break;
                    }
                }
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);
            // Interning makes equal unpacked strings share one instance; count then moves on to
            // the next free slot of the table.
            strings[count++] = new String(chars).intern();
            // Moves index past the chunk; if the current part has more text, the char at the new
            // index is the next chunk's length and the following round starts right after it.
            if ((index += chunkLength) < length) {
                chunkLength = packed.charAt(index);
                continue;
            }
            // Reached when the current part is used up: after the second part the loop ends,
            // otherwise the state is reset for the second part with its own first chunk length and
            // key, and index goes back to -1.
            if (secondPart) {
                break;
            }
            packed = "";
            length = packed.length();
            chunkLength = '\f';
            index = -1;
            key = 65;
            secondPart = true;
        }
        // Only the unpacked, still encoded strings are kept here; decodedStrings starts with every
        // slot null and is filled on demand by decode.
        encodedStrings = strings;
        decodedStrings = new String[32];
    }

    /**
     * Besides the owner, takes a long key split into short, char and int parts, packed the same
     * way as in checkFlag; a null owner goes to throwError(0), which does not return normally, so
     * owner is assigned only when non-null.
     */
    public RemoteServiceProxy(@NotNull ClientSession2 owner, short keyHigh, char keyMid, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        if (owner == null) {
            throwError(0);
        }
        this.owner = owner;
    }

    /**
     * Resolves the title through a session object read from an instance field of this object, not
     * from the parameter. A null fileStore goes to the error routine with code 1 before the
     * lookup. The title call receives fileStore and a derived key. A null title goes to the error
     * routine with code 2 only for a non-negative key; with a negative key a null title is
     * returned as it is.
     */
    @Override
    @NlsSafe
    @NotNull
    public String getTitle(@NotNull FileStore fileStore, long key) {
        try {
            // XOR with a fixed constant gives each call target its own key while staying
            // reversible: XORing titleKey with the same constant gives back key.
            long titleKey = key ^ 0x1a77b8bd085bL;
            if (fileStore == null) {
                Object[] errorArgs = ReflectionTable.args(1);
                Method errorMethod = ReflectionTable.method(2552207693777505204L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    // Method.invoke wraps anything the target throws in InvocationTargetException.
                    // Rethrowing the target exception lets callers see the original exception type
                    // instead of the reflective wrapper. Every reflective call in this class uses
                    // this same unwrapping.
                    throw e.getTargetException();
                }
            }
            // The receiver for the title call is found by field id and key and read with
            // get(this), so its current value is fetched on each call.
            Object session = ReflectionTable.field(2552652485110179648L, key).get(this);
            Object[] titleArgs = ReflectionTable.args(fileStore, titleKey);
            Method titleMethod = ReflectionTable.method(2438555834265680342L, key);
            String s;
            try {
                s = (String) titleMethod.invoke(session, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The key's sign decides whether the result is checked: for key < 0 this check is
            // skipped and a null title passes through.
            if (key >= 0L && s == null) {
                Object[] errorArgs = ReflectionTable.args(2);
                Method errorMethod = ReflectionTable.method(2552207693777505204L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return s;
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, leave unchanged although the signature
            // declares none; the leading throw satisfies the compiler's flow analysis, since
            // rethrow itself never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Picks one of two decoded messages, or null, by running up to three boolean tests on node.
     * These are an isEnabled-shaped test, a checkFlag-shaped test and a hasMarker-shaped test, all
     * invoked on this.
     */
    @Override
    @Nullable
    public String getTooltip(@NotNull long key, @NotNull Node node) {
        try {
            // Four per-call keys are derived up front. flagKey is split into high, middle and low
            // parts; for example, flagKey 0x0001_0002_0000_0003 gives flagHigh 1, flagMid 2 and
            // flagLow 3.
            long enabledKey = key ^ 0x12cfea66aeb4L;
            long flagKey = key ^ 0x2d2e48b0f0e1L;
            int flagHigh = (int) (flagKey >>> 48);
            int flagMid = (int) (flagKey << 16 >>> 48);
            int flagLow = (int) (flagKey << 32 >>> 32);
            long messageKey = key ^ 0x44b9bef2fc64L;
            long markerKey = key ^ 0x4f141c8b3ca2L;
            // Only whether this result is null matters here. When it is null, only the first test
            // runs, primary stays false, and the method returns the second message if that test
            // matched and null otherwise.
            PluginDescriptorItem[] items = ActionPanel.getItems();
            // A null node goes to the error routine with code 3, whatever getItems returns.
            if (node == null) {
                Object[] errorArgs = ReflectionTable.args(3);
                Method errorMethod = ReflectionTable.method(3225781369822020635L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The arguments match isEnabled(long, Node), and the call is invoked on this.
            Object[] enabledArgs = ReflectionTable.args(enabledKey, node);
            Method enabledMethod = ReflectionTable.method(3225429613900559944L, key);
            boolean matches;
            try {
                matches = (Boolean) enabledMethod.invoke(this, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // primary is true only when the first test matched with a non-null getItems result; it
            // later also takes the flag test's outcome, but never the marker test's.
            boolean primary = matches && items != null;
            // The flag test runs only for a positive key; for key <= 0, a failed first test goes
            // straight to the marker test.
            if (!primary && key > 0L && items != null) {
                Object[] flagArgs = ReflectionTable.args(node, (short) flagHigh, (char) flagMid, flagLow);
                Method flagMethod = ReflectionTable.method(3225515124914711956L, key);
                try {
                    matches = (Boolean) flagMethod.invoke(this, flagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                primary = matches;
            }
            // The marker test can set matches but not primary, so a hit here can only lead to the
            // second message.
            if (!primary && items != null) {
                Object[] markerArgs = ReflectionTable.args(markerKey, node);
                Method markerMethod = ReflectionTable.method(3225631395133300546L, key);
                try {
                    matches = (Boolean) markerMethod.invoke(this, markerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Example: getItems non-null, first test false, key 7, flag test false, marker test
            // true. Then primary is false and matches is true, so the second message is returned;
            // if all three tests are false, the method returns null.
            if (primary) {
                // The message pattern comes from decode with the int value of key; the formatting
                // target gets messageKey, the pattern and an empty argument array.
                Object[] messageArgs = ReflectionTable.args(messageKey,
                        decode(1798149330 + 20980, 1798149330 - 1158, (int) key), new Object[0]);
                Method messageMethod = ReflectionTable.method(3374906049255447021L, key);
                try {
                    return (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (matches) {
                Object[] messageArgs = ReflectionTable.args(messageKey,
                        decode(1798149330 + 20981, 1798149330 + 14906, (int) key), new Object[0]);
                Method messageMethod = ReflectionTable.method(3374906049255447021L, key);
                try {
                    return (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Asks node itself for a boolean state, passing a derived key; the result is cast to Boolean
     * and unboxed. A null node goes to the error routine with code 4 only when getItems is
     * non-null.
     */
    protected boolean isEnabled(@NotNull long key, @NotNull Node node) {
        try {
            long stateKey = key ^ 0x27aef751c35cL;
            PluginDescriptorItem[] items = ActionPanel.getItems();
            if (items != null && node == null) {
                Object[] errorArgs = ReflectionTable.args(4);
                Method errorMethod = ReflectionTable.method(-9047637233154774353L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] stateArgs = ReflectionTable.args(stateKey);
            Method stateMethod = ReflectionTable.method(-9156833962412712114L, key);
            try {
                return (Boolean) stateMethod.invoke(node, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds a long key from three parts, derives a new key by XOR, and passes that key on to
     * node in the same three-part form. A null node goes to the error routine with code 5 only
     * when getItems is non-null.
     */
    protected boolean checkFlag(@NotNull Node node, short keyHigh, char keyMid, int keyLow) {
        try {
            // keyHigh fills bits 48-63 (its sign extension is shifted out), keyMid fills bits
            // 32-47, and keyLow fills bits 0-31 without sign extension. Example: keyHigh 1, keyMid
            // 2 and keyLow -1 give 0x0001_0002_FFFF_FFFF.
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long flagKey = key ^ 0x35f4ac8bc63fL;
            // Splitting undoes the packing: >>> 48 keeps the top 16 bits, << 16 >>> 48 isolates
            // bits 32-47, and << 32 >>> 32 keeps the low 32 bits. The casts at the call restore
            // the short, char and int parameter types.
            int flagHigh = (int) (flagKey >>> 48);
            int flagMid = (int) (flagKey << 16 >>> 48);
            int flagLow = (int) (flagKey << 32 >>> 32);
            PluginDescriptorItem[] items = ActionPanel.getItems();
            if (items != null && node == null) {
                Object[] errorArgs = ReflectionTable.args(5);
                Method errorMethod = ReflectionTable.method(-2583541993084783366L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] flagArgs = ReflectionTable.args((short) flagHigh, (char) flagMid, flagLow);
            Method flagMethod = ReflectionTable.method(-2397725417379252860L, key);
            try {
                return (Boolean) flagMethod.invoke(node, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Tests whether a Context node carries a marker value. It reads the node's values object, then
     * looks up an EmptyMarker entry in it. A null node goes to the error routine with code 6 only
     * when getItems is non-null.
     */
    protected boolean hasMarker(@NotNull long key, @NotNull Node node) {
        try {
            long valuesKey = key ^ 0x529b55d9ccfeL;
            long markerKey = key ^ 0x243d06bcc41dL;
            PluginDescriptorItem[] items = ActionPanel.getItems();
            if (items != null && node == null) {
                Object[] errorArgs = ReflectionTable.args(6);
                Method errorMethod = ReflectionTable.method(1181640767716440249L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // With getItems non-null, a node that is not a Context answers false without any
            // reflective call; with getItems null, the cast below is attempted for any node.
            if (items != null && !(node instanceof Context)) {
                return false;
            }
            Context context = (Context) node;
            Object[] valuesArgs = ReflectionTable.args(valuesKey);
            Method valuesMethod = ReflectionTable.method(1321505718196974505L, key);
            Object values;
            try {
                values = valuesMethod.invoke(context, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A fresh EmptyMarker is passed on each call, together with markerKey.
            Object[] markerArgs = ReflectionTable.args(new EmptyMarker(), markerKey);
            Method markerMethod = ReflectionTable.method(1321452659391951129L, key);
            Object marker;
            try {
                marker = markerMethod.invoke(values, markerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Boolean.TRUE.equals is true only for a Boolean true result; null or any other object
            // gives false.
            return Boolean.TRUE.equals(marker);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a text from the node, then formats a decoded message pattern with it. A null node
     * goes to the error routine with code 7 only when getItems is non-null.
     */
    @Override
    @NlsSafe
    @NotNull
    public String getDescription(@NotNull short keyHigh, char keyMid, int keyLow, @NotNull Node node) {
        try {
            // Packed as in checkFlag. keyHigh's sign is also tested on its own below, and keyMid
            // decides whether any formatting happens.
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long valuesKey = key ^ 0x35ab6a6fb368L;
            long entryKey = key ^ 0x430d390abb8bL;
            long textKey = key ^ 0x6bff08308a7L;
            long messageKey = key ^ 0x6c9d9dcfbf50L;
            PluginDescriptorItem[] items = ActionPanel.getItems();
            if (items != null && node == null) {
                Object[] errorArgs = ReflectionTable.args(7);
                Method errorMethod = ReflectionTable.method(8066069204910851887L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String text;
            // The Context branch needs a non-negative keyHigh, a non-null getItems result and a
            // Context node; in every other case the text comes from one call on node.
            if (keyHigh >= 0 && items != null && node instanceof Context) {
                Context context = (Context) node;
                Object[] valuesArgs = ReflectionTable.args(valuesKey);
                Method valuesMethod = ReflectionTable.method(7908471865619860543L, key);
                Value values;
                try {
                    values = (Value) valuesMethod.invoke(context, valuesArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Both lookups below use the same target method and entryKey and differ only in
                // the marker object: MarkerTypeA yields the detail and MarkerTypeB the name.
                Object[] detailArgs = ReflectionTable.args(new MarkerTypeA(), entryKey);
                Method detailMethod = ReflectionTable.method(7908559544001433231L, key);
                Object detail;
                try {
                    detail = detailMethod.invoke(values, detailArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // String.valueOf turns a null detail into the text null, which is not empty, so
                // the suffix is then added.
                String detailText = String.valueOf(detail);
                Object[] nameArgs = ReflectionTable.args(new MarkerTypeB(), entryKey);
                Method nameMethod = ReflectionTable.method(7908559544001433231L, key);
                Object name;
                try {
                    name = nameMethod.invoke(values, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The suffix is a decoded separator followed by the detail, added only when
                // detailText is non-empty. For example, name Foo with detail bar gives Foo, then
                // the separator, then bar, while an empty detail gives Foo alone.
                String suffix = StringUtil.isEmpty(detailText)
                        ? ""
                        : decode(1208989680 + (char) -4608, 1208989680 + (char) -7447, (int) key) + detailText;
                text = name + suffix;
            } else {
                // With a negative keyHigh, the getItems array itself becomes the argument list;
                // otherwise a one-element list holding textKey is passed.
                Object[] textArgs = keyHigh < 0 ? items : ReflectionTable.args(textKey);
                Method textMethod = ReflectionTable.method(7871760141621122585L, key);
                try {
                    text = (String) textMethod.invoke(node, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String message = decode(1208989680 + (char) -4607, 1208989680 + (char) -9793, (int) key);
            // keyMid is a char, so <= '\0' holds only for 0; in that case the decoded message is
            // returned unformatted and text is not used.
            if (keyMid <= '\0') {
                return message;
            }
            // reason is the code for the error routine: it stays 1 when getItems is null and no
            // formatting is tried, and becomes 8 when formatting returned null.
            int reason = 1;
            if (items != null) {
                // The formatting target receives messageKey, the decoded pattern and a one-element
                // array holding text.
                Object[] formatArgs = ReflectionTable.args(messageKey, message, new Object[]{text});
                Method formatMethod = ReflectionTable.method(7917956033082645209L, key);
                try {
                    message = (String) formatMethod.invoke(null, formatArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (message != null) {
                    return message;
                }
                reason = 8;
            }
            // The error routine runs next; if it returns normally, the current message, which may
            // be null, is returned.
            Object[] errorArgs = ReflectionTable.args(reason);
            Method errorMethod = ReflectionTable.method(8066069204910851887L, key);
            try {
                errorMethod.invoke(null, errorArgs);
                return message;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Compares two dates found for the node and returns one of two decoded messages, depending on
     * the comparison. The dates come from a findDate-shaped call and a readDate-shaped call on
     * this. A null node goes to the error routine with code 9, whatever getItems returns.
     */
    @Override
    @NlsSafe
    @Nullable
    public String getHint(@NotNull long key, @NotNull Node node) {
        try {
            long foundKey = key ^ 0x5cc1e0208817L;
            long readKey = key ^ 0x1aca657d0f37L;
            long messageKey = key ^ 0x34e3c9d930e4L;
            PluginDescriptorItem[] items = ActionPanel.getItems();
            if (node == null) {
                Object[] errorArgs = ReflectionTable.args(9);
                Method errorMethod = ReflectionTable.method(-2286641915929868133L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The arguments match findDate(long, Node).
            Object[] foundArgs = ReflectionTable.args(foundKey, node);
            Method foundMethod = ReflectionTable.method(-2286443871864430589L, key);
            Date found;
            try {
                found = (Date) foundMethod.invoke(this, foundArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The arguments match readDate(Node, long).
            Object[] readArgs = ReflectionTable.args(node, readKey);
            Method readMethod = ReflectionTable.method(-2286517510358788946L, key);
            Date read;
            try {
                read = (Date) readMethod.invoke(this, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // target is the receiver of the comparison and compareArgs its argument list. Example:
            // key 5 with getItems non-null returns null if found is null, then null if read is
            // null, and otherwise compares a new Date holding the current time with read. With key
            // 0 and getItems non-null, read is compared using the getItems array as its arguments.
            // With a negative key, found is the receiver.
            Date target = found;
            Object[] compareArgs = items;
            if (key >= 0L && items != null) {
                if (target == null) {
                    return null;
                }
                target = read;
            }
            if (key > 0L) {
                if (items != null) {
                    if (target == null) {
                        return null;
                    }
                    target = new Date();
                }
                compareArgs = ReflectionTable.args(read);
            }
            Method compareMethod = ReflectionTable.method(-2091829210928588491L, key);
            boolean passed;
            try {
                passed = (Boolean) compareMethod.invoke(target, compareArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // passed picks between two decoded patterns; both are formatted with messageKey and an
            // empty argument array by the same static target.
            if (passed) {
                Object[] messageArgs = ReflectionTable.args(messageKey,
                        decode(470148090 + 17992, -470148090 - 25392, (int) key),
                        new Object[]{});
                Method messageMethod = ReflectionTable.method(-2137411632683559571L, key);
                try {
                    return (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] messageArgs = ReflectionTable.args(messageKey,
                    decode(470148090 + 17993, 470148090 + (char) -31085, (int) key),
                    new Object[]{});
            Method messageMethod = ReflectionTable.method(-2137411632683559571L, key);
            try {
                return (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Asks node itself for a date, passing a derived key; null may be returned. A null node goes
     * to the error routine with code 10 only when getItems is non-null.
     */
    @Nullable
    protected Date findDate(@NotNull long key, @NotNull Node node) {
        try {
            long dateKey = key ^ 0x7fa0170bbe73L;
            PluginDescriptorItem[] items = ActionPanel.getItems();
            if (items != null && node == null) {
                Object[] errorArgs = ReflectionTable.args(10);
                Method errorMethod = ReflectionTable.method(7517470447896346764L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] dateArgs = ReflectionTable.args(dateKey);
            Method dateMethod = ReflectionTable.method(7694860533114511640L, key);
            try {
                return (Date) dateMethod.invoke(node, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up a date stored in a Context node's values, under the node's own name text. A null
     * node goes to the error routine with code 11, whatever getItems returns.
     */
    @Nullable
    protected Date readDate(@NotNull Node node, long key) {
        try {
            long valuesKey = key ^ 0x771f5b0433ebL;
            long nameKey = key ^ 0xb8b22083f92L;
            long argumentKey = key ^ 0x9feb979080cL;
            long dateKey = key ^ 0x1b908613b08L;
            PluginDescriptorItem[] items = ActionPanel.getItems();
            if (node == null) {
                Object[] errorArgs = ReflectionTable.args(11);
                Method errorMethod = ReflectionTable.method(-1192559446177986644L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Date date = null;
            // With getItems non-null, a node that is not a Context yields null before any
            // reflective call.
            if (items != null && !(node instanceof Context)) {
                return date;
            }
            Context context = (Context) node;
            Object[] valuesArgs = ReflectionTable.args(valuesKey);
            Method valuesMethod = ReflectionTable.method(-1350011201645785924L, key);
            Value values;
            try {
                values = (Value) valuesMethod.invoke(context, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nameArgs = ReflectionTable.args(nameKey);
            Method nameMethod = ReflectionTable.method(-1349195963891953544L, key);
            String s;
            try {
                s = (String) nameMethod.invoke(context, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A DateArgument wraps the name text together with argumentKey; the returned value is
            // cast to Date, so the target must return a Date or null.
            Object[] dateArgs = ReflectionTable.args(new DateArgument(s, argumentKey), dateKey);
            Method dateMethod = ReflectionTable.method(-1350064260779045364L, key);
            Object value;
            try {
                value = dateMethod.invoke(values, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            date = (Date) value;
            return date;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Delegates to node, passing a derived key split into short, char and int parts as in
     * checkFlag. A null node goes to the error routine with code 12 only when getItems is
     * non-null.
     */
    @Override
    @NlsSafe
    @Nullable
    public String getSubtitle(@NotNull Node node, long key) {
        try {
            long subtitleKey = key ^ 0x6295e0b266deL;
            int subtitleHigh = (int) (subtitleKey >>> 48);
            int subtitleMid = (int) (subtitleKey << 16 >>> 48);
            int subtitleLow = (int) (subtitleKey << 32 >>> 32);
            PluginDescriptorItem[] items = ActionPanel.getItems();
            if (items != null && node == null) {
                Object[] errorArgs = ReflectionTable.args(12);
                Method errorMethod = ReflectionTable.method(4640796092829460664L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] subtitleArgs = ReflectionTable.args((short) subtitleHigh, (char) subtitleMid, subtitleLow);
            Method subtitleMethod = ReflectionTable.method(4817613548539818305L, key);
            try {
                return (String) subtitleMethod.invoke(node, subtitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a label from a value formatted by DefaultFormatter out of a Context node's values,
     * then passes a pattern and arguments to a static formatting target. A null node goes to the
     * error routine with code 13 only when getItems is non-null.
     */
    @Override
    @NlsSafe
    @Nullable
    public String getLabel(@NotNull Node node, long key) {
        try {
            long valuesKey = key ^ 0x616f123d9927L;
            long entryKey = key ^ 0x17c9415891c4L;
            long labelKey = key ^ 0x3859e59d951fL;
            PluginDescriptorItem[] items = ActionPanel.getItems();
            if (items != null && node == null) {
                Object[] errorArgs = ReflectionTable.args(13);
                Method errorMethod = ReflectionTable.method(5025801614439476576L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String text;
            // The Context branch runs when getItems is null, or when the node is a Context; a
            // non-Context node with getItems non-null gets null text.
            if (items == null || node instanceof Context) {
                Context context = (Context) node;
                Object[] valuesArgs = ReflectionTable.args(valuesKey);
                Method valuesMethod = ReflectionTable.method(5156583668946527856L, key);
                Value values;
                try {
                    values = (Value) valuesMethod.invoke(context, valuesArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] formatterArgs = ReflectionTable.args(new DefaultFormatter(), entryKey);
                Method formatterMethod = ReflectionTable.method(5156495977647514816L, key);
                Object value;
                try {
                    value = formatterMethod.invoke(values, formatterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (items != null && value == null) {
                    text = null;
                } else {
                    text = value.toString();
                }
                // With a non-negative key and getItems null, the computed text is discarded.
                if (key >= 0L && items == null) {
                    text = null;
                }
            } else {
                text = null;
            }
            // Example: key 3, getItems non-null and text abc. The pattern becomes a decoded entry
            // and the arguments become {abc}; if text were null, the method would return null
            // before formatting. With key <= 0, the text itself is the pattern and the getItems
            // array supplies the arguments.
            String pattern = text;
            Object[] formatArgs = items;
            if (key > 0L) {
                if (items != null) {
                    if (pattern == null) {
                        return null;
                    }
                    pattern = decode(809619390 + (char) -16387, -809619390 + -(char) -5955, (int) key);
                }
                formatArgs = new Object[]{text};
            }
            Object[] labelArgs = ReflectionTable.args(labelKey, pattern, formatArgs);
            Method labelMethod = ReflectionTable.method(5164907269147553942L, key);
            try {
                return (String) labelMethod.invoke(null, labelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * When the flag test passes, looks up a name for fileStore by going from a service to a
     * provider, then returns a decoded message; otherwise it returns null. A null node goes to the
     * error routine with code 14, whatever the key.
     */
    @Override
    @Nullable
    public String getName(@NotNull Node node, @NotNull long key, @NotNull FileStore fileStore) {
        try {
            long flagKey = key ^ 0x11aaf296b765L;
            int flagHigh = (int) (flagKey >>> 48);
            int flagMid = (int) (flagKey << 16 >>> 48);
            int flagLow = (int) (flagKey << 32 >>> 32);
            long serviceKey = key ^ 0x63e2e5fac57cL;
            long providerKey = key ^ 0x3e8aa6bcaea3L;
            long nameKey = key ^ 0x7c13af8e5ea3L;
            long messageKey = key ^ 0x783d04d4bbe0L;
            if (node == null) {
                Object[] errorArgs = ReflectionTable.args(14);
                Method errorMethod = ReflectionTable.method(7728312836781687711L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // For a positive key, a null fileStore goes to the error routine with code 15, and
            // flag is replaced by the result of a checkFlag-shaped call on this; flag is then
            // unboxed as a Boolean.
            Object flag = fileStore;
            if (key > 0L) {
                if (flag == null) {
                    Object[] errorArgs = ReflectionTable.args(15);
                    Method errorMethod = ReflectionTable.method(7728312836781687711L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] flagArgs = ReflectionTable.args(node, (short) flagHigh, (char) flagMid, flagLow);
                Method flagMethod = ReflectionTable.method(7730262107531684368L, key);
                try {
                    flag = flagMethod.invoke(this, flagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean enabled = (Boolean) flag;
            if (enabled) {
                // This is a chain of calls: a static call yields the service, the service yields
                // the provider, and the provider is asked for a name with fileStore, nameKey and
                // false.
                Object[] serviceArgs = ReflectionTable.args(serviceKey);
                Method serviceMethod = ReflectionTable.method(7594172710522503282L, key);
                Object service;
                try {
                    service = serviceMethod.invoke(null, serviceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] providerArgs = ReflectionTable.args(providerKey);
                Method providerMethod = ReflectionTable.method(7598798134409325609L, key);
                Object provider;
                try {
                    provider = providerMethod.invoke(service, providerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] nameArgs = ReflectionTable.args(fileStore, nameKey, false);
                Method nameMethod = ReflectionTable.method(7600356229069459142L, key);
                String name;
                try {
                    name = (String) nameMethod.invoke(provider, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The returned message uses a decoded pattern with an empty argument array.
                Object[] messageArgs = ReflectionTable.args(messageKey,
                        decode(-787730700 + -(char) -29265, -787730700 - 16363, (int) key),
                        new Object[]{});
                Method messageMethod = ReflectionTable.method(7589180750773509737L, key);
                try {
                    return (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds the message for a failed not-null check and throws it
    private static void throwError(int n) {
        // Every decode call in this method uses this fixed key, so each call picks its entry by
        // its slot argument alone.
        long key = 80952250657696L;
        // Whether this is null changes both the array size and which slots are written below.
        PluginDescriptorItem[] items = ActionPanel.getItems();
        String format;
        // Codes 2 and 8 share one pattern and produce IllegalStateException; every other code uses
        // the second pattern and produces IllegalArgumentException.
        switch (n) {
            case 2:
            case 8:
                format = decode(-707122650 - -(char) -1854, -706991580 + -(char) -6188, (int) key);
                break;
            default:
                format = decode(-707122650 - -(char) -1853, -706991580 + -(char) -5644, (int) key);
                break;
        }
        // With getItems non-null, codes 2 and 8 get two slots and every other code gets three,
        // matching the slots the switches below write for each code.
        int size;
        if (items == null) {
            size = n;
        } else {
            switch (n) {
                case 2:
                case 8:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] array = new Object[size];
        // Slot 0 is picked by groups of codes, and it is filled only when getItems is non-null.
        if (items != null) {
            switch (n) {
                case 1:
                    array[0] = decode(-707122650 - -(char) -1852, 707122650 - (char) -6046, (int) key);
                    break;
                case 2:
                case 8:
                    array[0] = decode(-707122650 - -(char) -1849, -706991580 + -(char) -6735, (int) key);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 14:
                    array[0] = decode(-707122650 - -(char) -1850, 707122650 - (char) -2975, (int) key);
                    break;
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    array[0] = decode(-707122650 - -(char) -1847, -706991580 + -(char) -10383, (int) key);
                    break;
                case 15:
                    array[0] = decode(-707122650 - -(char) -1848, 706991580 + (char) -8717, (int) key);
                    break;
                default:
                    array[0] = decode(-707122650 - -(char) -1851, -706991580 + -(char) -20042, (int) key);
                    break;
            }
        }
        // With getItems non-null, each case breaks after its own assignment. With getItems null,
        // the cases fall through and later assignments overwrite earlier ones, so the case 8 text
        // is the one that remains.
        switch (n) {
            default:
                array[1] = decode(-707122650 - -(char) -1845, 707122650 - (char) -7804, (int) key);
                if (items != null) {
                    break;
                }
            case 2:
                array[1] = decode(-707122650 - -(char) -1846, 706991580 + (char) -10527, (int) key);
                if (items != null) {
                    break;
                }
            case 8:
                array[1] = decode(-707122650 - -(char) -1843, -706991580 + -(char) -3241, (int) key);
        }
        // Slot 2 follows the same pattern, and codes 2 and 8 break without writing, which fits
        // their two-slot array. Example: code 0 with getItems non-null takes the default case,
        // writes slot 2 and breaks.
        switch (n) {
            default:
                array[2] = decode(-707122650 - -(char) -1844, -706991580 + -(char) -10744, (int) key);
                if (items != null) {
                    break;
                }
            case 1:
                array[2] = decode(-707122650 - -(char) -1841, 706991580 + (char) -16754, (int) key);
                if (items != null) {
                    break;
                }
            case 2:
            case 8:
                if (items != null) {
                    break;
                }
            case 3:
                array[2] = decode(-707122650 - -(char) -1842, 707122650 - (char) -4717, (int) key);
                if (items != null) {
                    break;
                }
            case 4:
                array[2] = decode(-707122650 - -(char) -1839, -706991580 + -(char) -18051, (int) key);
                if (items != null) {
                    break;
                }
            case 5:
                array[2] = decode(-707122650 - -(char) -1840, 706991580 + (char) -20262, (int) key);
                if (items != null) {
                    break;
                }
            case 6:
                array[2] = decode(-707122650 - -(char) -1837, 706991580 + (char) -3806, (int) key);
                if (items != null) {
                    break;
                }
            case 7:
                array[2] = decode(-707122650 - -(char) -1838, -707122650 - -(char) -5416, (int) key);
                if (items != null) {
                    break;
                }
            case 9:
                array[2] = decode(-707122650 - -(char) -1835, 706991580 + (char) -7254, (int) key);
                if (items != null) {
                    break;
                }
            case 10:
                array[2] = decode(-707122650 - -(char) -1836, -706991580 + -(char) -13934, (int) key);
                if (items != null) {
                    break;
                }
            case 11:
                array[2] = decode(-707122650 - -(char) -1833, 707122650 - (char) -177, (int) key);
                if (items != null) {
                    break;
                }
            case 12:
                array[2] = decode(-707122650 - -(char) -1834, 707122650 - (char) -6046, (int) key);
                if (items != null) {
                    break;
                }
            case 13:
                array[2] = decode(-707122650 - -(char) -1831, 707122650 - (char) -1327, (int) key);
                if (items != null) {
                    break;
                }
            case 14:
            case 15:
                array[2] = decode(-707122650 - -(char) -1832, -706991580 + -(char) -20157, (int) key);
        }
        // String.format fills the chosen pattern with the array entries as its arguments.
        final String message = String.format(format, array);
        RuntimeException ex;
        switch (n) {
            case 2:
            case 8:
                ex = new IllegalStateException(message);
                break;
            default:
                ex = new IllegalArgumentException(message);
                break;
        }
        // The exception is thrown here directly, so throwError never returns normally.
        throw ex;
    }

    /**
     * Returns the decoded string for one table entry, decoding each entry at most once and serving
     * later requests from decodedStrings.
     */
    private static String decode(final int slot, final int mask, final int key) {
        // The entry index is slot XOR key XOR a fixed value, cut to the low 16 bits; it must fall
        // in 0..31 to fit both 32-entry tables.
        final int index = (slot ^ key ^ 0xFFFFC941) & 0xFFFF;
        // The cache is keyed by index alone, so later calls with the same index return the first
        // result, whatever mask and key they pass.
        if (RemoteServiceProxy.decodedStrings[index] == null) {
            final char[] array = RemoteServiceProxy.encodedStrings[index].toCharArray();
            int seed = 0;
            // The low byte of the first encoded char picks a seed from a fixed 256-entry table:
            // cases 0-254 plus the default.
            switch (array[0] & '\u00ff') {
                case 0: {
                    seed = 177;
                    break;
                }
                case 1:
                {
                    seed = 150;
                    break;
                }
                case 2:  {seed = 30;break;}
                case 3:  {seed = 187;break;}
                case 4:  {seed = 116;break;}
                case 5:  {seed = 1;break;}
                case 6:  {seed = 61;break;}
                case 7:  {seed = 153;break;}
                case 8:  {seed = 28;break;}
                case 9:  {seed = 125;break;}
                case 10:  {seed = 215;break;}
                case 11:  {seed = 56;break;}
                case 12:  {seed = 166;break;}
                case 13:  {seed = 236;break;}
                case 14:  {seed = 46;break;}
                case 15:  {seed = 189;break;}
                case 16:  {seed = 12;break;}
                case 17:  {seed = 186;break;}
                case 18:  {seed = 154;break;}
                case 19:  {seed = 16;break;}
                case 20:  {seed = 191;break;}
                case 21:  {seed = 171;break;}
                case 22:  {seed = 205;break;}
                case 23:  {seed = 139;break;}
                case 24:  {seed = 210;break;}
                case 25:  {seed = 53;break;}
                case 26:  {seed = 165;break;}
                case 27:  {seed = 253;break;}
                case 28:  {seed = 126;break;}
                case 29:  {seed = 119;break;}
                case 30:  {seed = 80;break;}
                case 31:  {seed = 222;break;}
                case 32:  {seed = 231;break;}
                case 33:  {seed = 17;break;}
                case 34:  {seed = 181;break;}
                case 35:  {seed = 239;break;}
                case 36:  {seed = 136;break;}
                case 37:  {seed = 65;break;}
                case 38:  {seed = 5;break;}
                case 39:  {seed = 4;break;}
                case 40:  {seed = 90;break;}
                case 41:  {seed = 72;break;}
                case 42:  {seed = 55;break;}
                case 43:  {seed = 140;break;}
                case 44:  {seed = 57;break;}
                case 45:  {seed = 206;break;}
                case 46:  {seed = 198;break;}
                case 47:  {seed = 18;break;}
                case 48:  {seed = 14;break;}
                case 49:  {seed = 108;break;}
                case 50:  {seed = 7;break;}
                case 51:  {seed = 232;break;}
                case 52:  {seed = 201;break;}
                case 53:  {seed = 37;break;}
                case 54:  {seed = 224;break;}
                case 55:  {seed = 182;break;}
                case 56:  {seed = 199;break;}
                case 57:  {seed = 124;break;}
                case 58:  {seed = 217;break;}
                case 59:  {seed = 214;break;}
                case 60:  {seed = 9;break;}
                case 61:  {seed = 131;break;}
                case 62:  {seed = 105;break;}
                case 63:  {seed = 223;break;}
                case 64:  {seed = 193;break;}
                case 65:  {seed = 63;break;}
                case 66:  {seed = 120;break;}
                case 67:  {seed = 115;break;}
                case 68:  {seed = 178;break;}
                case 69:  {seed = 160;break;}
                case 70:  {seed = 209;break;}
                case 71:  {seed = 235;break;}
                case 72:  {seed = 25;break;}
                case 73:  {seed = 147;break;}
                case 74:  {seed = 92;break;}
                case 75:  {seed = 157;break;}
                case 76:  {seed = 218;break;}
                case 77:  {seed = 74;break;}
                case 78:  {seed = 170;break;}
                case 79:  {seed = 237;break;}
                case 80:  {seed = 84;break;}
                case 81:  {seed = 128;break;}
                case 82:  {seed = 45;break;}
                case 83:  {seed = 164;break;}
                case 84:  {seed = 249;break;}
                case 85:  {seed = 168;break;}
                case 86:  {seed = 135;break;}
                case 87:  {seed = 244;break;}
                case 88:  {seed = 86;break;}
                case 89:  {seed = 192;break;}
                case 90:  {seed = 100;break;}
                case 91:  {seed = 40;break;}
                case 92:  {seed = 96;break;}
                case 93:  {seed = 195;break;}
                case 94:  {seed = 152;break;}
                case 95:  {seed = 42;break;}
                case 96:  {seed = 99;break;}
                case 97:  {seed = 19;break;}
                case 98:  {seed = 196;break;}
                case 99:  {seed = 89;break;}
                case 100:  {seed = 228;break;}
                case 101:  {seed = 200;break;}
                case 102:  {seed = 220;break;}
                case 103:  {seed = 183;break;}
                case 104:  {seed = 143;break;}
                case 105:  {seed = 39;break;}
                case 106:  {seed = 50;break;}
                case 107:  {seed = 31;break;}
                case 108:  {seed = 81;break;}
                case 109:  {seed = 68;break;}
                case 110:  {seed = 225;break;}
                case 111:  {seed = 13;break;}
                case 112:  {seed = 247;break;}
                case 113:  {seed = 62;break;}
                case 114:  {seed = 118;break;}
                case 115:  {seed = 64;break;}
                case 116:  {seed = 97;break;}
                case 117:  {seed = 91;break;}
                case 118:  {seed = 22;break;}
                case 119:  {seed = 34;break;}
                case 120:  {seed = 179;break;}
                case 121:  {seed = 117;break;}
                case 122:  {seed = 212;break;}
                case 123:  {seed = 221;break;}
                case 124:  {seed = 21;break;}
                case 125:  {seed = 255;break;}
                case 126:  {seed = 246;break;}
                case 127:  {seed = 219;break;}
                case 128:  {seed = 161;break;}
                case 129:  {seed = 78;break;}
                case 130:  {seed = 98;break;}
                case 131:  {seed = 180;break;}
                case 132:  {seed = 6;break;}
                case 133:  {seed = 174;break;}
                case 134:  {seed = 15;break;}
                case 135:  {seed = 110;break;}
                case 136:  {seed = 109;break;}
                case 137:  {seed = 44;break;}
                case 138:  {seed = 141;break;}
                case 139:  {seed = 213;break;}
                case 140:  {seed = 251;break;}
                case 141:  {seed = 207;break;}
                case 142:  {seed = 41;break;}
                case 143:  {seed = 167;break;}
                case 144:  {seed = 123;break;}
                case 145:  {seed = 107;break;}
                case 146:  {seed = 51;break;}
                case 147:  {seed = 194;break;}
                case 148:  {seed = 75;break;}
                case 149:  {seed = 148;break;}
                case 150:  {seed = 127;break;}
                case 151:  {seed = 233;break;}
                case 152:  {seed = 27;break;}
                case 153:  {seed = 173;break;}
                case 154:  {seed = 243;break;}
                case 155:  {seed = 162;break;}
                case 156:  {seed = 95;break;}
                case 157:  {seed = 229;break;}
                case 158:  {seed = 122;break;}
                case 159:  {seed = 230;break;}
                case 160:  {seed = 172;break;}
                case 161:  {seed = 24;break;}
                case 162:  {seed = 8;break;}
                case 163:  {seed = 77;break;}
                case 164:  {seed = 60;break;}
                case 165:  {seed = 176;break;}
                case 166:  {seed = 93;break;}
                case 167:  {seed = 238;break;}
                case 168:  {seed = 38;break;}
                case 169:  {seed = 102;break;}
                case 170:  {seed = 82;break;}
                case 171:  {seed = 134;break;}
                case 172:  {seed = 70;break;}
                case 173:  {seed = 202;break;}
                case 174:  {seed = 145;break;}
                case 175:  {seed = 169;break;}
                case 176:  {seed = 204;break;}
                case 177:  {seed = 208;break;}
                case 178:  {seed = 32;break;}
                case 179:  {seed = 242;break;}
                case 180:  {seed = 129;break;}
                case 181:  {seed = 137;break;}
                case 182:  {seed = 114;break;}
                case 183:  {seed = 20;break;}
                case 184:  {seed = 130;break;}
                case 185:  {seed = 142;break;}
                case 186:  {seed = 3;break;}
                case 187:  {seed = 234;break;}
                case 188:  {seed = 216;break;}
                case 189:  {seed = 106;break;}
                case 190:  {seed = 48;break;}
                case 191:  {seed = 121;break;}
                case 192:  {seed = 2;break;}
                case 193:  {seed = 155;break;}
                case 194:  {seed = 47;break;}
                case 195:  {seed = 252;break;}
                case 196:  {seed = 188;break;}
                case 197:  {seed = 151;break;}
                case 198:  {seed = 43;break;}
                case 199:  {seed = 138;break;}
                case 200:  {seed = 104;break;}
                case 201:  {seed = 79;break;}
                case 202:  {seed = 59;break;}
                case 203:  {seed = 112;break;}
                case 204:  {seed = 240;break;}
                case 205:  {seed = 94;break;}
                case 206:  {seed = 29;break;}
                case 207:  {seed = 66;break;}
                case 208:  {seed = 184;break;}
                case 209:  {seed = 241;break;}
                case 210:  {seed = 156;break;}
                case 211:  {seed = 26;break;}
                case 212:  {seed = 11;break;}
                case 213:  {seed = 149;break;}
                case 214:  {seed = 203;break;}
                case 215:  {seed = 88;break;}
                case 216:  {seed = 226;break;}
                case 217:  {seed = 146;break;}
                case 218:  {seed = 250;break;}
                case 219:  {seed = 23;break;}
                case 220:  {seed = 33;break;}
                case 221:  {seed = 71;break;}
                case 222:  {seed = 185;break;}
                case 223:  {seed = 58;break;}
                case 224:  {seed = 190;break;}
                case 225:  {seed = 0;break;}
                case 226:  {seed = 36;break;}
                case 227:  {seed = 69;break;}
                case 228:  {seed = 76;break;}
                case 229:  {seed = 113;break;}
                case 230:  {seed = 158;break;}
                case 231:  {seed = 52;break;}
                case 232:  {seed = 87;break;}
                case 233:  {seed = 35;break;}
                case 234:  {seed = 227;break;}
                case 235:  {seed = 73;break;}
                case 236:  {seed = 159;break;}
                case 237:  {seed = 101;break;}
                case 238:  {seed = 49;break;}
                case 239:  {seed = 103;break;}
                case 240:  {seed = 83;break;}
                case 241:  {seed = 10;break;}
                case 242:  {seed = 144;break;}
                case 243:  {seed = 254;break;}
                case 244:  {seed = 111;break;}
                case 245:  {seed = 248;break;}
                case 246:  {seed = 175;break;}
                case 247:  {seed = 211;break;}
                case 248:  {seed = 132;break;}
                case 249:  {seed = 245;break;}
                case 250:  {seed = 54;break;}
                case 251:  {seed = 197;break;}
                case 252:  {seed = 133;break;}
                case 253:  {seed = 85;break;}
                case 254:  {seed = 67;break;}
                default: {
                    seed = 163;
                    break;
                }
            }
            // Two running keys start from the low byte and the second byte of mask ^ key, each
            // minus the seed and wrapped into 0..255. Example: a low byte of 16 with seed 30 gives
            // 16 - 30 = -14, and adding 256 gives 242.
            final int combined = mask ^ key;
            int even = (combined & 0xFF) - seed;
            if (even < 0) {
                even += 256;
            }
            int odd = ((combined & 0xFFFF) >>> 8) - seed;
            if (odd < 0) {
                odd += 256;
            }
            // Even positions use the first running key and odd positions the second. After each
            // char, its running key is rotated right by 3 within one byte and XORed with the
            // decoded char, so each char depends on all earlier chars of the same parity. Example:
            // 9 (00001001) rotates to 33 (00100001).
            for (int i = 0; i < array.length; ++i) {
                if (i % 2 == 0) {
                    array[i] ^= even;
                    even = ((even >>> 3 | even << 5) ^ array[i]) & 0xFF;
                } else {
                    array[i] ^= odd;
                    odd = ((odd >>> 3 | odd << 5) ^ array[i]) & 0xFF;
                }
            }
            // The first char is decoded too, although its encoded form chose the seed; interning
            // lets equal decoded strings share one instance.
            RemoteServiceProxy.decodedStrings[index] = new String(array).intern();
        }
        return RemoteServiceProxy.decodedStrings[index];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so thrown passes through unchanged and no
        // RuntimeException is ever produced. The return type exists only so call sites can write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
