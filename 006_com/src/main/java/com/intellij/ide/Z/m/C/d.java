package com.intellij.ide.Z.m.C;

import com.intellij.ui.components.JBPanel;
import com.jetbrains.codeWithMe.model.l;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class d<T extends JBPanel<?>> extends A<com.intellij.ide.Z.m.Z.o> {
    @NotNull
    private final T A_2;
    @NotNull
    private final JComponent o;
    @Nullable
    private final JComponent B;
    @Nullable
    private final Consumer<com.intellij.ide.Z.m.Z.Z<com.intellij.ide.Z.R.g>> H;
    private final boolean f;
    private static final String[] encodedStrings;
    private static final String[] decodedCache;

    static {
        // The string table is packed into two blocks, each unmasked with its own key.
        String[] strings = new String[17];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\n';
        int position = -1;
        int blockKey = 36;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do {
                int step;
                switch (j % 7) {
                    case 0: {
                        step = 94;
                        break;
                    }
                    case 1: {
                        step = 112;
                        break;
                    }
                    case 2: {
                        step = 58;
                        break;
                    }
                    case 3: {
                        step = 106;
                        break;
                    }
                    case 4: {
                        step = 19;
                        break;
                    }
                    case 5: {
                        step = 106;
                        break;
                    }
                    default: {
                        step = 109;
                    }
                }
                chars[j] = (char) (chars[j] ^ (blockKey ^ step));
                j++;
            } while (j < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            blockKey = 114;
            lastBlock = true;
        }
        encodedStrings = strings;
        decodedCache = new String[17];
    }

    d(@NotNull com.intellij.ide.Z.m.q optionsSource,
                 @NotNull com.intellij.ide.Z.m.Z.o source,
                 @NotNull JBPanel contentPanel,
                 @NotNull JComponent cardContainer,
                 long key,
                 @Nullable JComponent secondaryComponent,
                 @Nullable Consumer<com.intellij.ide.Z.m.Z.Z<com.intellij.ide.Z.R.g>> onSwitch,
                 boolean expanded) {
        super(source, key ^ 0x12b387398571L);
        if (optionsSource == null) {
            Z(0);
        }
        if (source == null) {
            Z(1);
        }
        if (contentPanel == null) {
            Z(2);
        }
        if (cardContainer == null) {
            Z(3);
        }
        this.A_2 = (T) contentPanel;
        this.o = cardContainer;
        this.B = secondaryComponent;
        this.H = onSwitch;
        this.f = expanded;
    }

    @NotNull
    JBPanel C(long key) {
        try {
            JBPanel panel = (JBPanel) l.c(2571592323626465303L, key).get(this);
            if (key > 0L && panel == null) {
                Object[] args = l.a(4);
                Method method = l.d(2575585520184679168L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    void m(short s, char c, int key) {
        try {
            long k = (long) s << 48 | (long) c << 48 >>> 16 | (long) key << 32 >>> 32;
            long listenerKey = k ^ 0xffe035b4abfL;
            String[] b = A.C();
            CardLayout cardLayout = new CardLayout();
            setLayout(cardLayout);
            add(((com.intellij.ide.Z.R.g) l.c(351252140909503506L, k).get(null)).name(),
                    (JBPanel) l.c(389655779217530575L, k).get(this));
            if (b != null && l.c(389732790440011527L, k).getBoolean(this)) {
                JComponent jComponent = (JComponent) l.c(389776075493466219L, k).get(this);
                if (c >= 0) {
                    if (jComponent != (JBPanel) l.c(389655779217530575L, k).get(this)) {
                        add(((com.intellij.ide.Z.R.g) l.c(350735851845135232L, k).get(null)).name(),
                                (JComponent) l.c(389776075493466219L, k).get(this));
                    }
                    if (key <= 0) {
                        return;
                    }
                    jComponent = (JComponent) l.c(389330956623384238L, k).get(this);
                }
                if (key >= 0 && jComponent != null) {
                    add(decodeString(49413390 + 6587, -49413390 - 32735, (int) k),
                            (JComponent) l.c(389330956623384238L, k).get(this));
                }
            }
            com.intellij.ide.Z.m.Z.o source = (com.intellij.ide.Z.m.Z.o) l.c(332879529497098609L, k).get(this);
            Object[] args = l.a(l.c(326580449745457265L, k).get(null), (Consumer<com.intellij.ide.Z.m.Z.Z>) z -> {
                try {
                    long lambdaKey = 27351586791184L;
                    long checkKey = lambdaKey ^ 0x240ff6c6466dL;
                    long showKey = lambdaKey ^ 0x3b4a31a1ec18L;
                    long stateKey = lambdaKey ^ 0x337483f056d7L;
                    String[] flags = A.C();
                    cards: {
                        Object value = z;
                        if (flags != null) {
                            Object[] checkArgs = l.a(checkKey);
                            Method check = l.d(6713778629646802450L, lambdaKey);
                            boolean matches;
                            try {
                                matches = (Boolean) check.invoke(z, checkArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (matches) {
                                if ((JComponent) l.c(6681123154740828017L, lambdaKey).get(this) != null) {
                                    Object[] showArgs = l.a(showKey, this, cardLayout,
                                            decodeString(1235072610 - 26443, -1235072610 - -(char) -24172, (int) lambdaKey),
                                            l.c(6681123154740828017L, lambdaKey).get(this),
                                            l.c(6680997160887058136L, lambdaKey).getBoolean(this));
                                    Method show = l.d(6681191521454620647L, lambdaKey);
                                    try {
                                        show.invoke(null, showArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } else {
                                    String cardName = ((com.intellij.ide.Z.R.g) l.c(6701591108414012877L, lambdaKey).get(null)).name();
                                    JBPanel panel = (JBPanel) l.c(6680920381695395600L, lambdaKey).get(this);
                                    boolean expanded = l.c(6680997160887058136L, lambdaKey).getBoolean(this);
                                    Object[] showArgs = l.a(showKey, this, cardLayout, cardName, panel, expanded);
                                    Method show = l.d(6681191521454620647L, lambdaKey);
                                    try {
                                        show.invoke(null, showArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                break cards;
                            }
                            Object[] stateArgs = l.a(stateKey);
                            Method getState = l.d(6713483060106491558L, lambdaKey);
                            try {
                                value = getState.invoke(z, stateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        com.intellij.ide.Z.R.g state = (com.intellij.ide.Z.R.g) value;
                        if (state == null) {
                            break cards;
                        }
                        switch (((int[]) l.c(6681292557614566971L, lambdaKey).get(null))[state.ordinal()]) {
                            case 1: {
                                Object[] showArgs = l.a(showKey, this, cardLayout,
                                        ((com.intellij.ide.Z.R.g) l.c(6701591108414012877L, lambdaKey).get(null)).name(),
                                        l.c(6680920381695395600L, lambdaKey).get(this),
                                        l.c(6680997160887058136L, lambdaKey).getBoolean(this));
                                Method show = l.d(6681191521454620647L, lambdaKey);
                                try {
                                    show.invoke(null, showArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (flags != null) {
                                    break;
                                }
                            }
                            case 2: {
                                if (flags != null && (JComponent) l.c(6681075941505284532L, lambdaKey).get(this)
                                        != (JBPanel) l.c(6680920381695395600L, lambdaKey).get(this)) {
                                    Object[] showArgs = l.a(showKey, this, cardLayout,
                                            ((com.intellij.ide.Z.R.g) l.c(6701672953871233631L, lambdaKey).get(null)).name(),
                                            l.c(6681075941505284532L, lambdaKey).get(this),
                                            l.c(6680997160887058136L, lambdaKey).getBoolean(this));
                                    Method show = l.d(6681191521454620647L, lambdaKey);
                                    try {
                                        show.invoke(null, showArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    break;
                                }
                                String cardName = ((com.intellij.ide.Z.R.g) l.c(6701591108414012877L, lambdaKey).get(null)).name();
                                JBPanel panel = (JBPanel) l.c(6680920381695395600L, lambdaKey).get(this);
                                boolean expanded = l.c(6680997160887058136L, lambdaKey).getBoolean(this);
                                Object[] showArgs = l.a(showKey, this, cardLayout, cardName, panel, expanded);
                                Method show = l.d(6681191521454620647L, lambdaKey);
                                try {
                                    show.invoke(null, showArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                    Consumer consumer = (Consumer) l.c(6681315100410070120L, lambdaKey).get(this);
                    if (flags != null) {
                        if (consumer == null) {
                            return;
                        }
                        consumer = (Consumer) l.c(6681315100410070120L, lambdaKey).get(this);
                    }
                    Object[] acceptArgs = l.a(z);
                    Method accept = l.d(6804986705730997360L, lambdaKey);
                    try {
                        accept.invoke(consumer, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, listenerKey);
            Method method = l.d(359492901291473911L, k);
            try {
                method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void C(long k, @NotNull JComponent jComponent, @NotNull CardLayout cardLayout, @NotNull String cardName, @NotNull JComponent mainPanelHolder, boolean expanded) {
        try {
            String[] b = A.C();
            if (k > 0L && jComponent == null) {
                Object[] args = l.a(5);
                Method method = l.d(-5719239409725749217L, k);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (k >= 0L && cardLayout == null) {
                Object[] args = l.a(6);
                Method method = l.d(-5719239409725749217L, k);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (k > 0L && cardName == null) {
                Object[] args = l.a(7);
                Method method = l.d(-5719239409725749217L, k);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (k > 0L && mainPanelHolder == null) {
                Object[] args = l.a(8);
                Method method = l.d(-5719239409725749217L, k);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (k <= 0L) {
                return;
            }
            if (expanded) {
                cardLayout.show(jComponent, cardName);
                if (b != null) {
                    return;
                }
            }
            jComponent.removeAll();
            jComponent.add(cardName, mainPanelHolder);
            jComponent.revalidate();
            jComponent.repaint();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Throws the failure for a missing required value; index 4 is reported as an illegal state.
    private static void Z(int index) {
        long k = 49380454094660L;
        String[] b = A.C();
        String errorFormat;
        switch (index) {
            case 4: {
                errorFormat = decodeString(1215149970 - (char) -4015, 1215149970 - (char) -10061, (int) k);
                break;
            }
            default: {
                errorFormat = decodeString(1215149970 - (char) -4014, -1215018900 + -(char) -3443, (int) k);
            }
        }
        int errorParamCount = index;
        if (b != null) {
            switch (index) {
                case 4: {
                    errorParamCount = 2;
                    break;
                }
                default: {
                    errorParamCount = 3;
                }
            }
        }
        Object[] errorParams = new Object[errorParamCount];
        if (b != null) {
            switch (index) {
                case 1: {
                    errorParams[0] = decodeString(1215149970 - (char) -4021, -1215149970 - -(char) -16387, (int) k);
                    break;
                }
                case 2: {
                    errorParams[0] = decodeString(1215149970 - (char) -4018, -1215018900 + -(char) -4954, (int) k);
                    break;
                }
                case 3: {
                    errorParams[0] = decodeString(1215149970 - (char) -4019, -1215018900 + -(char) -5572, (int) k);
                    break;
                }
                case 4: {
                    errorParams[0] = decodeString(1215149970 - (char) -4024, -1215018900 + -(char) -3568, (int) k);
                    break;
                }
                case 5: {
                    errorParams[0] = decodeString(1215149970 - (char) -4025, -1215149970 - -(char) -7898, (int) k);
                    break;
                }
                case 6: {
                    errorParams[0] = decodeString(1215149970 - (char) -4022, -1215149970 - -(char) -17216, (int) k);
                    break;
                }
                case 7: {
                    errorParams[0] = decodeString(1215149970 - (char) -4023, -1215018900 + -(char) -9273, (int) k);
                    break;
                }
                case 8: {
                    errorParams[0] = decodeString(1215149970 - (char) -4028, -1215149970 - -(char) -14013, (int) k);
                    break;
                }
                default: {
                    errorParams[0] = decodeString(1215149970 - (char) -4020, -1215149970 - -(char) -4711, (int) k);
                }
            }
        }
        switch (index) {
            default: {
                errorParams[1] = decodeString(1215149970 - (char) -4029, 1215149970 - (char) -9602, (int) k);
                if (b != null) break;
            }
            case 4: {
                errorParams[1] = decodeString(1215149970 - (char) -4026, -1215018900 + -(char) -11127, (int) k);
            }
        }
        switch (index) {
            default: {
                errorParams[2] = decodeString(1215149970 - (char) -4027, -1215018900 + -(char) -5860, (int) k);
                if (b != null) break;
            }
            case 4: {
                if (b != null) break;
            }
            case 5:
            case 6:
            case 7:
            case 8: {
                errorParams[2] = decodeString(1215149970 - (char) -4032, 1215149970 - (char) -12023, (int) k);
            }
        }
        String message = String.format(errorFormat, errorParams);
        RuntimeException exception;
        switch (index) {
            case 4: {
                exception = new IllegalStateException(message);
                break;
            }
            default: {
                exception = new IllegalArgumentException(message);
            }
        }
        throw exception;
    }

    private static String decodeString(int id, int salt, int key) {
        String s;
        int slot = (id ^ key ^ 0x1006) & 0xFFFF;
        if (decodedCache[slot] == null) {
            s = encodedStrings[slot];
            char[] cc = s.toCharArray();
            int mask = 0;
            switch (cc[0] & 0xFF) {
                case 0: {
                    mask = 22;
                    break;
                }
                case 1: {
                    mask = 95;
                    break;
                }
                case 2: {
                    mask = 54;
                    break;
                }
                case 3: {
                    mask = 138;
                    break;
                }
                case 4: {
                    mask = 200;
                    break;
                }
                case 5: {
                    mask = 244;
                    break;
                }
                case 6: {
                    mask = 123;
                    break;
                }
                case 7: {
                    mask = 9;
                    break;
                }
                case 8: {
                    mask = 224;
                    break;
                }
                case 9: {
                    mask = 119;
                    break;
                }
                case 10: {
                    mask = 180;
                    break;
                }
                case 11: {
                    mask = 35;
                    break;
                }
                case 12: {
                    mask = 59;
                    break;
                }
                case 13: {
                    mask = 58;
                    break;
                }
                case 14: {
                    mask = 137;
                    break;
                }
                case 15: {
                    mask = 28;
                    break;
                }
                case 16: {
                    mask = 84;
                    break;
                }
                case 17: {
                    mask = 25;
                    break;
                }
                case 18: {
                    mask = 86;
                    break;
                }
                case 19: {
                    mask = 69;
                    break;
                }
                case 20: {
                    mask = 24;
                    break;
                }
                case 21: {
                    mask = 6;
                    break;
                }
                case 22: {
                    mask = 203;
                    break;
                }
                case 23: {
                    mask = 76;
                    break;
                }
                case 24: {
                    mask = 8;
                    break;
                }
                case 25: {
                    mask = 186;
                    break;
                }
                case 26: {
                    mask = 12;
                    break;
                }
                case 27: {
                    mask = 149;
                    break;
                }
                case 28: {
                    mask = 53;
                    break;
                }
                case 29: {
                    mask = 87;
                    break;
                }
                case 30: {
                    mask = 217;
                    break;
                }
                case 31: {
                    mask = 250;
                    break;
                }
                case 32: {
                    mask = 198;
                    break;
                }
                case 33: {
                    mask = 209;
                    break;
                }
                case 34: {
                    mask = 139;
                    break;
                }
                case 35: {
                    mask = 104;
                    break;
                }
                case 36: {
                    mask = 85;
                    break;
                }
                case 37: {
                    mask = 55;
                    break;
                }
                case 38: {
                    mask = 156;
                    break;
                }
                case 39: {
                    mask = 157;
                    break;
                }
                case 40: {
                    mask = 101;
                    break;
                }
                case 41: {
                    mask = 158;
                    break;
                }
                case 42: {
                    mask = 10;
                    break;
                }
                case 43: {
                    mask = 134;
                    break;
                }
                case 44: {
                    mask = 173;
                    break;
                }
                case 45: {
                    mask = 238;
                    break;
                }
                case 46: {
                    mask = 239;
                    break;
                }
                case 47: {
                    mask = 96;
                    break;
                }
                case 48: {
                    mask = 26;
                    break;
                }
                case 49: {
                    mask = 108;
                    break;
                }
                case 50: {
                    mask = 228;
                    break;
                }
                case 51: {
                    mask = 124;
                    break;
                }
                case 52: {
                    mask = 30;
                    break;
                }
                case 53: {
                    mask = 16;
                    break;
                }
                case 54: {
                    mask = 213;
                    break;
                }
                case 55: {
                    mask = 246;
                    break;
                }
                case 56: {
                    mask = 222;
                    break;
                }
                case 57: {
                    mask = 204;
                    break;
                }
                case 58: {
                    mask = 20;
                    break;
                }
                case 59: {
                    mask = 135;
                    break;
                }
                case 60: {
                    mask = 163;
                    break;
                }
                case 61: {
                    mask = 93;
                    break;
                }
                case 62: {
                    mask = 221;
                    break;
                }
                case 63: {
                    mask = 121;
                    break;
                }
                case 64: {
                    mask = 245;
                    break;
                }
                case 65: {
                    mask = 103;
                    break;
                }
                case 66: {
                    mask = 148;
                    break;
                }
                case 67: {
                    mask = 111;
                    break;
                }
                case 68: {
                    mask = 107;
                    break;
                }
                case 69: {
                    mask = 67;
                    break;
                }
                case 70: {
                    mask = 247;
                    break;
                }
                case 71: {
                    mask = 141;
                    break;
                }
                case 72: {
                    mask = 187;
                    break;
                }
                case 73: {
                    mask = 206;
                    break;
                }
                case 74: {
                    mask = 218;
                    break;
                }
                case 75: {
                    mask = 116;
                    break;
                }
                case 76: {
                    mask = 56;
                    break;
                }
                case 77: {
                    mask = 98;
                    break;
                }
                case 78: {
                    mask = 207;
                    break;
                }
                case 79: {
                    mask = 7;
                    break;
                }
                case 80: {
                    mask = 19;
                    break;
                }
                case 81: {
                    mask = 112;
                    break;
                }
                case 82: {
                    mask = 75;
                    break;
                }
                case 83: {
                    mask = 184;
                    break;
                }
                case 84: {
                    mask = 196;
                    break;
                }
                case 85: {
                    mask = 64;
                    break;
                }
                case 86: {
                    mask = 161;
                    break;
                }
                case 87: {
                    mask = 41;
                    break;
                }
                case 88: {
                    mask = 129;
                    break;
                }
                case 89: {
                    mask = 89;
                    break;
                }
                case 90: {
                    mask = 178;
                    break;
                }
                case 91: {
                    mask = 132;
                    break;
                }
                case 92: {
                    mask = 160;
                    break;
                }
                case 93: {
                    mask = 72;
                    break;
                }
                case 94: {
                    mask = 73;
                    break;
                }
                case 95: {
                    mask = 3;
                    break;
                }
                case 96: {
                    mask = 241;
                    break;
                }
                case 97: {
                    mask = 78;
                    break;
                }
                case 98: {
                    mask = 5;
                    break;
                }
                case 99: {
                    mask = 91;
                    break;
                }
                case 100: {
                    mask = 215;
                    break;
                }
                case 101: {
                    mask = 61;
                    break;
                }
                case 102: {
                    mask = 174;
                    break;
                }
                case 103: {
                    mask = 154;
                    break;
                }
                case 104: {
                    mask = 147;
                    break;
                }
                case 105: {
                    mask = 167;
                    break;
                }
                case 106: {
                    mask = 80;
                    break;
                }
                case 107: {
                    mask = 62;
                    break;
                }
                case 108: {
                    mask = 100;
                    break;
                }
                case 109: {
                    mask = 0;
                    break;
                }
                case 110: {
                    mask = 105;
                    break;
                }
                case 111: {
                    mask = 194;
                    break;
                }
                case 112: {
                    mask = 27;
                    break;
                }
                case 113: {
                    mask = 202;
                    break;
                }
                case 114: {
                    mask = 21;
                    break;
                }
                case 115: {
                    mask = 1;
                    break;
                }
                case 116: {
                    mask = 57;
                    break;
                }
                case 117: {
                    mask = 29;
                    break;
                }
                case 118: {
                    mask = 94;
                    break;
                }
                case 119: {
                    mask = 71;
                    break;
                }
                case 120: {
                    mask = 144;
                    break;
                }
                case 121: {
                    mask = 92;
                    break;
                }
                case 122: {
                    mask = 143;
                    break;
                }
                case 123: {
                    mask = 133;
                    break;
                }
                case 124: {
                    mask = 102;
                    break;
                }
                case 125: {
                    mask = 255;
                    break;
                }
                case 126: {
                    mask = 142;
                    break;
                }
                case 127: {
                    mask = 70;
                    break;
                }
                case 128: {
                    mask = 46;
                    break;
                }
                case 129: {
                    mask = 243;
                    break;
                }
                case 130: {
                    mask = 230;
                    break;
                }
                case 131: {
                    mask = 117;
                    break;
                }
                case 132: {
                    mask = 43;
                    break;
                }
                case 133: {
                    mask = 197;
                    break;
                }
                case 134: {
                    mask = 140;
                    break;
                }
                case 135: {
                    mask = 45;
                    break;
                }
                case 136: {
                    mask = 189;
                    break;
                }
                case 137: {
                    mask = 82;
                    break;
                }
                case 138: {
                    mask = 199;
                    break;
                }
                case 139: {
                    mask = 214;
                    break;
                }
                case 140: {
                    mask = 169;
                    break;
                }
                case 141: {
                    mask = 234;
                    break;
                }
                case 142: {
                    mask = 172;
                    break;
                }
                case 143: {
                    mask = 90;
                    break;
                }
                case 144: {
                    mask = 18;
                    break;
                }
                case 145: {
                    mask = 49;
                    break;
                }
                case 146: {
                    mask = 152;
                    break;
                }
                case 147: {
                    mask = 44;
                    break;
                }
                case 148: {
                    mask = 236;
                    break;
                }
                case 149: {
                    mask = 68;
                    break;
                }
                case 150: {
                    mask = 146;
                    break;
                }
                case 151: {
                    mask = 32;
                    break;
                }
                case 152: {
                    mask = 47;
                    break;
                }
                case 153: {
                    mask = 164;
                    break;
                }
                case 154: {
                    mask = 115;
                    break;
                }
                case 155: {
                    mask = 122;
                    break;
                }
                case 156: {
                    mask = 130;
                    break;
                }
                case 157: {
                    mask = 99;
                    break;
                }
                case 158: {
                    mask = 110;
                    break;
                }
                case 159: {
                    mask = 208;
                    break;
                }
                case 160: {
                    mask = 14;
                    break;
                }
                case 161: {
                    mask = 36;
                    break;
                }
                case 162: {
                    mask = 17;
                    break;
                }
                case 163: {
                    mask = 65;
                    break;
                }
                case 164: {
                    mask = 2;
                    break;
                }
                case 165: {
                    mask = 201;
                    break;
                }
                case 166: {
                    mask = 34;
                    break;
                }
                case 167: {
                    mask = 155;
                    break;
                }
                case 168: {
                    mask = 192;
                    break;
                }
                case 169: {
                    mask = 4;
                    break;
                }
                case 170: {
                    mask = 190;
                    break;
                }
                case 171: {
                    mask = 185;
                    break;
                }
                case 172: {
                    mask = 40;
                    break;
                }
                case 173: {
                    mask = 219;
                    break;
                }
                case 174: {
                    mask = 131;
                    break;
                }
                case 175: {
                    mask = 232;
                    break;
                }
                case 176: {
                    mask = 165;
                    break;
                }
                case 177: {
                    mask = 170;
                    break;
                }
                case 178: {
                    mask = 23;
                    break;
                }
                case 179: {
                    mask = 127;
                    break;
                }
                case 180: {
                    mask = 113;
                    break;
                }
                case 181: {
                    mask = 114;
                    break;
                }
                case 182: {
                    mask = 183;
                    break;
                }
                case 183: {
                    mask = 248;
                    break;
                }
                case 184: {
                    mask = 145;
                    break;
                }
                case 185: {
                    mask = 254;
                    break;
                }
                case 186: {
                    mask = 175;
                    break;
                }
                case 187: {
                    mask = 193;
                    break;
                }
                case 188: {
                    mask = 223;
                    break;
                }
                case 189: {
                    mask = 176;
                    break;
                }
                case 190: {
                    mask = 83;
                    break;
                }
                case 191: {
                    mask = 240;
                    break;
                }
                case 192: {
                    mask = 66;
                    break;
                }
                case 193: {
                    mask = 39;
                    break;
                }
                case 194: {
                    mask = 166;
                    break;
                }
                case 195: {
                    mask = 150;
                    break;
                }
                case 196: {
                    mask = 120;
                    break;
                }
                case 197: {
                    mask = 79;
                    break;
                }
                case 198: {
                    mask = 128;
                    break;
                }
                case 199: {
                    mask = 233;
                    break;
                }
                case 200: {
                    mask = 37;
                    break;
                }
                case 201: {
                    mask = 52;
                    break;
                }
                case 202: {
                    mask = 182;
                    break;
                }
                case 203: {
                    mask = 162;
                    break;
                }
                case 204: {
                    mask = 212;
                    break;
                }
                case 205: {
                    mask = 97;
                    break;
                }
                case 206: {
                    mask = 15;
                    break;
                }
                case 207: {
                    mask = 126;
                    break;
                }
                case 208: {
                    mask = 42;
                    break;
                }
                case 209: {
                    mask = 195;
                    break;
                }
                case 210: {
                    mask = 33;
                    break;
                }
                case 211: {
                    mask = 181;
                    break;
                }
                case 212: {
                    mask = 74;
                    break;
                }
                case 213: {
                    mask = 249;
                    break;
                }
                case 214: {
                    mask = 151;
                    break;
                }
                case 215: {
                    mask = 188;
                    break;
                }
                case 216: {
                    mask = 253;
                    break;
                }
                case 217: {
                    mask = 191;
                    break;
                }
                case 218: {
                    mask = 231;
                    break;
                }
                case 219: {
                    mask = 237;
                    break;
                }
                case 220: {
                    mask = 242;
                    break;
                }
                case 221: {
                    mask = 63;
                    break;
                }
                case 222: {
                    mask = 77;
                    break;
                }
                case 223: {
                    mask = 136;
                    break;
                }
                case 224: {
                    mask = 118;
                    break;
                }
                case 225: {
                    mask = 125;
                    break;
                }
                case 226: {
                    mask = 220;
                    break;
                }
                case 227: {
                    mask = 205;
                    break;
                }
                case 228: {
                    mask = 252;
                    break;
                }
                case 229: {
                    mask = 48;
                    break;
                }
                case 230: {
                    mask = 227;
                    break;
                }
                case 231: {
                    mask = 88;
                    break;
                }
                case 232: {
                    mask = 106;
                    break;
                }
                case 233: {
                    mask = 211;
                    break;
                }
                case 234: {
                    mask = 216;
                    break;
                }
                case 235: {
                    mask = 13;
                    break;
                }
                case 236: {
                    mask = 60;
                    break;
                }
                case 237: {
                    mask = 31;
                    break;
                }
                case 238: {
                    mask = 179;
                    break;
                }
                case 239: {
                    mask = 50;
                    break;
                }
                case 240: {
                    mask = 168;
                    break;
                }
                case 241: {
                    mask = 81;
                    break;
                }
                case 242: {
                    mask = 159;
                    break;
                }
                case 243: {
                    mask = 171;
                    break;
                }
                case 244: {
                    mask = 51;
                    break;
                }
                case 245: {
                    mask = 235;
                    break;
                }
                case 246: {
                    mask = 210;
                    break;
                }
                case 247: {
                    mask = 38;
                    break;
                }
                case 248: {
                    mask = 177;
                    break;
                }
                case 249: {
                    mask = 11;
                    break;
                }
                case 250: {
                    mask = 109;
                    break;
                }
                case 251: {
                    mask = 153;
                    break;
                }
                case 252: {
                    mask = 229;
                    break;
                }
                case 253: {
                    mask = 251;
                    break;
                }
                case 254: {
                    mask = 226;
                    break;
                }
                default: {
                    mask = 225;
                }
            }
            int k1 = salt ^ key;
            int evenKey = (k1 & 0xFF) - mask;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((k1 & 0xFFFF) >>> 8) - mask;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < cc.length; ++i) {
                if (i % 2 == 0) {
                    cc[i] = (char) (cc[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cc[i]) & 0xFF;
                    continue;
                }
                cc[i] = (char) (cc[i] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cc[i]) & 0xFF;
            }
            s = new String(cc);
            decodedCache[slot] = s.intern();
        }
        return decodedCache[slot];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
