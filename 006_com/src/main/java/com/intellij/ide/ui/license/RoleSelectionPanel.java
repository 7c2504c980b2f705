/*
 * Builds a dismissable banner whose content is a column centred on both axes: a header showing the
 * application icon, a name and a description, and below it one button per role entry followed by a
 * trailing button. Both parts start as empty panels. Each registers a consumer on the
 * DialogStateHolder read from a field of this instance, and that consumer clears and rebuilds its
 * panel every time it runs. Most calls go through Method and Field objects resolved by
 * ReflectionHelper from numeric keys. Their wrapped failures are unwrapped and escape unchecked
 * through rethrow$. Literal text comes from a string table that decrypt decodes on first use.
 */
package com.intellij.ide.ui.license;

import com.intellij.ide.remote.proxy.DialogStateHolder;
import com.intellij.ide.remote.proxy.RoleEntry;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Banner panel with the application header and one button per entry of the state holder's list.
 * Most calls go through {@link ReflectionHelper}, which resolves members from numeric keys.
 */
class RoleSelectionPanel extends BannerPanel<DialogStateHolder> {
    /**
     * Encoded entries filled by the static initializer in the order their chunks appear. decrypt
     * reads an entry by its computed slot and only copies its chars, so the array itself is never
     * modified after the initializer.
     */
    private static final String[] encryptedStrings;
    /**
     * Per-slot cache of decoded strings, the same length as the encoded table. A null entry means
     * that slot has not been decoded yet. Reads and writes are not synchronized.
     */
    private static final String[] decryptedStrings;

    // Unpacks the encoded string table; entries are decoded lazily by decrypt().
    static {
        // Room for 10 entries, and count is the next free index. Packed input with more chunks
        // than that would fail with ArrayIndexOutOfBoundsException.
        String[] table = new String[10];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk, which has no length char in front of it. Every later chunk
        // length is read from the char just before that chunk, so the packed text alternates
        // length char, chunk, length char, chunk.
        char chunkLength = '\u0015';
        // Starts at -1 because each pass increments position before taking the substring. The
        // first chunk therefore begins at 0, and each later chunk begins one char past its length
        // char.
        int position = -1;
        outer: while (true) {
            // Per-string seed: 11 for every chunk of the first packed string. The second string is
            // decoded with 87, set further down.
            int seed = 11;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            // Mode -1 sends finished chunks of the first packed string to the default case of the
            // switch below. When that string is used up, the code loads the second string and
            // switches to mode 0. The end of the second string publishes the table and leaves the
            // initializer.
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int limit = chars.length;
                int charIndex = 0;
                int key = seed;
                int decoding;
                // The flag only decides whether the first step checks for the end of the chunk or
                // decodes a char straight away. With one char it decodes first, with more chars it
                // checks first and then decodes. Either way, every char is XORed exactly once
                // before the chunk is stored.
                if (chars.length <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        // Once charIndex reaches the chunk length, all chars have been decoded.
                        // The string is interned and stored at the next table index, and the
                        // current mode decides what happens next.
                        if (limit <= charIndex) {
                            String value = new String(chars).intern();
                            switch (currentMode) {
                                case 0:
                                    table[count++] = value;
                                    // Moves past the stored chunk. If text remains, the char found
                                    // there is the next chunk's length, and decoding continues one
                                    // char after it.
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    // This is the only place the loop is left through break outer,
                                    // so both final fields are assigned exactly once, after the
                                    // last chunk of the second string.
                                    encryptedStrings = table;
                                    decryptedStrings = new String[10];
                                    break outer;
                                default:
                                    table[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue outer;
                                    }
                                    // The first packed string is used up, so the code loads the
                                    // second one together with its own first chunk length and
                                    // resets position. It then breaks out of the switch to set
                                    // seed 87 and mode 0.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0012';
                                    position = -1;
                                    break;
                            }
                            // The seed and mode used for every chunk of the second string. The
                            // following lines take the next chunk directly and restart the decode
                            // loop with these values, without going back to the outer loop.
                            seed = 87;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int xorKey = key;
                    char[] target = chars;
                    int targetIndex = charIndex;
                    while (true) {
                        char current = target[targetIndex];
                        int mask;
                        // The mask cycles with period seven over the char position. Chars 0, 7 and
                        // 14 use the first value, chars 1, 8 and 15 the second, and so on. The
                        // value applied to each char is the seed XORed with that mask.
                        switch (charIndex % 7) {
                            case 0:
                                mask = 113;
                                break;
                            case 1:
                                mask = 60;
                                break;
                            case 2:
                                mask = 101;
                                break;
                            case 3:
                                mask = 21;
                                break;
                            case 4:
                                mask = 98;
                                break;
                            case 5:
                                mask = 126;
                                break;
                            default:
                                mask = 29;
                                break;
                        }
                        // Rewrites the char in place in the chars array. That array is turned into
                        // the stored string once the whole chunk has been processed.
                        target[targetIndex] = (char) (current ^ (xorKey ^ mask));
                        charIndex++;
                        // The key is always 11 or 87 here, never zero. After one char, control
                        // therefore always goes back to the end-of-chunk check, and the rest of
                        // this loop is not reached.
                        if (key != 0) {
                            decoding = 1;
                            break;
                        }
                        xorKey = key;
                        target = chars;
                        targetIndex = key;
                    }
                }
            }
        }
    }

    /**
     * The holder is checked inside the super call's argument list, because no statement may come
     * before super. The key given to BannerPanel is this constructor's key XORed with a constant.
     */
    RoleSelectionPanel(@NotNull long key, @NotNull DialogStateHolder holder) {
        super(checkHolder(holder), key ^ 0x3912f7d71bf0L);
    }

    /**
     * Returns its argument unchanged. A null holder goes to reportNull with index 0, which ends by
     * throwing, so null is never returned.
     */
    private static DialogStateHolder checkHolder(DialogStateHolder holder) {
        if (holder == null) {
            reportNull(0);
        }
        return holder;
    }

    /**
     * Reports the banner as dismissable whatever the state.
     */
    @Override
    protected boolean isDismissable() {
        return true;
    }

    /**
     * Creates the outer panel, asks createHeaderPanel and createRolesPanel for their parts, and
     * stacks them in a GroupLayout centred on both axes. Every key passed on is this method's key
     * XORed with its own constant. The header key is split into 16, 16 and 32 bit pieces because
     * the header builder takes a short, a char and an int.
     */
    @Override
    @NotNull
    JPanel createContentPanel(long key) {
        try {
            long panelKey = key ^ 0x7460cf420fb4L;
            long headerKey = key ^ 0x65eaea1d87d2L;
            int headerKeyHigh = (int) (headerKey >>> 48);
            // Splitting example: headerKey 0x0001000200000003 gives a high part of 0x0001, a
            // middle part of 0x0002 and a low part of 0x00000003. The left shifts first drop the
            // bits above the wanted piece, then the unsigned right shift moves it to the bottom.
            int headerKeyMid = (int) (headerKey << 16 >>> 48);
            int headerKeyLow = (int) (headerKey << 32 >>> 32);
            long rolesKey = key ^ 0x1f36049131b3L;
            // The argument array is built before the Method is resolved. The panel comes from a
            // static call, so invoke gets a null receiver.
            Object[] panelArgs = ReflectionHelper.args(panelKey);
            Method createPanel = ReflectionHelper.method(-8545818444081530492L, key);
            JBPanel panel;
            // InvocationTargetException only wraps what the invoked method itself threw. Throwing
            // its target keeps the original exception type, and the outer catch then lets it
            // escape unchecked.
            try {
                panel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The layout is created for this panel and installed on it, and both axes get a group
            // before any component is added.
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            // The pieces are cast to short and char so the argument types line up with
            // createHeaderPanel's parameter types.
            Object[] headerArgs = ReflectionHelper.args((short) headerKeyHigh, (char) headerKeyMid, headerKeyLow);
            Method headerMethod = ReflectionHelper.method(-8556010743282495345L, key);
            JComponent headerPanel;
            try {
                // Invoked on this rather than statically, so the header builder can read this
                // instance's holder field.
                headerPanel = (JComponent) headerMethod.invoke(this, headerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] rolesArgs = ReflectionHelper.args(rolesKey);
            // The roles builder is resolved the same way and also invoked on this, with its own
            // derived key.
            Method rolesMethod = ReflectionHelper.method(-8555926976161042784L, key);
            JComponent rolesPanel;
            try {
                rolesPanel = (JComponent) rolesMethod.invoke(this, rolesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // The gaps have minimum and preferred size 0 and maximum 32767, which is
                // Short.MAX_VALUE, so they absorb all spare width. The centred parallel group
                // holding header and roles therefore stays in the middle of the panel.
                horizontalGroup.addGap(0, 0, 32767)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(headerPanel)
                        .addComponent(rolesPanel)).addGap(0, 0, 32767);
                // Vertically, the same flexible gaps frame a fixed stack: header, 40 scaled
                // pixels, roles, then 14 more. Extra height is split evenly above and below.
                // JBUI.scale adapts each value to the current UI scale.
                verticalGroup.addGap(0, 0, 32767).addComponent(headerPanel).addGap(JBUI.scale(40)).addComponent(rolesPanel)
                        .addGap(JBUI.scale(14)).addGap(0, 0, 32767);
                // Runs only when key is non-negative and panel is null. In that case a
                // reflectively resolved static method is called with the value 1. With a negative
                // key the check is skipped.
                if (key >= 0L && panel == null) {
                    Object[] reportArgs = ReflectionHelper.args(1);
                    Method reportMethod = ReflectionHelper.method(-8556113766962718242L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                // passThrough returns the same exception, so this rethrows it unchanged.
                throw passThrough(e);
            }
        } catch (Throwable undeclared$) {
            // Any Throwable, checked ones included, leaves through rethrow$. That lets the method
            // throw them without declaring them.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns 0 whatever key pieces are passed.
     */
    @Override
    int getOffset(short keyHigh, char keyMid, int keyLow) {
        return 0;
    }

    // Header with the application icon, the name reported by the state holder and a description line.
    @NotNull
    private JComponent createHeaderPanel(short keyHigh, char keyMid, int keyLow) {
        // Creates an empty panel and returns it before any header content exists. The visible
        // content is built by the consumer registered on the holder, so the panel's children
        // change each time that consumer runs.
        try {
            // Rebuilds the 64-bit key from its pieces: keyHigh fills bits 48 to 63, keyMid bits 32
            // to 47 and keyLow bits 0 to 31. The <<32 >>>32 pair clears the upper bits that sign
            // extension of a negative keyLow would set. For keyLow -1, the piece is
            // 0x00000000FFFFFFFF, so it cannot spill into the other two parts.
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long panelKey = key ^ 0x118a255f8866L;
            long listenerKey = key ^ 0x74db11cf4090L;
            // The header panel comes from a static call given a key derived from the rebuilt key.
            Object[] panelArgs = ReflectionHelper.args(panelKey);
            Method createPanel = ReflectionHelper.method(1059826464827145814L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // Reads the state holder from a field of this instance through a reflectively
                // resolved Field.
                DialogStateHolder holder = (DialogStateHolder) ReflectionHelper.field(1058868240823382878L, key).get(this);
                // The listener arguments are a value read from a static field, the name consumer
                // and a derived key. The consumer captures panel, so every run replaces that same
                // panel's content.
                Object[] listenArgs = ReflectionHelper.args(ReflectionHelper.field(1059166600905266572L,
                        key).get(null), (Consumer<String>) name -> {
                    try {
                        long lambdaKey = 5636138218600L;
                        long descriptionKey = lambdaKey ^ 0x4b496e24e78bL;
                        // When flags is null, the consumer returns right after installing an empty
                        // layout, without revalidating or repainting.
                        String[] flags = ConfigFlags.flags();
                        // Clearing the panel and giving it a new layout on every run keeps a later
                        // name from being stacked under the components of an earlier one.
                        panel.removeAll();
                        GroupLayout layout = new GroupLayout(panel);
                        panel.setLayout(layout);
                        GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
                        GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
                        content: {
                            try {
                                layout.setHorizontalGroup(horizontalGroup);
                                layout.setVerticalGroup(verticalGroup);
                                if (flags == null) {
                                    return;
                                }
                                // A null name leaves the panel empty but still reaches revalidate
                                // and repaint, so a previously shown header disappears.
                                if (name == null) {
                                    break content;
                                }
                            } catch (IllegalArgumentException error) {
                                throw passThrough(error);
                            }
                            // The icon is loaded at size 48 for the panel's own scale context, so
                            // it follows the scale of the screen the panel is on.
                            JLabel icon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
                            JLabel nameLabel = new JLabel(name);
                            // The description comes from a static method called with a derived
                            // key, a string from the table and an empty Object array.
                            Object[] descriptionArgs = ReflectionHelper.args(descriptionKey,
                                    decrypt(-1141095420 + -(char) -30537, 1141095420 + (char) -20916, (int) lambdaKey),
                                    new Object[0]);
                            Method descriptionMethod = ReflectionHelper.method(3835128286366007810L, lambdaKey);
                            String description;
                            try {
                                description = (String) descriptionMethod.invoke(null, descriptionArgs);
                            } catch (InvocationTargetException error) {
                                throw error.getTargetException();
                            }
                            JLabel descriptionLabel = new JLabel(description);
                            // Only the name label gets the larger bold font. The description label
                            // keeps the default font.
                            nameLabel.setFont(JBFont.regular().biggerOn(17.0F).asBold());
                            // The horizontal group is a centred parallel group, so icon, name and
                            // description are each centred in the column.
                            horizontalGroup.addComponent(icon).addComponent(nameLabel).addComponent(descriptionLabel);
                            // The vertical order is icon, name, description, with scaled gaps of 8
                            // above the icon, then 14 and 6 between the labels.
                            verticalGroup.addGap(JBUI.scale(8)).addComponent(icon).addGap(JBUI.scale(14)).addComponent(nameLabel)
                                    .addGap(JBUI.scale(6)).addComponent(descriptionLabel);
                        }
                        // Components were removed and added, possibly while the panel is on
                        // screen. Revalidate recomputes the layout and repaint clears the old
                        // pixels.
                        panel.revalidate();
                        panel.repaint();
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                }, listenerKey);
                Method listenMethod = ReflectionHelper.method(1068012571876176344L, key);
                try {
                    // Hands the consumer to a method called on the holder. When the consumer first
                    // runs, and how often, is decided there.
                    listenMethod.invoke(holder, listenArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The same kind of null check as in createContentPanel, guarded here by the sign
                // of keyHigh, which is the sign of the rebuilt key. It passes the value 2.
                if (keyHigh >= 0 && panel == null) {
                    Object[] reportArgs = ReflectionHelper.args(2);
                    Method reportMethod = ReflectionHelper.method(1049609427587833356L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The panel may still be empty when it is returned. Its content appears when the
                // consumer runs.
                return panel;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // One button per entry reported by the state holder, followed by a closing button.
    @NotNull
    private JComponent createRolesPanel(long key) {
        // Follows the same pattern as the header: an empty panel is created and returned, and a
        // consumer registered on the holder rebuilds it from a list each time it runs.
        try {
            long panelKey = key ^ 0x6b56cbd33e07L;
            long listenerKey = key ^ 0xe07ff43f6f1L;
            Object[] panelArgs = ReflectionHelper.args(panelKey);
            Method createPanel = ReflectionHelper.method(-5128412154703591369L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // Reads the holder from an instance field through a reflectively resolved Field,
                // then registers a consumer of a raw List with it.
                DialogStateHolder holder = (DialogStateHolder) ReflectionHelper.field(-5129422048489847489L, key).get(this);
                Object[] listenArgs = ReflectionHelper.args(ReflectionHelper.field(-5130335867661849853L,
                        key).get(null), (Consumer<List>) roles -> {
                    try {
                        // Every key the rebuild needs is derived from this one local constant by
                        // XOR, so the keys are the same on every run of the consumer.
                        long lambdaKey = 90472890635397L;
                        long nameKey = lambdaKey ^ 0x6813cafb84e2L;
                        long descriptionKey = lambdaKey ^ 0xe9720ef44e2L;
                        long buttonKey = lambdaKey ^ 0x29da099a5446L;
                        long firstButtonKey = lambdaKey ^ 0x387247fbc3d8L;
                        long firstButtonSetupKey = lambdaKey ^ 0x7b87ce541992L;
                        long continueKey = lambdaKey ^ 0x5ec95e4c30a3L;
                        // When flags is null, the consumer returns after installing an empty
                        // layout, without revalidating.
                        String[] flags = ConfigFlags.flags();
                        panel.removeAll();
                        GroupLayout layout = new GroupLayout(panel);
                        panel.setLayout(layout);
                        GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
                        GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
                        layout.setHorizontalGroup(horizontalGroup);
                        layout.setVerticalGroup(verticalGroup);
                        // Collects only the role buttons, not the trailing button, so linkSize
                        // below matches the widths of the role buttons only.
                        ArrayList buttons = new ArrayList<>();
                        content: {
                            try {
                                if (flags == null) {
                                    return;
                                }
                                // A null list skips every button, including the trailing one.
                                // Control still reaches the array conversion and linkSize with
                                // nothing collected, then revalidates, so old buttons vanish.
                                if (roles == null) {
                                    break content;
                                }
                            } catch (IllegalArgumentException error) {
                                throw passThrough(error);
                            }
                            // index counts handled entries. It advances only after a button and
                            // its gap have been added.
                            int index = 0;
                            while (true) {
                                int current = index;
                                // The loop bound comes from a reflective call on the list at every
                                // pass instead of being cached.
                                Object[] countArgs = ReflectionHelper.noArgs();
                                Method countMethod = ReflectionHelper.method(1546003772056870314L, lambdaKey);
                                int count;
                                try {
                                    count = (Integer) countMethod.invoke(roles, countArgs);
                                } catch (InvocationTargetException error) {
                                    throw error.getTargetException();
                                }
                                // The loop ends when index reaches the bound. An empty list goes
                                // straight to the 24 pixel gap and the trailing button.
                                if (current < count) {
                                    Object[] getArgs = ReflectionHelper.args(index);
                                    Method getMethod = ReflectionHelper.method(1546105841548216941L, lambdaKey);
                                    Object element;
                                    try {
                                        element = getMethod.invoke(roles, getArgs);
                                    } catch (InvocationTargetException error) {
                                        throw error.getTargetException();
                                    }
                                    // Every element must be a RoleEntry, or this cast fails with
                                    // ClassCastException.
                                    RoleEntry role = (RoleEntry) element;
                                    Object[] nameArgs = ReflectionHelper.args(nameKey);
                                    Method nameMethod = ReflectionHelper.method(1651244194999091981L, lambdaKey);
                                    String name;
                                    try {
                                        // The name and description shown on the button are read
                                        // from the role through two reflective instance calls.
                                        name = (String) nameMethod.invoke(role, nameArgs);
                                    } catch (InvocationTargetException error) {
                                        throw error.getTargetException();
                                    }
                                    Object[] descriptionArgs = ReflectionHelper.args(descriptionKey);
                                    Method descriptionMethod = ReflectionHelper.method(1651142107923609404L, lambdaKey);
                                    String description;
                                    try {
                                        description = (String) descriptionMethod.invoke(role, descriptionArgs);
                                    } catch (InvocationTargetException error) {
                                        throw error.getTargetException();
                                    }
                                    // A static method receives the role before its button is
                                    // built.
                                    Object[] prepareArgs = ReflectionHelper.args(role);
                                    Method prepareMethod = ReflectionHelper.method(1641728688099223433L, lambdaKey);
                                    try {
                                        prepareMethod.invoke(null, prepareArgs);
                                    } catch (InvocationTargetException error) {
                                        throw error.getTargetException();
                                    }
                                    // The button gets the role's name, description, a derived key
                                    // and a supplier. The supplier captures this iteration's role
                                    // and calls role.select() only when it is invoked, so each
                                    // button stays bound to its own entry.
                                    Object[] buttonArgs = ReflectionHelper.args(name, description, buttonKey,
                                            (Supplier<CompletionStage>) () -> role.select());
                                    Method buttonMethod = ReflectionHelper.method(1651361350075355656L, lambdaKey);
                                    JButton button;
                                    try {
                                        button = (JButton) buttonMethod.invoke(null, buttonArgs);
                                    } catch (InvocationTargetException error) {
                                        throw error.getTargetException();
                                    }
                                    int width;
                                    widthDone: {
                                        IllegalArgumentException failure;
                                        IllegalArgumentException rethrown;
                                        widthFailed: {
                                            try {
                                                if (flags == null) {
                                                    break;
                                                }
                                                // width briefly holds the index. It is tested
                                                // against zero to find the first button, then
                                                // overwritten with the fixed width.
                                                width = index;
                                                if (flags == null) {
                                                    break widthDone;
                                                }
                                            } catch (IllegalArgumentException error) {
                                                try {
                                                    throw passThrough(error);
                                                } catch (IllegalArgumentException inner) {
                                                    failure = inner;
                                                    break widthFailed;
                                                }
                                            }
                                            firstOnly: {
                                                try {
                                                    try {
                                                        // Only the button at index 0 takes the next two
                                                        // calls, both invoked on this with the button, one
                                                        // after the other. Every other button goes straight
                                                        // to being collected.
                                                        if (width != 0) {
                                                            break firstOnly;
                                                        }
                                                    } catch (IllegalArgumentException error) {
                                                        failure = error;
                                                        break widthFailed;
                                                    }
                                                    Object[] firstArgs = ReflectionHelper.args(button, firstButtonKey);
                                                    Method firstMethod = ReflectionHelper.method(1651329298377324983L,
                                                            lambdaKey);
                                                    try {
                                                        firstMethod.invoke(this, firstArgs);
                                                    } catch (InvocationTargetException error) {
                                                        throw error.getTargetException();
                                                    }
                                                    Object[] setupArgs = ReflectionHelper.args(firstButtonSetupKey, button);
                                                    Method setupMethod = ReflectionHelper.method(1651561571456937375L,
                                                            lambdaKey);
                                                    try {
                                                        setupMethod.invoke(this, setupArgs);
                                                    } catch (InvocationTargetException error) {
                                                        throw error.getTargetException();
                                                    }
                                                } catch (IllegalArgumentException error) {
                                                    rethrown = error;
                                                    throw passThrough(rethrown);
                                                }
                                            }
                                            // The button is added to the buttons list through a
                                            // reflective call on that list.
                                            Object[] addArgs = ReflectionHelper.args(button);
                                            Method addMethod = ReflectionHelper.method(1540902765799495878L,
                                                    lambdaKey);
                                            try {
                                                addMethod.invoke(buttons, addArgs);
                                            } catch (InvocationTargetException error) {
                                                throw error.getTargetException();
                                            }
                                            // Every role button gets the same preferred and
                                            // maximum width of 286 scaled pixels.
                                            width = JBUI.scale(286);
                                            break widthDone;
                                        }
                                        try {
                                            throw passThrough(failure);
                                        } catch (IllegalArgumentException error) {
                                            rethrown = error;
                                        }
                                        throw passThrough(rethrown);
                                    }
                                    int buttonWidth = width;
                                    // Each role button has a fixed height of 46 scaled pixels.
                                    int buttonHeight = JBUI.scale(46);
                                    next: {
                                        gapDone: {
                                            IllegalArgumentException failure;
                                            try {
                                                // A minimum of -1 is GroupLayout.DEFAULT_SIZE, so
                                                // the minimum comes from the button itself.
                                                // Preferred and maximum are pinned to the fixed
                                                // size, so the button does not stretch.
                                                horizontalGroup.addComponent(button, -1, buttonWidth, buttonWidth);
                                                verticalGroup.addComponent(button, -1, buttonHeight, buttonHeight);
                                                if (flags == null) {
                                                    break next;
                                                }
                                                int position = index;
                                                Object[] totalArgs = ReflectionHelper.noArgs();
                                                Method totalMethod = ReflectionHelper.method(1546003772056870314L,
                                                        lambdaKey);
                                                int total;
                                                try {
                                                    total = (Integer) totalMethod.invoke(roles, totalArgs);
                                                } catch (InvocationTargetException error) {
                                                    throw error.getTargetException();
                                                }
                                                // No gap follows the last entry. With three entries,
                                                // gaps of 6 are added after index 0 and index 1
                                                // only, since index 2 equals total minus 1.
                                                if (position >= total - 1) {
                                                    break gapDone;
                                                }
                                            } catch (IllegalArgumentException error) {
                                                try {
                                                    throw passThrough(error);
                                                } catch (IllegalArgumentException inner) {
                                                    failure = inner;
                                                    throw passThrough(failure);
                                                }
                                            }
                                            try {
                                                verticalGroup.addGap(JBUI.scale(6));
                                                break gapDone;
                                            } catch (IllegalArgumentException error) {
                                                failure = error;
                                            }
                                            throw passThrough(failure);
                                        }
                                        // index advances only after the button and any gap are in
                                        // place.
                                        index++;
                                    }
                                    if (flags != null) {
                                        continue;
                                    }
                                }
                                // A 24 pixel gap separates the last role button from the trailing
                                // button.
                                verticalGroup.addGap(JBUI.scale(24));
                                break;
                            }
                            // The trailing button comes from a static call with a derived key. It
                            // is added after the loop and is not put into buttons.
                            Object[] continueArgs = ReflectionHelper.args(continueKey);
                            Method continueMethod = ReflectionHelper.method(1654362077948494976L, lambdaKey);
                            JButton continueButton;
                            try {
                                continueButton = (JButton) continueMethod.invoke(null, continueArgs);
                            } catch (InvocationTargetException error) {
                                throw error.getTargetException();
                            }
                            horizontalGroup.addComponent(continueButton);
                            verticalGroup.addComponent(continueButton);
                            // Closes the column with an 8 pixel gap below the trailing button.
                            verticalGroup.addGap(JBUI.scale(8));
                        }
                        // A reflective call on buttons receives an empty JButton array, and its
                        // result is used as the Component array for linkSize.
                        Object[] arrayArgs = ReflectionHelper.args(new JButton[0]);
                        Method arrayMethod = ReflectionHelper.method(1654267748094930389L, lambdaKey);
                        Object array;
                        try {
                            array = arrayMethod.invoke(buttons, arrayArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        // Axis 0 is SwingConstants.HORIZONTAL. All collected role buttons are
                        // given one common width, that of the widest.
                        layout.linkSize(0, (Component[]) array);
                        // Revalidate and repaint apply the rebuilt content once it is complete.
                        panel.revalidate();
                        panel.repaint();
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                }, listenerKey);
                Method listenMethod = ReflectionHelper.method(-5137713158515324999L, key);
                try {
                    listenMethod.invoke(holder, listenArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Runs only when key is non-negative and panel is null, as in the other builders.
                // It passes the value 3.
                if (key >= 0L && panel == null) {
                    Object[] reportArgs = ReflectionHelper.args(3);
                    Method reportMethod = ReflectionHelper.method(-5120156362767423379L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Builds and throws the failure for a null argument or null result at the given position.
    private static void reportNull(int index) {
        // Index 0 selects the argument case: one format, three arguments and an
        // IllegalArgumentException. Indices 1, 2 and 3 select the other format, two arguments and
        // an IllegalStateException. checkHolder is the caller that passes 0.
        long key = 44986061568263L;
        // When flags is null, several branches below leave early. The other comments in this
        // method follow the non-null case.
        String[] flags = ConfigFlags.flags();
        String format;
        formatChosen: {
            try {
                switch (index) {
                    case 1:
                    case 2:
                    case 3:
                        break;
                    default:
                        // The default branch covers 0 and any value outside 1 to 3.
                        format = decrypt(-574086600 - 27669, 574086600 + (char) -24208, (int) key);
                        break formatChosen;
                }
            } catch (IllegalArgumentException error) {
                throw passThrough(error);
            }
            format = decrypt(-574086600 - 27672, 574086600 + 11780, (int) key);
        }
        int argCount;
        countChosen: {
            IllegalArgumentException failure;
            try {
                // argCount starts as index and is kept that way only when flags is null. Otherwise
                // it becomes 2 for indices 1 to 3 and 3 for every other index.
                argCount = index;
                if (flags == null) {
                    break countChosen;
                }
                switch (argCount) {
                    case 1:
                    case 2:
                    case 3:
                        argCount = 2;
                        break countChosen;
                    default:
                        break;
                }
            } catch (IllegalArgumentException error) {
                try {
                    throw passThrough(error);
                } catch (IllegalArgumentException inner) {
                    failure = inner;
                    throw passThrough(failure);
                }
            }
            try {
                argCount = 3;
                break countChosen;
            } catch (IllegalArgumentException error) {
                failure = error;
            }
            throw passThrough(failure);
        }
        Object[] args;
        argsFilled: {
            IllegalArgumentException failure;
            lastArg: {
                IllegalArgumentException inner;
                handled: {
                    try {
                        // The array is sized from argCount. args[2] is written only in the default
                        // case, the same case that sized the array to 3.
                        args = new Object[argCount];
                        if (flags == null) {
                            break argsFilled;
                        }
                        // Indices 1 to 3 jump to the other first argument. Every other index takes
                        // the one written just below.
                        switch (index) {
                            case 1:
                            case 2:
                            case 3:
                                break lastArg;
                            default:
                                break;
                        }
                    } catch (IllegalArgumentException error) {
                        try {
                            throw passThrough(error);
                        } catch (IllegalArgumentException caught) {
                            inner = caught;
                            break handled;
                        }
                    }
                    try {
                        try {
                            args[0] = decrypt(-574086600 - 27671, -574086600 + -(char) -24594, (int) key);
                            if (flags == null) {
                                break lastArg;
                            }
                            break argsFilled;
                        } catch (IllegalArgumentException error) {
                            inner = error;
                        }
                    } catch (IllegalArgumentException error) {
                        failure = error;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(inner);
                } catch (IllegalArgumentException error) {
                    failure = error;
                    throw passThrough(failure);
                }
            }
            try {
                args[0] = decrypt(-574086600 - 27666, -574086600 - 15279, (int) key);
                break argsFilled;
            } catch (IllegalArgumentException error) {
                failure = error;
            }
            throw passThrough(failure);
        }
        argsDone: {
            IllegalArgumentException failure;
            thirdCase: {
                IllegalArgumentException inner;
                valueHandled: {
                    secondCase: {
                        IllegalArgumentException nested;
                        firstHandled: {
                            try {
                                // Each index gets its own second argument. Indices 1, 2 and 3 each
                                // pick a different table entry, and any other index gets a fourth.
                                switch (index) {
                                    case 1:
                                        break;
                                    case 2:
                                        break secondCase;
                                    case 3:
                                        break thirdCase;
                                    default:
                                        args[1] = decrypt(-574086600 - 27665, 574086600 + 8826, (int) key);
                                        if (flags == null) {
                                            break;
                                        }
                                        break argsDone;
                                }
                            } catch (IllegalArgumentException error) {
                                try {
                                    throw passThrough(error);
                                } catch (IllegalArgumentException caught) {
                                    nested = caught;
                                    break firstHandled;
                                }
                            }
                            try {
                                try {
                                    args[1] = decrypt(-574086600 - 27668, -574086600 - 26878, (int) key);
                                    if (flags == null) {
                                        break secondCase;
                                    }
                                    break argsDone;
                                } catch (IllegalArgumentException error) {
                                    nested = error;
                                }
                            } catch (IllegalArgumentException error) {
                                inner = error;
                                break valueHandled;
                            }
                        }
                        try {
                            throw passThrough(nested);
                        } catch (IllegalArgumentException error) {
                            inner = error;
                            break valueHandled;
                        }
                    }
                    try {
                        try {
                            args[1] = decrypt(-574086600 - 27667, 574086600 + (char) -25869, (int) key);
                            if (flags == null) {
                                break thirdCase;
                            }
                            break argsDone;
                        } catch (IllegalArgumentException error) {
                            inner = error;
                        }
                    } catch (IllegalArgumentException error) {
                        failure = error;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(inner);
                } catch (IllegalArgumentException error) {
                    failure = error;
                    throw passThrough(failure);
                }
            }
            try {
                args[1] = decrypt(-574086600 - 27662, 574086600 + 11888, (int) key);
                break argsDone;
            } catch (IllegalArgumentException error) {
                failure = error;
            }
            throw passThrough(failure);
        }
        try {
            // The third argument exists only for the default case, matching the three-slot array
            // built for it.
            switch (index) {
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    args[2] = decrypt(-574086600 - 27661, 574086600 + 18145, (int) key);
                    break;
            }
        } catch (IllegalArgumentException error) {
            try {
                throw passThrough(error);
            } catch (IllegalArgumentException inner) {
                throw passThrough(inner);
            }
        }
        RuntimeException exception;
        built: {
            String message;
            try {
                // String.format fills the chosen format with the collected arguments. Indices 1 to
                // 3 then lead to IllegalStateException, and any other index to
                // IllegalArgumentException.
                message = String.format(format, args);
                switch (index) {
                    case 1:
                    case 2:
                    case 3:
                        break;
                    default:
                        exception = new IllegalArgumentException(message);
                        break built;
                }
            } catch (IllegalArgumentException error) {
                throw passThrough(error);
            }
            exception = new IllegalStateException(message);
        }
        // Every path through this method ends by throwing, so it never returns normally.
        throw exception;
    }

    /**
     * Returns the exception it is given. throw passThrough(e) therefore rethrows e unchanged, with
     * its original stack trace.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decodes one entry of the string table on first use and caches the result.
    private static String decrypt(int id, int salt, int key) {
        // The slot is the low 16 bits of id XOR key XOR a constant. Callers must pass an id and
        // key that combine to a value below 10, the length of both tables, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        int slot = (id ^ key ^ 0xffff8f25) & 0xffff;
        // Each slot is decoded once and then cached. Later calls for the same slot return the
        // cached string, whatever salt they pass.
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            // The low byte of the first encoded char picks a shift from a fixed mapping. Values 0
            // to 254 are listed explicitly and 255 falls to the default.
            switch (chars[0] & 0xff) {
                case 0: shift = 96; break;
                case 1: shift = 191; break;
                case 2: shift = 35; break;
                case 3: shift = 3; break;
                case 4: shift = 61; break;
                case 5: shift = 78; break;
                case 6: shift = 69; break;
                case 7: shift = 185; break;
                case 8: shift = 140; break;
                case 9: shift = 43; break;
                case 10: shift = 112; break;
                case 11: shift = 149; break;
                case 12: shift = 198; break;
                case 13: shift = 143; break;
                case 14: shift = 30; break;
                case 15: shift = 234; break;
                case 16: shift = 177; break;
                case 17: shift = 251; break;
                case 18: shift = 102; break;
                case 19: shift = 48; break;
                case 20: shift = 82; break;
                case 21: shift = 94; break;
                case 22: shift = 154; break;
                case 23: shift = 129; break;
                case 24: shift = 181; break;
                case 25: shift = 176; break;
                case 26: shift = 252; break;
                case 27: shift = 205; break;
                case 28: shift = 203; break;
                case 29: shift = 136; break;
                case 30: shift = 106; break;
                case 31: shift = 221; break;
                case 32: shift = 71; break;
                case 33: shift = 27; break;
                case 34: shift = 28; break;
                case 35: shift = 80; break;
                case 36: shift = 255; break;
                case 37: shift = 254; break;
                case 38: shift = 114; break;
                case 39: shift = 18; break;
                case 40: shift = 98; break;
                case 41: shift = 135; break;
                case 42: shift = 63; break;
                case 43: shift = 250; break;
                case 44: shift = 99; break;
                case 45: shift = 227; break;
                case 46: shift = 42; break;
                case 47: shift = 161; break;
                case 48: shift = 224; break;
                case 49: shift = 60; break;
                case 50: shift = 134; break;
                case 51: shift = 158; break;
                case 52: shift = 192; break;
                case 53: shift = 159; break;
                case 54: shift = 241; break;
                case 55: shift = 240; break;
                case 56: shift = 55; break;
                case 57: shift = 7; break;
                case 58: shift = 148; break;
                case 59: shift = 59; break;
                case 60: shift = 93; break;
                case 61: shift = 109; break;
                case 62: shift = 21; break;
                case 63: shift = 127; break;
                case 64: shift = 151; break;
                case 65: shift = 11; break;
                case 66: shift = 187; break;
                case 67: shift = 220; break;
                case 68: shift = 193; break;
                case 69: shift = 111; break;
                case 70: shift = 16; break;
                case 71: shift = 199; break;
                case 72: shift = 20; break;
                case 73: shift = 208; break;
                case 74: shift = 245; break;
                case 75: shift = 125; break;
                case 76: shift = 53; break;
                case 77: shift = 183; break;
                case 78: shift = 168; break;
                case 79: shift = 232; break;
                case 80: shift = 229; break;
                case 81: shift = 145; break;
                case 82: shift = 180; break;
                case 83: shift = 118; break;
                case 84: shift = 216; break;
                case 85: shift = 175; break;
                case 86: shift = 215; break;
                case 87: shift = 120; break;
                case 88: shift = 142; break;
                case 89: shift = 24; break;
                case 90: shift = 124; break;
                case 91: shift = 225; break;
                case 92: shift = 137; break;
                case 93: shift = 115; break;
                case 94: shift = 139; break;
                case 95: shift = 52; break;
                case 96: shift = 0; break;
                case 97: shift = 105; break;
                case 98: shift = 90; break;
                case 99: shift = 217; break;
                case 100: shift = 100; break;
                case 101: shift = 56; break;
                case 102: shift = 236; break;
                case 103: shift = 174; break;
                case 104: shift = 237; break;
                case 105: shift = 47; break;
                case 106: shift = 206; break;
                case 107: shift = 150; break;
                case 108: shift = 117; break;
                case 109: shift = 230; break;
                case 110: shift = 204; break;
                case 111: shift = 13; break;
                case 112: shift = 218; break;
                case 113: shift = 121; break;
                case 114: shift = 1; break;
                case 115: shift = 81; break;
                case 116: shift = 144; break;
                case 117: shift = 157; break;
                case 118: shift = 226; break;
                case 119: shift = 248; break;
                case 120: shift = 179; break;
                case 121: shift = 128; break;
                case 122: shift = 12; break;
                case 123: shift = 6; break;
                case 124: shift = 214; break;
                case 125: shift = 242; break;
                case 126: shift = 146; break;
                case 127: shift = 162; break;
                case 128: shift = 130; break;
                case 129: shift = 70; break;
                case 130: shift = 85; break;
                case 131: shift = 173; break;
                case 132: shift = 86; break;
                case 133: shift = 132; break;
                case 134: shift = 213; break;
                case 135: shift = 166; break;
                case 136: shift = 87; break;
                case 137: shift = 253; break;
                case 138: shift = 184; break;
                case 139: shift = 172; break;
                case 140: shift = 110; break;
                case 141: shift = 79; break;
                case 142: shift = 223; break;
                case 143: shift = 65; break;
                case 144: shift = 247; break;
                case 145: shift = 243; break;
                case 146: shift = 138; break;
                case 147: shift = 45; break;
                case 148: shift = 201; break;
                case 149: shift = 4; break;
                case 150: shift = 131; break;
                case 151: shift = 228; break;
                case 152: shift = 197; break;
                case 153: shift = 209; break;
                case 154: shift = 182; break;
                case 155: shift = 196; break;
                case 156: shift = 5; break;
                case 157: shift = 103; break;
                case 158: shift = 122; break;
                case 159: shift = 123; break;
                case 160: shift = 51; break;
                case 161: shift = 165; break;
                case 162: shift = 219; break;
                case 163: shift = 222; break;
                case 164: shift = 244; break;
                case 165: shift = 190; break;
                case 166: shift = 169; break;
                case 167: shift = 33; break;
                case 168: shift = 92; break;
                case 169: shift = 77; break;
                case 170: shift = 76; break;
                case 171: shift = 152; break;
                case 172: shift = 19; break;
                case 173: shift = 17; break;
                case 174: shift = 84; break;
                case 175: shift = 95; break;
                case 176: shift = 75; break;
                case 177: shift = 22; break;
                case 178: shift = 58; break;
                case 179: shift = 38; break;
                case 180: shift = 141; break;
                case 181: shift = 67; break;
                case 182: shift = 66; break;
                case 183: shift = 15; break;
                case 184: shift = 54; break;
                case 185: shift = 46; break;
                case 186: shift = 37; break;
                case 187: shift = 170; break;
                case 188: shift = 39; break;
                case 189: shift = 207; break;
                case 190: shift = 171; break;
                case 191: shift = 188; break;
                case 192: shift = 62; break;
                case 193: shift = 231; break;
                case 194: shift = 2; break;
                case 195: shift = 246; break;
                case 196: shift = 36; break;
                case 197: shift = 34; break;
                case 198: shift = 211; break;
                case 199: shift = 163; break;
                case 200: shift = 104; break;
                case 201: shift = 202; break;
                case 202: shift = 50; break;
                case 203: shift = 155; break;
                case 204: shift = 164; break;
                case 205: shift = 108; break;
                case 206: shift = 9; break;
                case 207: shift = 83; break;
                case 208: shift = 178; break;
                case 209: shift = 74; break;
                case 210: shift = 116; break;
                case 211: shift = 29; break;
                case 212: shift = 249; break;
                case 213: shift = 23; break;
                case 214: shift = 212; break;
                case 215: shift = 156; break;
                case 216: shift = 189; break;
                case 217: shift = 49; break;
                case 218: shift = 31; break;
                case 219: shift = 239; break;
                case 220: shift = 113; break;
                case 221: shift = 32; break;
                case 222: shift = 210; break;
                case 223: shift = 194; break;
                case 224: shift = 238; break;
                case 225: shift = 57; break;
                case 226: shift = 10; break;
                case 227: shift = 133; break;
                case 228: shift = 72; break;
                case 229: shift = 91; break;
                case 230: shift = 89; break;
                case 231: shift = 153; break;
                case 232: shift = 126; break;
                case 233: shift = 147; break;
                case 234: shift = 68; break;
                case 235: shift = 8; break;
                case 236: shift = 44; break;
                case 237: shift = 160; break;
                case 238: shift = 97; break;
                case 239: shift = 88; break;
                case 240: shift = 233; break;
                case 241: shift = 26; break;
                case 242: shift = 107; break;
                case 243: shift = 73; break;
                case 244: shift = 41; break;
                case 245: shift = 14; break;
                case 246: shift = 119; break;
                case 247: shift = 25; break;
                case 248: shift = 167; break;
                case 249: shift = 40; break;
                case 250: shift = 200; break;
                case 251: shift = 195; break;
                case 252: shift = 64; break;
                case 253: shift = 101; break;
                case 254: shift = 186; break;
                default: shift = 235; break;
            }
            int mixed;
            // The even key comes from bits 0 to 7 of salt XOR key, minus the shift, wrapped into 0
            // to 255. For a low byte of 10 and a shift of 35, 10 minus 35 gives -25, which becomes
            // 231.
            int evenKey = ((mixed = salt ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key uses bits 8 to 15 of the same mixed value, with the same subtraction and
            // wrap.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys. After each char, its key is
            // rotated right by three within eight bits and XORed with the char just produced, so
            // each output depends on all earlier chars of the same parity. For a key of 1, the
            // rotation gives 32.
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                char current = chars[index];
                if (parity == 0) {
                    chars[index] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interned so that repeated lookups and equal literals share one String instance.
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    /**
     * The cast to the type parameter T is unchecked and erased, so the original Throwable is
     * thrown as is, checked or not, without a throws clause at the call site. The RuntimeException
     * return value never exists. It only lets callers write throw rethrow$(t), so the compiler
     * sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
