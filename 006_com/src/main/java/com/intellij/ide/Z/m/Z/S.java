package com.intellij.ide.Z.m.Z;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.Z.C.C1;
import com.intellij.ide.Z.C.CZ;
import com.intellij.ide.Z.C.Cs;
import com.intellij.ide.Z.C.ZH;
import com.intellij.ide.Z.C.Zi;
import com.intellij.ide.Z.C.Zm;
import com.intellij.ide.Z.R.C;
import com.intellij.ide.Z.m.C2;
import com.intellij.ide.Z.m.CA;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class S {
    private static final Logger R;
    private final List<Consumer<String>> m;
    @NotNull
    private final C2 K;
    @NotNull
    private final C C;
    @NotNull
    private final com.intellij.ide.Z.G.R Z;
    @NotNull
    private final Runnable G;
    @Nullable
    private com.intellij.ide.Z.m.n B;
    private static final String[] a;
    private static final String[] b;

    // decrypts the string table and creates the logger
    static {
        long key = 65621805182784L;
        String[] decoded = new String[20];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0018';
        int offset = -1;
        chunks: while (true) {
            int seed = 36;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedValue = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedCopy = seedValue;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String value = new String(buffer).intern();
                            int limitValue = limit;
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    a = decoded;
                                    b = new String[20];
                                    R = Logger.getInstance(a(1000195170 - (char) -900, -1000195170 - -(char) -10269,
                                            (int) key));
                                    break chunks;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue chunks;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u000f';
                                    offset = -1;
                                    break;
                            }
                            seed = 91;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mask = seedValue;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] targetCopy = target;
                        int slot = position;
                        int maskValue = mask;
                        char original = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 22;
                                break;
                            case 1:
                                salt = 31;
                                break;
                            case 2:
                                salt = 51;
                                break;
                            case 3:
                                salt = 1;
                                break;
                            case 4:
                                salt = 54;
                                break;
                            case 5:
                                salt = 125;
                                break;
                            default:
                                salt = 18;
                                break;
                        }
                        targetCopy[slot] = (char) (original ^ (maskValue ^ salt));
                        index++;
                        if (seedValue != 0) {
                            pending = 1;
                            break;
                        }
                        mask = seedValue;
                        target = buffer;
                        position = seedValue;
                    }
                }
            }
        }
    }

    // the three key parameters together form the call key
    public S(@NotNull short keyHigh, @NotNull char keyMid, @NotNull C2 serviceContext,
            @NotNull com.intellij.ide.Z.G.R listener, int keyLow, @NotNull Runnable onCloseCallback) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long sessionKey = key ^ 0x4aa9b5297d3aL;
            if (serviceContext == null) {
                C(0);
            }
            if (listener == null) {
                C(1);
            }
            if (onCloseCallback == null) {
                C(2);
            }
            m = new ArrayList<>();
            K = serviceContext;
            Object[] sessionArgs = com.jetbrains.codeWithMe.model.l.a(sessionKey);
            Method sessionMethod = com.jetbrains.codeWithMe.model.l.d(-4165304505795260922L, key);
            CZ session;
            try {
                session = (CZ) sessionMethod.invoke(serviceContext, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            C = new com.intellij.ide.Z.R.u(session,
                    (ZH) com.jetbrains.codeWithMe.model.l.c(-4161792702988016561L, key).get(null));
            G = onCloseCallback;
            Z = listener;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    public com.intellij.ide.Z.m.n C(short keyHigh, char keyMid, int keyLow) {
        try {
            return (com.intellij.ide.Z.m.n) com.jetbrains.codeWithMe.model.l.c(-4279214857656183263L,
                    (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NlsSafe
    @NotNull
    public String C(long key) {
        try {
            try {
                String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
                if (key >= 0L && fullApplicationName == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(3);
                    Method reportMethod = com.jetbrains.codeWithMe.model.l.d(6293522492123321986L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return fullApplicationName;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    public String Z(long key) {
        try {
            try {
                String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
                if (key > 0L && versionName == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(4);
                    Method reportMethod = com.jetbrains.codeWithMe.model.l.d(-737143389544729584L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return versionName;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public List C_3(long key) {
        try {
            long messageKey = key ^ 0x50745d2aca08L;
            long nameKey = key ^ 0x6fcc2a2dee89L;
            long stateKey = key ^ 0x4ced186a2b9fL;
            long checkKey = key ^ 0x54a3188f285bL;
            String[] flags = g.C();
            Object[] primaryArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
                    a(-1997113590 + -(char) -31290, -1997113590 + -(char) -15528, (int) key), new Object[0]);
            Method primaryMethod = com.jetbrains.codeWithMe.model.l.d(1781745288544268161L, key);
            String primaryText;
            try {
                primaryText = (String) primaryMethod.invoke(null, primaryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AbstractAction primaryAction = new M(this, primaryText);
            String[] flagsCopy = flags;
            Object[] secondaryArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
                    a(-1997113590 + -(char) -31291, 1997113590 + (char) -14542, (int) key), new Object[0]);
            Method secondaryMethod = com.jetbrains.codeWithMe.model.l.d(1781745288544268161L, key);
            String secondaryText;
            try {
                secondaryText = (String) secondaryMethod.invoke(null, secondaryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Q secondaryAction = new Q(this, secondaryText);
            String template = a(-1997113590 + -(char) -31292, 1997113590 + (char) -11719, (int) key);
            Object[] formatValues = new Object[1];
            Object[] nameArgs = com.jetbrains.codeWithMe.model.l.a(nameKey);
            Method nameMethod = com.jetbrains.codeWithMe.model.l.d(1966271054945034189L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            formatValues[0] = name;
            Object[] tertiaryArgs = com.jetbrains.codeWithMe.model.l.a(messageKey, template, formatValues);
            Method tertiaryMethod = com.jetbrains.codeWithMe.model.l.d(1781745288544268161L, key);
            String tertiaryText;
            try {
                tertiaryText = (String) tertiaryMethod.invoke(null, tertiaryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AbstractAction tertiaryAction = new c(this, tertiaryText);
            Object holder = com.jetbrains.codeWithMe.model.l.c(1966329313710875030L, key).get(this);
            Object[] stateArgs = com.jetbrains.codeWithMe.model.l.a(stateKey);
            Method stateMethod = com.jetbrains.codeWithMe.model.l.d(1733345822625047819L, key);
            com.intellij.ide.coroutine.FileStore state;
            try {
                state = (com.intellij.ide.coroutine.FileStore) stateMethod.invoke(holder, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int actionCount;
            build: {
                noFlags: {
                    markPrimary: {
                        IllegalArgumentException e;
                        IllegalArgumentException e1;
                        rethrowSecond: {
                            IllegalArgumentException e2;
                            rethrowFirst: {
                                try {
                                    if (flagsCopy == null) {
                                        break noFlags;
                                    }
                                    if (state == null) {
                                        break markPrimary;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    try {
                                        throw a(e3);
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break rethrowFirst;
                                    }
                                }
                                try {
                                    try {
                                        Object[] checkArgs = com.jetbrains.codeWithMe.model.l.a(checkKey);
                                        Method checkMethod = com.jetbrains.codeWithMe.model.l.d(2014532882951176610L,
                                                key);
                                        try {
                                            actionCount = ((Boolean) checkMethod.invoke(state, checkArgs)).booleanValue()
                                                    ? 1 : 0;
                                        } catch (InvocationTargetException e3) {
                                            throw e3.getTargetException();
                                        }
                                        if (flagsCopy == null) {
                                            break build;
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        e2 = e3;
                                        break rethrowFirst;
                                    }
                                    if (actionCount == 0) {
                                        break markPrimary;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e = e3;
                                    break rethrowSecond;
                                }
                                try {
                                    tertiaryAction.putValue(a(-1997113590 + -(char) -31293, -1997113590 + -(char) -8139,
                                            (int) key), true);
                                    Object[] listArgs = com.jetbrains.codeWithMe.model.l.a(new Action[]{});
                                    Method listMethod = com.jetbrains.codeWithMe.model.l.d(1743177538194816870L, key);
                                    try {
                                        return (List) listMethod.invoke(null, listArgs);
                                    } catch (InvocationTargetException e3) {
                                        throw e3.getTargetException();
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    throw a(e1);
                                }
                            }
                            try {
                                throw a(e2);
                            } catch (IllegalArgumentException e3) {
                                e = e3;
                            }
                        }
                        try {
                            throw a(e);
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                        throw a(e1);
                    }
                    primaryAction.putValue(a(-1997113590 + -(char) -31286, -1997113590 + -(char) -7732, (int) key),
                            true);
                }
                actionCount = 2;
            }
            Action[] actions = new Action[actionCount];
            actions[0] = primaryAction;
            actions[1] = secondaryAction;
            Object[] listArgs = com.jetbrains.codeWithMe.model.l.a(actions);
            Method listMethod = com.jetbrains.codeWithMe.model.l.d(1743177538194816870L, key);
            try {
                return (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void C_4(short keyHigh, char keyMid, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long reportKey = key ^ 0x5cfe4ef284caL;
            long providerKey = key ^ 0x3fc2723a7321L;
            long builderKey = key ^ 0x62aa317c18feL;
            long contextKey = key ^ 0x3884d654ec2aL;
            long urlKey = key ^ 0x2033384ee8feL;
            Object tracker = com.jetbrains.codeWithMe.model.l.c(-2524220345912158551L, key).get(this);
            Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(reportKey,
                    com.jetbrains.codeWithMe.model.l.c(-2523232985193333727L, key).get(null),
                    com.jetbrains.codeWithMe.model.l.c(-2523167579310021729L, key).get(null));
            Method reportMethod = com.jetbrains.codeWithMe.model.l.d(-2524153050769873510L, key);
            try {
                reportMethod.invoke(tracker, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] providerArgs = com.jetbrains.codeWithMe.model.l.a(providerKey);
            Method providerMethod = com.jetbrains.codeWithMe.model.l.d(-2360246876191033809L, key);
            Object provider;
            try {
                provider = providerMethod.invoke(null, providerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] builderArgs = com.jetbrains.codeWithMe.model.l.a(builderKey);
            Method builderMethod = com.jetbrains.codeWithMe.model.l.d(-2366352964284654988L, key);
            com.intellij.ide.coroutine.LicenseSource builderResult;
            try {
                builderResult = (com.intellij.ide.coroutine.LicenseSource) builderMethod.invoke(provider, builderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.coroutine.LicenseSource builder = builderResult;
            Object holder = com.jetbrains.codeWithMe.model.l.c(-2522936639008643549L, key).get(this);
            Object[] contextArgs = com.jetbrains.codeWithMe.model.l.a(contextKey);
            Method contextMethod = com.jetbrains.codeWithMe.model.l.d(-2325158412368223554L, key);
            Object context;
            try {
                context = contextMethod.invoke(holder, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] urlArgs = com.jetbrains.codeWithMe.model.l.a(context, urlKey, false);
            Method urlMethod = com.jetbrains.codeWithMe.model.l.d(-2367556843328472933L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(builder, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void C(Runnable onStart, Runnable onFinish, long key) {
        try {
            long packedKey = key ^ 0x24164be2912dL;
            int packedHigh = (int) (packedKey >>> 48);
            int packedMid = (int) (packedKey << 16 >>> 48);
            int packedLow = (int) (packedKey << 32 >>> 32);
            long runKey = key ^ 0x5bfeb68022e5L;
            Object tracker = com.jetbrains.codeWithMe.model.l.c(-1641755963384159386L, key).get(this);
            Object[] trackerArgs = com.jetbrains.codeWithMe.model.l.a((short) packedHigh, (char) packedMid, packedLow);
            Method trackerMethod = com.jetbrains.codeWithMe.model.l.d(-1641937019233591065L, key);
            try {
                trackerMethod.invoke(tracker, trackerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            onStart.run();
            Object[] runArgs = com.jetbrains.codeWithMe.model.l.a(runKey, (Callable<A>) () -> {
                try {
                    long openKey = 120735506401626L;
                    Object[] openArgs = com.jetbrains.codeWithMe.model.l.a(openKey ^ 0x628bc5f7fc71L);
                    Method openMethod = com.jetbrains.codeWithMe.model.l.d(-8362375283994875408L, openKey);
                    try {
                        return (A) openMethod.invoke(this, openArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, (Consumer<A>) session -> {
                try {
                    long resultKey = 61483099936354L;
                    long messageKey = resultKey ^ 0x79820c740581L;
                    long notifyKey = resultKey ^ 0x82db9203f0aL;
                    int notifyHigh = (int) (notifyKey >>> 48);
                    int notifyMid = (int) (notifyKey << 16 >>> 48);
                    int notifyLow = (int) (notifyKey << 32 >>> 32);
                    long sessionKey = resultKey ^ 0x651b4934e416L;
                    long storeKey = resultKey ^ 0x2ba8d9da081dL;
                    long afterKey = resultKey ^ 0x45f355abc5deL;
                    long statusKey = resultKey ^ 0x55003953c555L;
                    int statusHigh = (int) (statusKey >>> 48);
                    int statusMid = (int) (statusKey << 16 >>> 48);
                    int statusLow = (int) (statusKey << 32 >>> 32);
                    String[] flags = g.C();
                    loaded: {
                        Exception failure;
                        try {
                            if (flags == null) {
                                return;
                            }
                            try {
                                if ((com.intellij.proxy.Node) com.jetbrains.codeWithMe.model.l.c(-3114607306029024707L,
                                        resultKey).get(session) == null) {
                                    ((Logger) com.jetbrains.codeWithMe.model.l.c(-3114742938681706923L, resultKey)
                                            .get(null)).error(a(-643029420 + -(char) -6262, 643029420 + (char) -22839,
                                                    (int) resultKey));
                                    Object[] messageArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
                                            a(-643029420 + -(char) -6257, -643160490 - -(char) -6410, (int) resultKey),
                                            new Object[0]);
                                    Method messageMethod = com.jetbrains.codeWithMe.model.l.d(-2939955485308690424L,
                                            resultKey);
                                    Object message;
                                    try {
                                        message = messageMethod.invoke(null, messageArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] notifyArgs = com.jetbrains.codeWithMe.model.l.a((short) notifyHigh,
                                            (char) notifyMid, message,
                                            com.jetbrains.codeWithMe.model.l.c(-3115993241892240506L, resultKey)
                                                    .get(null),
                                            notifyLow);
                                    Method notifyMethod = com.jetbrains.codeWithMe.model.l.d(-3114718888651139951L,
                                            resultKey);
                                    try {
                                        notifyMethod.invoke(this, notifyArgs);
                                        return;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                break loaded;
                            } catch (Exception caught) {
                                failure = caught;
                            }
                        } catch (Exception caught) {
                            try {
                                throw a(caught);
                            } catch (Exception rethrown) {
                                failure = rethrown;
                            }
                        }
                        throw a(failure);
                    }
                    try {
                        Object target = com.jetbrains.codeWithMe.model.l.c(-3116235984586248673L, resultKey).get(this);
                        Object source = com.jetbrains.codeWithMe.model.l.c(-3116235984586248673L, resultKey).get(this);
                        Object[] sourceArgs = com.jetbrains.codeWithMe.model.l.a(sessionKey);
                        Method sourceMethod = com.jetbrains.codeWithMe.model.l.d(-2916295018011956606L, resultKey);
                        Object value;
                        try {
                            value = sourceMethod.invoke(source, sourceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] storeArgs = com.jetbrains.codeWithMe.model.l.a(value, storeKey,
                                com.jetbrains.codeWithMe.model.l.c(-3114536061960139086L, resultKey).get(session));
                        Method storeMethod = com.jetbrains.codeWithMe.model.l.d(-2895773796354231510L, resultKey);
                        try {
                            storeMethod.invoke(target, storeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ((Runnable) com.jetbrains.codeWithMe.model.l.c(-3114452506311587388L, resultKey).get(this))
                                .run();
                        Object[] afterArgs = com.jetbrains.codeWithMe.model.l.a(afterKey);
                        Method afterMethod = com.jetbrains.codeWithMe.model.l.d(-3114419767372622971L, resultKey);
                        try {
                            afterMethod.invoke(this, afterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object statusTarget = com.jetbrains.codeWithMe.model.l.c(-3116235984586248673L, resultKey)
                                .get(this);
                        Object[] statusArgs = com.jetbrains.codeWithMe.model.l.a(false, (short) statusHigh,
                                (char) statusMid, statusLow);
                        Method statusMethod = com.jetbrains.codeWithMe.model.l.d(-3100651891984649303L, resultKey);
                        try {
                            statusMethod.invoke(statusTarget, statusArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Exception error) {
                        ((Logger) com.jetbrains.codeWithMe.model.l.c(-3114742938681706923L, resultKey).get(null))
                                .error(error);
                        Object[] errorArgs = com.jetbrains.codeWithMe.model.l.a((short) notifyHigh, (char) notifyMid,
                                error.getMessage(),
                                com.jetbrains.codeWithMe.model.l.c(-3115993241892240506L, resultKey).get(null),
                                notifyLow);
                        Method errorMethod = com.jetbrains.codeWithMe.model.l.d(-3114718888651139951L, resultKey);
                        try {
                            errorMethod.invoke(this, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } finally {
                        onFinish.run();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, (Consumer<Exception>) error -> {
                try {
                    long errorKey = 85665434357612L;
                    long detailKey = errorKey ^ 0x675bc5bed6b8L;
                    long notifyKey = errorKey ^ 0x722f16bc2604L;
                    int notifyHigh = (int) (notifyKey >>> 48);
                    int notifyMid = (int) (notifyKey << 16 >>> 48);
                    int notifyLow = (int) (notifyKey << 32 >>> 32);
                    String[] flags = g.C();
                    ((Logger) com.jetbrains.codeWithMe.model.l.c(-3618554552621174949L, errorKey).get(null))
                            .error(error);
                    String message = error.getMessage();
                    String[] flagsCopy = flags;
                    boolean matches;
                    classified: {
                        checkSession: {
                            try {
                                matches = error instanceof com.intellij.ide.Z.f;
                                if (flagsCopy == null) {
                                    break classified;
                                }
                                if (!matches) {
                                    break checkSession;
                                }
                            } catch (IllegalArgumentException e) {
                                throw a(e);
                            }
                            com.intellij.ide.Z.f failure = (com.intellij.ide.Z.f) error;
                            try {
                                Object[] detailArgs = com.jetbrains.codeWithMe.model.l.a(detailKey);
                                Method detailMethod = com.jetbrains.codeWithMe.model.l.d(-3544528492464794747L,
                                        errorKey);
                                String detail;
                                try {
                                    detail = (String) detailMethod.invoke(failure, detailArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                matches = StringUtil.isEmpty(detail);
                                if (flagsCopy == null) {
                                    break classified;
                                }
                                if (matches) {
                                    break checkSession;
                                }
                            } catch (IllegalArgumentException e) {
                                throw a(e);
                            }
                            Object[] detailArgs = com.jetbrains.codeWithMe.model.l.a(detailKey);
                            Method detailMethod = com.jetbrains.codeWithMe.model.l.d(-3544528492464794747L, errorKey);
                            try {
                                message = (String) detailMethod.invoke(failure, detailArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        matches = error instanceof K;
                    }
                    com.intellij.ide.Z.G.H category;
                    chosen: {
                        try {
                            if (matches) {
                                category = (com.intellij.ide.Z.G.H) com.jetbrains.codeWithMe.model.l.c(
                                        -3617856237482334324L, errorKey).get(null);
                                break chosen;
                            }
                        } catch (IllegalArgumentException e) {
                            throw a(e);
                        }
                        category = (com.intellij.ide.Z.G.H) com.jetbrains.codeWithMe.model.l.c(-3616462357965645176L,
                                errorKey).get(null);
                    }
                    com.intellij.ide.Z.G.H selectedCategory = category;
                    Object[] notifyArgs = com.jetbrains.codeWithMe.model.l.a((short) notifyHigh, (char) notifyMid,
                            message, selectedCategory, notifyLow);
                    Method notifyMethod = com.jetbrains.codeWithMe.model.l.d(-3618587673085358689L, errorKey);
                    try {
                        notifyMethod.invoke(this, notifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    onFinish.run();
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method runMethod = com.jetbrains.codeWithMe.model.l.d(-1641886410127328361L, key);
            try {
                runMethod.invoke(null, runArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void Z_3(long key) {
        try {
            long infoKey = key ^ 0x27aeb8f1bec3L;
            long buildKey = key ^ 0x126cf13eb928L;
            long numberKey = key ^ 0x5518bbe472fbL;
            int numberHigh = (int) (numberKey >>> 48);
            int numberMid = (int) (numberKey << 16 >>> 48);
            int numberLow = (int) (numberKey << 32 >>> 32);
            long stateKey = key ^ 0x20e81c9f21c8L;
            long firstKey = key ^ 0x7bf0fab26a99L;
            long sourceKey = key ^ 0x7c28a105854aL;
            long secondKey = key ^ 0x405a143b5540L;
            long infoValueKey = key ^ 0x7ac6fbb7d51cL;
            long formatterKey = key ^ 0x673bc1217f7dL;
            long formatKey = key ^ 0x708effc6df0cL;
            Object[] infoArgs = com.jetbrains.codeWithMe.model.l.a(infoKey);
            Method infoMethod = com.jetbrains.codeWithMe.model.l.d(1359154239504628685L, key);
            com.intellij.ide.Z.B infoResult;
            try {
                infoResult = (com.intellij.ide.Z.B) infoMethod.invoke(null, infoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.Z.B info = infoResult;
            Object[] buildArgs = com.jetbrains.codeWithMe.model.l.a(buildKey);
            Method buildMethod = com.jetbrains.codeWithMe.model.l.d(1359221420051229707L, key);
            Object build;
            try {
                build = buildMethod.invoke(info, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] numberArgs = com.jetbrains.codeWithMe.model.l.a((short) numberHigh, (char) numberMid, numberLow);
            Method numberMethod = com.jetbrains.codeWithMe.model.l.d(1309748814945380206L, key);
            int number;
            try {
                number = (Integer) numberMethod.invoke(build, numberArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String numberText = Integer.toString(number);
            String[] flags = g.C();
            Object holder = com.jetbrains.codeWithMe.model.l.c(1233601549290810305L, key).get(this);
            Object[] stateArgs = com.jetbrains.codeWithMe.model.l.a(stateKey);
            Method stateMethod = com.jetbrains.codeWithMe.model.l.d(1322220811272859484L, key);
            com.intellij.ide.coroutine.FileStore state;
            String[] flagsCopy;
            try {
                state = (com.intellij.ide.coroutine.FileStore) stateMethod.invoke(holder, stateArgs);
                flagsCopy = flags;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String firstPart;
            resolved: {
                com.intellij.ide.coroutine.FileStore target;
                Object[] targetArgs;
                invokeTarget: {
                    prepareArgs: {
                        checked: {
                            IllegalArgumentException e;
                            try {
                                target = state;
                                targetArgs = flagsCopy;
                                if (key <= 0L) {
                                    break invokeTarget;
                                }
                                if (targetArgs == null) {
                                    break prepareArgs;
                                }
                                if (target != null) {
                                    break checked;
                                }
                            } catch (IllegalArgumentException e1) {
                                try {
                                    throw a(e1);
                                } catch (IllegalArgumentException e2) {
                                    e = e2;
                                    throw a(e);
                                }
                            }
                            try {
                                firstPart = null;
                                break resolved;
                            } catch (IllegalArgumentException e1) {
                                e = e1;
                            }
                            throw a(e);
                        }
                        target = state;
                    }
                    targetArgs = com.jetbrains.codeWithMe.model.l.a(firstKey);
                }
                Method firstMethod = com.jetbrains.codeWithMe.model.l.d(1358972544695563404L, key);
                com.intellij.ide.coroutine.FileStore receiver = target;
                Object[] receiverArgs = targetArgs;
                try {
                    firstPart = (String) firstMethod.invoke(receiver, receiverArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String firstValue = firstPart;
            Object source = com.jetbrains.codeWithMe.model.l.c(1233781270775662283L, key).get(this);
            Object[] sourceArgs = com.jetbrains.codeWithMe.model.l.a(sourceKey);
            Method sourceMethod = com.jetbrains.codeWithMe.model.l.d(1316920606982982296L, key);
            Object sourceValue;
            try {
                sourceValue = sourceMethod.invoke(source, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = com.jetbrains.codeWithMe.model.l.a(secondKey);
            Method secondMethod = com.jetbrains.codeWithMe.model.l.d(1324288774851449200L, key);
            String secondResult;
            try {
                secondResult = (String) secondMethod.invoke(sourceValue, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String secondValue = secondResult;
            Object[] infoValueArgs = com.jetbrains.codeWithMe.model.l.a(infoValueKey);
            Method infoValueMethod = com.jetbrains.codeWithMe.model.l.d(1354210098969646998L, key);
            Object infoValue;
            try {
                infoValue = infoValueMethod.invoke(info, infoValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] formatterArgs = com.jetbrains.codeWithMe.model.l.a(formatterKey);
            Method formatterMethod = com.jetbrains.codeWithMe.model.l.d(1277589289531211394L, key);
            Object formatter;
            try {
                formatter = formatterMethod.invoke(infoValue, formatterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] formatArgs = com.jetbrains.codeWithMe.model.l.a(firstValue, numberText, formatKey, secondValue);
            Method formatMethod = com.jetbrains.codeWithMe.model.l.d(1270385218089879981L, key);
            String url;
            try {
                url = (String) formatMethod.invoke(formatter, formatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String address;
            try {
                address = url;
                if (flagsCopy != null) {
                    if (address == null) {
                        return;
                    }
                    address = url;
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            BrowserUtil.browse(address);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void C(JComponent component, long key) {
        try {
            long reportKey = key ^ 0x799a8277c292L;
            Object tracker = com.jetbrains.codeWithMe.model.l.c(-9081485473420620887L, key).get(this);
            Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(reportKey,
                    com.jetbrains.codeWithMe.model.l.c(-9080502474238598879L, key).get(null));
            Method reportMethod = com.jetbrains.codeWithMe.model.l.d(-9081333088968115436L, key);
            try {
                reportMethod.invoke(tracker, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HttpConfigurable.editConfigurable(component);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void C(long key, Consumer consumer) {
        try {
            Object listeners = com.jetbrains.codeWithMe.model.l.c(513185470490011831L, key).get(this);
            Object[] addArgs = com.jetbrains.codeWithMe.model.l.a(consumer);
            Method addMethod = com.jetbrains.codeWithMe.model.l.d(349292930042675727L, key);
            try {
                addMethod.invoke(listeners, addArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private A C_5(long key) throws com.intellij.ide.Z.f {
        try {
            long modeKey = key ^ 0x1990258e962eL;
            long sessionKey = key ^ 0x6c522fc8d5eeL;
            long messageKey = key ^ 0x412c032fa6c8L;
            long errorKey = key ^ 0x169b826c60e0L;
            long accessKey = key ^ 0x175fbf5e3ddL;
            long itemKey = key ^ 0x465dc69a7c7eL;
            long addKey = key ^ 0x116475c2a75cL;
            long statusKey = key ^ 0xa1e5fe6c72bL;
            long managerKey = key ^ 0xd1a0f316290L;
            int managerHigh = (int) (managerKey >>> 48);
            int managerMid = (int) (managerKey << 16 >>> 48);
            int managerLow = (int) (managerKey << 32 >>> 32);
            long valueKey = key ^ 0x4eeef8d53110L;
            long applyKey = key ^ 0x43c3e06b13baL;
            String[] flags = g.C();
            S self;
            openManager: {
                notSession: {
                    try {
                        self = this;
                        if (flags == null) {
                            break openManager;
                        }
                        Object holder = com.jetbrains.codeWithMe.model.l.c(8613196797339066460L, key).get(self);
                        Object[] modeArgs = com.jetbrains.codeWithMe.model.l.a(modeKey);
                        Method modeMethod = com.jetbrains.codeWithMe.model.l.d(8590366387236247947L, key);
                        com.intellij.ide.Z.R.g mode;
                        try {
                            mode = (com.intellij.ide.Z.R.g) modeMethod.invoke(holder, modeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (mode != (com.intellij.ide.Z.R.g) com.jetbrains.codeWithMe.model.l.c(8591240459773565028L,
                                key).get(null)) {
                            break notSession;
                        }
                    } catch (com.intellij.ide.Z.f caught) {
                        throw a(caught);
                    }
                    Object[] sessionArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(
                            8613661296495807830L, key).get(this), sessionKey);
                    Method sessionMethod = com.jetbrains.codeWithMe.model.l.d(8613266351756593787L, key);
                    Zi session;
                    try {
                        session = (Zi) sessionMethod.invoke(null, sessionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        if (session == null) {
                            Object[] messageArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
                                    a(-688903920 - -29809, 688903920 - 27689, (int) key), new Object[0]);
                            Method messageMethod = com.jetbrains.codeWithMe.model.l.d(8393045860957373249L, key);
                            String message;
                            try {
                                message = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            throw new K(message, errorKey);
                        }
                    } catch (com.intellij.ide.Z.f caught) {
                        throw a(caught);
                    }
                    Object accountHolder = com.jetbrains.codeWithMe.model.l.c(8613196797339066460L, key).get(this);
                    Object[] accessArgs = com.jetbrains.codeWithMe.model.l.a(accessKey);
                    Method accessMethod = com.jetbrains.codeWithMe.model.l.d(8417747831786089487L, key);
                    CA access;
                    try {
                        access = (CA) accessMethod.invoke(accountHolder, accessArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    com.intellij.ide.Z.C.U defaults = (com.intellij.ide.Z.C.U) com.jetbrains.codeWithMe.model.l.c(
                            8588595734289033262L, key).get(null);
                    Object[] itemsArgs = com.jetbrains.codeWithMe.model.l.d();
                    Method itemsMethod = com.jetbrains.codeWithMe.model.l.d(8380554599440716100L, key);
                    List items;
                    try {
                        items = (List) itemsMethod.invoke(null, itemsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] addArgs = com.jetbrains.codeWithMe.model.l.a(addKey, new C1(itemKey, access, defaults,
                            items));
                    Method addMethod = com.jetbrains.codeWithMe.model.l.d(8402114806365174903L, key);
                    try {
                        addMethod.invoke(session, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] statusArgs = com.jetbrains.codeWithMe.model.l.a(statusKey);
                    Method statusMethod = com.jetbrains.codeWithMe.model.l.d(8396828385363849152L, key);
                    Cs status;
                    try {
                        status = (Cs) statusMethod.invoke(session, statusArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return new A(session, status);
                }
                self = this;
            }
            Object[] managerArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(
                    8613661296495807830L, key).get(self), (short) managerHigh, (char) managerMid, managerLow);
            Method managerMethod = com.jetbrains.codeWithMe.model.l.d(8613318670331707183L, key);
            Zm manager;
            try {
                manager = (Zm) managerMethod.invoke(null, managerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Zm target;
            Object[] targetArgs;
            invokeTarget: {
                emptyArgs: {
                    configure: {
                        com.intellij.ide.Z.f failure;
                        try {
                            if (false) {
                                throw (com.intellij.ide.Z.f) null;
                            }
                            target = manager;
                            targetArgs = flags;
                            if (key <= 0L) {
                                break invokeTarget;
                            }
                            if (targetArgs == null) {
                                break emptyArgs;
                            }
                            if (target != null) {
                                break configure;
                            }
                        } catch (com.intellij.ide.Z.f caught) {
                            try {
                                throw a(caught);
                            } catch (com.intellij.ide.Z.f rethrown) {
                                failure = rethrown;
                                throw a(failure);
                            }
                        }
                        try {
                            Object[] messageArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
                                    a(-688903920 - -29810, 688903920 - (char) -31971, (int) key), new Object[0]);
                            Method messageMethod = com.jetbrains.codeWithMe.model.l.d(8393045860957373249L, key);
                            String message;
                            try {
                                message = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            throw new K(message, errorKey);
                        } catch (com.intellij.ide.Z.f caught) {
                            failure = caught;
                        }
                        throw a(failure);
                    }
                    Object[] valueArgs = com.jetbrains.codeWithMe.model.l.a(valueKey);
                    Method valueMethod = com.jetbrains.codeWithMe.model.l.d(8589945604395301758L, key);
                    Object value;
                    try {
                        value = valueMethod.invoke(manager, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = com.jetbrains.codeWithMe.model.l.a(value, applyKey);
                    Method applyMethod = com.jetbrains.codeWithMe.model.l.d(8591398898585235395L, key);
                    try {
                        applyMethod.invoke(manager, applyArgs);
                        target = manager;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                targetArgs = com.jetbrains.codeWithMe.model.l.d();
            }
            Method resultMethod = com.jetbrains.codeWithMe.model.l.d(8411215744075790933L, key);
            Zm receiver = target;
            Object[] receiverArgs = targetArgs;
            com.intellij.proxy.Node result;
            try {
                result = (com.intellij.proxy.Node) resultMethod.invoke(receiver, receiverArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new A(manager, result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void C(short keyHigh, char keyMid, String message, com.intellij.ide.Z.G.H category, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long categoryKey = key ^ 0x7a895683f5b2L;
            Object tracker = com.jetbrains.codeWithMe.model.l.c(-1455085673700154977L, key).get(this);
            Object[] categoryArgs = com.jetbrains.codeWithMe.model.l.a(categoryKey, category);
            Method categoryMethod = com.jetbrains.codeWithMe.model.l.d(-1459098796208499390L, key);
            try {
                categoryMethod.invoke(tracker, categoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((List) com.jetbrains.codeWithMe.model.l.c(-1456310151902460830L, key).get(this))
                    .forEach((Consumer<Consumer>) listener -> {
                try {
                    long listenerKey = 17664434225769L;
                    Object[] acceptArgs = com.jetbrains.codeWithMe.model.l.a(message);
                    Method acceptMethod = com.jetbrains.codeWithMe.model.l.d(-4392940746935332599L, listenerKey);
                    try {
                        acceptMethod.invoke(listener, acceptArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Zi C(C2 context, long key) {
        try {
            long typeKey = key ^ 0x31e769a792b1L;
            long lookupKey = key ^ 0x629f2639a37L;
            Object[] typeArgs = com.jetbrains.codeWithMe.model.l.a(typeKey);
            Method typeMethod = com.jetbrains.codeWithMe.model.l.d(-6836347832149697499L, key);
            Object type;
            try {
                type = typeMethod.invoke(context, typeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(type, lookupKey);
            Method lookupMethod = com.jetbrains.codeWithMe.model.l.d(-6831857602945288928L, key);
            Object services;
            try {
                services = lookupMethod.invoke(context, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = com.jetbrains.codeWithMe.model.l.d();
            Method streamMethod = com.jetbrains.codeWithMe.model.l.d(-6810422456208621106L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(services, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = com.jetbrains.codeWithMe.model.l.a(
                    (Predicate<com.intellij.ide.Z.V>) service -> service instanceof Zi);
            Method filterMethod = com.jetbrains.codeWithMe.model.l.d(-6815130002968083397L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.l.a(
                    (Function<com.intellij.ide.Z.V, Zi>) service -> (Zi) service);
            Method mapMethod = com.jetbrains.codeWithMe.model.l.d(-6703042393161521456L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = com.jetbrains.codeWithMe.model.l.d();
            Method firstMethod = com.jetbrains.codeWithMe.model.l.d(-6744358265389331539L, key);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] orElseArgs = com.jetbrains.codeWithMe.model.l.a(null);
            Method orElseMethod = com.jetbrains.codeWithMe.model.l.d(-6744761424261368997L, key);
            Object found;
            try {
                found = orElseMethod.invoke(first, orElseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Zi) found;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Zm C(C2 context, short keyHigh, char keyMid, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long typeKey = key ^ 0x50af495e25cfL;
            long lookupKey = key ^ 0x6761d29a2d49L;
            Object[] typeArgs = com.jetbrains.codeWithMe.model.l.a(typeKey);
            Method typeMethod = com.jetbrains.codeWithMe.model.l.d(1611735156434742107L, key);
            Object type;
            try {
                type = typeMethod.invoke(context, typeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(type, lookupKey);
            Method lookupMethod = com.jetbrains.codeWithMe.model.l.d(1607289173614346846L, key);
            Object services;
            try {
                services = lookupMethod.invoke(context, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = com.jetbrains.codeWithMe.model.l.d();
            Method streamMethod = com.jetbrains.codeWithMe.model.l.d(1586082441929307824L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(services, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = com.jetbrains.codeWithMe.model.l.a(
                    (Predicate<com.intellij.ide.Z.V>) service -> service instanceof Zm);
            Method filterMethod = com.jetbrains.codeWithMe.model.l.d(1591365058871604037L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.l.a(
                    (Function<com.intellij.ide.Z.V, Zm>) service -> (Zm) service);
            Method mapMethod = com.jetbrains.codeWithMe.model.l.d(1550473285530063278L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = com.jetbrains.codeWithMe.model.l.d();
            Method firstMethod = com.jetbrains.codeWithMe.model.l.d(1520343845668551891L, key);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] orElseArgs = com.jetbrains.codeWithMe.model.l.a(null);
            Method orElseMethod = com.jetbrains.codeWithMe.model.l.d(1520996699007157285L, key);
            Object found;
            try {
                found = orElseMethod.invoke(first, orElseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Zm) found;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // runs the task in the background and reports its result or failure on the event dispatch thread
    private static void Z(long key, Callable task, Consumer onSuccess, Consumer onError) {
        try {
            Application application = ApplicationManager.getApplication();
            Object[] poolArgs = com.jetbrains.codeWithMe.model.l.a((Runnable) () -> {
                try {
                    long taskKey = 5665551695242L;
                    try {
                        Object[] callArgs = com.jetbrains.codeWithMe.model.l.d();
                        Method callMethod = com.jetbrains.codeWithMe.model.l.d(4549318273628410448L, taskKey);
                        Object result;
                        try {
                            result = callMethod.invoke(task, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long successKey = 16386659081803L;
                                Object[] successArgs = com.jetbrains.codeWithMe.model.l.a(result);
                                Method successMethod = com.jetbrains.codeWithMe.model.l.d(6857642330887359787L,
                                        successKey);
                                try {
                                    successMethod.invoke(onSuccess, successArgs);
                                    return;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                    } catch (Exception error) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long errorKey = 73101482940603L;
                                Object[] errorArgs = com.jetbrains.codeWithMe.model.l.a(error);
                                Method errorMethod = com.jetbrains.codeWithMe.model.l.d(6474893987884501979L, errorKey);
                                try {
                                    errorMethod.invoke(onError, errorArgs);
                                    return;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method poolMethod = com.jetbrains.codeWithMe.model.l.d(-3814537228429912394L, key);
            try {
                poolMethod.invoke(application, poolArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // reports a null argument (0 to 2) or a null result (3 and 4)
    private static void C(int index) {
        try {
            long key = 34427577176295L;
            String[] flags = g.C();
            String template;
            pickTemplate: {
                try {
                    switch (index) {
                        case 3:
                        case 4:
                            break;
                        default:
                            template = a(880659330 + 11456, -880659330 - 3980, (int) key);
                            break pickTemplate;
                    }
                } catch (IllegalArgumentException e) {
                    throw a(e);
                }
                template = a(880659330 + 11457, -880659330 - -14886, (int) key);
            }
            int argCount;
            pickCount: {
                IllegalArgumentException e;
                try {
                    argCount = index;
                    if (flags == null) {
                        break pickCount;
                    }
                    switch (argCount) {
                        case 3:
                        case 4:
                            argCount = 2;
                            break pickCount;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException e1) {
                    try {
                        throw a(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    argCount = 3;
                    break pickCount;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw a(e);
            }
            Object[] args;
            filled: {
                IllegalArgumentException e;
                caseResult: {
                    IllegalArgumentException e1;
                    rethrowThird: {
                        caseTwo: {
                            IllegalArgumentException e2;
                            rethrowSecond: {
                                caseOne: {
                                    IllegalArgumentException e3;
                                    rethrowFirst: {
                                        try {
                                            args = new Object[argCount];
                                            if (flags == null) {
                                                break filled;
                                            }
                                            switch (index) {
                                                case 1:
                                                    break caseOne;
                                                case 2:
                                                    break caseTwo;
                                                case 3:
                                                case 4:
                                                    break caseResult;
                                                default:
                                                    break;
                                            }
                                        } catch (IllegalArgumentException e4) {
                                            try {
                                                throw a(e4);
                                            } catch (IllegalArgumentException e5) {
                                                e3 = e5;
                                                break rethrowFirst;
                                            }
                                        }
                                        try {
                                            try {
                                                args[0] = a(880659330 + 11458, -880659330 - -11623, (int) key);
                                                if (flags == null) {
                                                    break caseOne;
                                                }
                                                break filled;
                                            } catch (IllegalArgumentException e4) {
                                                e3 = e4;
                                            }
                                        } catch (IllegalArgumentException e4) {
                                            e2 = e4;
                                            break rethrowSecond;
                                        }
                                    }
                                    try {
                                        throw a(e3);
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break rethrowSecond;
                                    }
                                }
                                try {
                                    try {
                                        args[0] = a(880659330 + 11459, 880659330 - 5240, (int) key);
                                        if (flags == null) {
                                            break caseTwo;
                                        }
                                        break filled;
                                    } catch (IllegalArgumentException e3) {
                                        e2 = e3;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    break rethrowThird;
                                }
                            }
                            try {
                                throw a(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break rethrowThird;
                            }
                        }
                        try {
                            try {
                                args[0] = a(880659330 + 11460, -880659330 - 8632, (int) key);
                                if (flags == null) {
                                    break caseResult;
                                }
                                break filled;
                            } catch (IllegalArgumentException e2) {
                                e1 = e2;
                            }
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw a(e);
                        }
                    }
                    try {
                        throw a(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    args[0] = a(880659330 + 11461, -880659330 - -2176, (int) key);
                    break filled;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw a(e);
            }
            secondFilled: {
                IllegalArgumentException e;
                secondForResult: {
                    IllegalArgumentException e1;
                    rethrowSecondArg: {
                        try {
                            switch (index) {
                                case 3:
                                    break;
                                case 4:
                                    break secondForResult;
                                default:
                                    args[1] = a(880659330 + 11478, 880659330 - 7497, (int) key);
                                    if (flags == null) {
                                        break;
                                    }
                                    break secondFilled;
                            }
                        } catch (IllegalArgumentException e2) {
                            try {
                                throw a(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break rethrowSecondArg;
                            }
                        }
                        try {
                            try {
                                args[1] = a(880659330 + 11479, -880659330 - -11230, (int) key);
                                if (flags == null) {
                                    break secondForResult;
                                }
                                break secondFilled;
                            } catch (IllegalArgumentException e2) {
                                e1 = e2;
                            }
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw a(e);
                        }
                    }
                    try {
                        throw a(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    args[1] = a(880659330 + 11480, 880659330 - 12297, (int) key);
                    break secondFilled;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw a(e);
            }
            try {
                switch (index) {
                    case 3:
                    case 4:
                        break;
                    default:
                        args[2] = a(880659330 + 11481, -880659330 - -19075, (int) key);
                        break;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw a(e);
                } catch (IllegalArgumentException e1) {
                    throw a(e1);
                }
            }
            RuntimeException failure;
            created: {
                String message;
                try {
                    message = String.format(template, args);
                    switch (index) {
                        case 3:
                        case 4:
                            break;
                        default:
                            failure = new IllegalArgumentException(message);
                            break created;
                    }
                } catch (IllegalArgumentException e) {
                    throw a(e);
                }
                failure = new IllegalStateException(message);
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Exception a(Exception e) {
        return e;
    }

    // decodes an entry of the string table on first use and caches it
    private static String a(int id, int seed, int key) {
        int slot = (id ^ key ^ 0xffffe8af) & 0xffff;
        if (b[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 187;
                    break;
                case 1:
                    shift = 18;
                    break;
                case 2:
                    shift = 199;
                    break;
                case 3:
                    shift = 103;
                    break;
                case 4:
                    shift = 237;
                    break;
                case 5:
                    shift = 238;
                    break;
                case 6:
                    shift = 153;
                    break;
                case 7:
                    shift = 3;
                    break;
                case 8:
                    shift = 213;
                    break;
                case 9:
                    shift = 255;
                    break;
                case 10:
                    shift = 79;
                    break;
                case 11:
                    shift = 29;
                    break;
                case 12:
                    shift = 86;
                    break;
                case 13:
                    shift = 81;
                    break;
                case 14:
                    shift = 122;
                    break;
                case 15:
                    shift = 160;
                    break;
                case 16:
                    shift = 24;
                    break;
                case 17:
                    shift = 175;
                    break;
                case 18:
                    shift = 89;
                    break;
                case 19:
                    shift = 61;
                    break;
                case 20:
                    shift = 143;
                    break;
                case 21:
                    shift = 68;
                    break;
                case 22:
                    shift = 96;
                    break;
                case 23:
                    shift = 181;
                    break;
                case 24:
                    shift = 38;
                    break;
                case 25:
                    shift = 178;
                    break;
                case 26:
                    shift = 23;
                    break;
                case 27:
                    shift = 60;
                    break;
                case 28:
                    shift = 146;
                    break;
                case 29:
                    shift = 17;
                    break;
                case 30:
                    shift = 121;
                    break;
                case 31:
                    shift = 25;
                    break;
                case 32:
                    shift = 20;
                    break;
                case 33:
                    shift = 145;
                    break;
                case 34:
                    shift = 182;
                    break;
                case 35:
                    shift = 58;
                    break;
                case 36:
                    shift = 50;
                    break;
                case 37:
                    shift = 193;
                    break;
                case 38:
                    shift = 13;
                    break;
                case 39:
                    shift = 67;
                    break;
                case 40:
                    shift = 250;
                    break;
                case 41:
                    shift = 49;
                    break;
                case 42:
                    shift = 77;
                    break;
                case 43:
                    shift = 44;
                    break;
                case 44:
                    shift = 235;
                    break;
                case 45:
                    shift = 212;
                    break;
                case 46:
                    shift = 236;
                    break;
                case 47:
                    shift = 196;
                    break;
                case 48:
                    shift = 117;
                    break;
                case 49:
                    shift = 192;
                    break;
                case 50:
                    shift = 45;
                    break;
                case 51:
                    shift = 244;
                    break;
                case 52:
                    shift = 230;
                    break;
                case 53:
                    shift = 203;
                    break;
                case 54:
                    shift = 83;
                    break;
                case 55:
                    shift = 1;
                    break;
                case 56:
                    shift = 127;
                    break;
                case 57:
                    shift = 208;
                    break;
                case 58:
                    shift = 115;
                    break;
                case 59:
                    shift = 51;
                    break;
                case 60:
                    shift = 111;
                    break;
                case 61:
                    shift = 171;
                    break;
                case 62:
                    shift = 154;
                    break;
                case 63:
                    shift = 200;
                    break;
                case 64:
                    shift = 231;
                    break;
                case 65:
                    shift = 85;
                    break;
                case 66:
                    shift = 100;
                    break;
                case 67:
                    shift = 240;
                    break;
                case 68:
                    shift = 123;
                    break;
                case 69:
                    shift = 99;
                    break;
                case 70:
                    shift = 137;
                    break;
                case 71:
                    shift = 54;
                    break;
                case 72:
                    shift = 9;
                    break;
                case 73:
                    shift = 185;
                    break;
                case 74:
                    shift = 66;
                    break;
                case 75:
                    shift = 241;
                    break;
                case 76:
                    shift = 36;
                    break;
                case 77:
                    shift = 226;
                    break;
                case 78:
                    shift = 204;
                    break;
                case 79:
                    shift = 27;
                    break;
                case 80:
                    shift = 239;
                    break;
                case 81:
                    shift = 194;
                    break;
                case 82:
                    shift = 53;
                    break;
                case 83:
                    shift = 148;
                    break;
                case 84:
                    shift = 14;
                    break;
                case 85:
                    shift = 156;
                    break;
                case 86:
                    shift = 169;
                    break;
                case 87:
                    shift = 224;
                    break;
                case 88:
                    shift = 48;
                    break;
                case 89:
                    shift = 232;
                    break;
                case 90:
                    shift = 97;
                    break;
                case 91:
                    shift = 16;
                    break;
                case 92:
                    shift = 151;
                    break;
                case 93:
                    shift = 35;
                    break;
                case 94:
                    shift = 126;
                    break;
                case 95:
                    shift = 57;
                    break;
                case 96:
                    shift = 78;
                    break;
                case 97:
                    shift = 133;
                    break;
                case 98:
                    shift = 116;
                    break;
                case 99:
                    shift = 225;
                    break;
                case 100:
                    shift = 161;
                    break;
                case 101:
                    shift = 114;
                    break;
                case 102:
                    shift = 207;
                    break;
                case 103:
                    shift = 163;
                    break;
                case 104:
                    shift = 150;
                    break;
                case 105:
                    shift = 173;
                    break;
                case 106:
                    shift = 217;
                    break;
                case 107:
                    shift = 149;
                    break;
                case 108:
                    shift = 219;
                    break;
                case 109:
                    shift = 166;
                    break;
                case 110:
                    shift = 227;
                    break;
                case 111:
                    shift = 139;
                    break;
                case 112:
                    shift = 228;
                    break;
                case 113:
                    shift = 164;
                    break;
                case 114:
                    shift = 88;
                    break;
                case 115:
                    shift = 4;
                    break;
                case 116:
                    shift = 176;
                    break;
                case 117:
                    shift = 129;
                    break;
                case 118:
                    shift = 168;
                    break;
                case 119:
                    shift = 179;
                    break;
                case 120:
                    shift = 0;
                    break;
                case 121:
                    shift = 52;
                    break;
                case 122:
                    shift = 243;
                    break;
                case 123:
                    shift = 140;
                    break;
                case 124:
                    shift = 223;
                    break;
                case 125:
                    shift = 73;
                    break;
                case 126:
                    shift = 252;
                    break;
                case 127:
                    shift = 87;
                    break;
                case 128:
                    shift = 104;
                    break;
                case 129:
                    shift = 142;
                    break;
                case 130:
                    shift = 32;
                    break;
                case 131:
                    shift = 254;
                    break;
                case 132:
                    shift = 141;
                    break;
                case 133:
                    shift = 63;
                    break;
                case 134:
                    shift = 216;
                    break;
                case 135:
                    shift = 229;
                    break;
                case 136:
                    shift = 172;
                    break;
                case 137:
                    shift = 210;
                    break;
                case 138:
                    shift = 47;
                    break;
                case 139:
                    shift = 191;
                    break;
                case 140:
                    shift = 184;
                    break;
                case 141:
                    shift = 118;
                    break;
                case 142:
                    shift = 91;
                    break;
                case 143:
                    shift = 130;
                    break;
                case 144:
                    shift = 62;
                    break;
                case 145:
                    shift = 170;
                    break;
                case 146:
                    shift = 31;
                    break;
                case 147:
                    shift = 246;
                    break;
                case 148:
                    shift = 155;
                    break;
                case 149:
                    shift = 72;
                    break;
                case 150:
                    shift = 74;
                    break;
                case 151:
                    shift = 5;
                    break;
                case 152:
                    shift = 249;
                    break;
                case 153:
                    shift = 152;
                    break;
                case 154:
                    shift = 106;
                    break;
                case 155:
                    shift = 201;
                    break;
                case 156:
                    shift = 222;
                    break;
                case 157:
                    shift = 157;
                    break;
                case 158:
                    shift = 110;
                    break;
                case 159:
                    shift = 234;
                    break;
                case 160:
                    shift = 214;
                    break;
                case 161:
                    shift = 134;
                    break;
                case 162:
                    shift = 98;
                    break;
                case 163:
                    shift = 30;
                    break;
                case 164:
                    shift = 120;
                    break;
                case 165:
                    shift = 177;
                    break;
                case 166:
                    shift = 105;
                    break;
                case 167:
                    shift = 94;
                    break;
                case 168:
                    shift = 11;
                    break;
                case 169:
                    shift = 70;
                    break;
                case 170:
                    shift = 12;
                    break;
                case 171:
                    shift = 21;
                    break;
                case 172:
                    shift = 209;
                    break;
                case 173:
                    shift = 71;
                    break;
                case 174:
                    shift = 15;
                    break;
                case 175:
                    shift = 76;
                    break;
                case 176:
                    shift = 34;
                    break;
                case 177:
                    shift = 197;
                    break;
                case 178:
                    shift = 198;
                    break;
                case 179:
                    shift = 82;
                    break;
                case 180:
                    shift = 26;
                    break;
                case 181:
                    shift = 28;
                    break;
                case 182:
                    shift = 69;
                    break;
                case 183:
                    shift = 211;
                    break;
                case 184:
                    shift = 113;
                    break;
                case 185:
                    shift = 39;
                    break;
                case 186:
                    shift = 8;
                    break;
                case 187:
                    shift = 233;
                    break;
                case 188:
                    shift = 7;
                    break;
                case 189:
                    shift = 101;
                    break;
                case 190:
                    shift = 183;
                    break;
                case 191:
                    shift = 43;
                    break;
                case 192:
                    shift = 109;
                    break;
                case 193:
                    shift = 128;
                    break;
                case 194:
                    shift = 245;
                    break;
                case 195:
                    shift = 55;
                    break;
                case 196:
                    shift = 108;
                    break;
                case 197:
                    shift = 186;
                    break;
                case 198:
                    shift = 56;
                    break;
                case 199:
                    shift = 136;
                    break;
                case 200:
                    shift = 40;
                    break;
                case 201:
                    shift = 247;
                    break;
                case 202:
                    shift = 65;
                    break;
                case 203:
                    shift = 138;
                    break;
                case 204:
                    shift = 37;
                    break;
                case 205:
                    shift = 162;
                    break;
                case 206:
                    shift = 59;
                    break;
                case 207:
                    shift = 119;
                    break;
                case 208:
                    shift = 19;
                    break;
                case 209:
                    shift = 124;
                    break;
                case 210:
                    shift = 92;
                    break;
                case 211:
                    shift = 195;
                    break;
                case 212:
                    shift = 64;
                    break;
                case 213:
                    shift = 167;
                    break;
                case 214:
                    shift = 253;
                    break;
                case 215:
                    shift = 248;
                    break;
                case 216:
                    shift = 147;
                    break;
                case 217:
                    shift = 144;
                    break;
                case 218:
                    shift = 165;
                    break;
                case 219:
                    shift = 218;
                    break;
                case 220:
                    shift = 131;
                    break;
                case 221:
                    shift = 2;
                    break;
                case 222:
                    shift = 107;
                    break;
                case 223:
                    shift = 242;
                    break;
                case 224:
                    shift = 158;
                    break;
                case 225:
                    shift = 206;
                    break;
                case 226:
                    shift = 102;
                    break;
                case 227:
                    shift = 135;
                    break;
                case 228:
                    shift = 6;
                    break;
                case 229:
                    shift = 159;
                    break;
                case 230:
                    shift = 180;
                    break;
                case 231:
                    shift = 90;
                    break;
                case 232:
                    shift = 22;
                    break;
                case 233:
                    shift = 41;
                    break;
                case 234:
                    shift = 10;
                    break;
                case 235:
                    shift = 84;
                    break;
                case 236:
                    shift = 42;
                    break;
                case 237:
                    shift = 132;
                    break;
                case 238:
                    shift = 46;
                    break;
                case 239:
                    shift = 205;
                    break;
                case 240:
                    shift = 189;
                    break;
                case 241:
                    shift = 112;
                    break;
                case 242:
                    shift = 33;
                    break;
                case 243:
                    shift = 220;
                    break;
                case 244:
                    shift = 93;
                    break;
                case 245:
                    shift = 221;
                    break;
                case 246:
                    shift = 95;
                    break;
                case 247:
                    shift = 190;
                    break;
                case 248:
                    shift = 75;
                    break;
                case 249:
                    shift = 215;
                    break;
                case 250:
                    shift = 202;
                    break;
                case 251:
                    shift = 80;
                    break;
                case 252:
                    shift = 188;
                    break;
                case 253:
                    shift = 174;
                    break;
                case 254:
                    shift = 125;
                    break;
                default:
                    shift = 251;
                    break;
            }
            int shiftValue = shift;
            int mixed;
            int evenKey = ((mixed = seed ^ key) & 0xff) - shiftValue;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shiftValue;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int idx = pos;
                char ch = chars[idx];
                if (parity == 0) {
                    chars[idx] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[idx] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
