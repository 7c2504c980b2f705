package com.intellij.ide.Z.m.Z;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.Z.R.C;
import com.intellij.ide.Z.m.C2;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through the key-based reflection table in l.
public class n extends D implements B {
    private static final Logger o;
    private final Map<com.intellij.ide.coroutine.FileStore, k> H;
    private final C2 A;
    private final C f;
    private final Executor E = AppExecutorUtil.getAppExecutorService();
    private static final String[] e;
    private static final String[] g_2;

    // Unpacks the encoded string table used by c().
    static {
        String[] decoded = new String[10];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u001d';
        int position = -1;
        int seed = 16;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 33;
                        break;
                    case 1:
                        mask = 88;
                        break;
                    case 2:
                        mask = 20;
                        break;
                    case 3:
                        mask = 9;
                        break;
                    case 4:
                        mask = 85;
                        break;
                    case 5:
                        mask = 74;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            seed = 72;
            secondPart = true;
        }
        e = decoded;
        g_2 = new String[10];
        o = Logger.getInstance(n.class);
    }

    n(@NotNull C context, @NotNull C2 session, @NotNull long key,
      @NotNull Map<com.intellij.ide.coroutine.FileStore, k> viewsByKey) throws IllegalAccessException {
        super((com.intellij.ide.Z.m.q) com.jetbrains.codeWithMe.model.l.c(-2968993758996063522L, key).get(null),
                key ^ 0x7ad8f35200b6L);
        try {
            long firstStepKey = key ^ 0x51e45c035ab1L;
            long secondStepKey = key ^ 0x218fbe627a3eL;
            H = viewsByKey;
            A = session;
            this.f = context;
            Object[] firstStepArgs = com.jetbrains.codeWithMe.model.l.a(firstStepKey);
            Method firstStepMethod = com.jetbrains.codeWithMe.model.l.d(-2960210397947083391L, key);
            try {
                firstStepMethod.invoke(this, firstStepArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] secondStepArgs = com.jetbrains.codeWithMe.model.l.a(secondStepKey);
            Method secondStepMethod = com.jetbrains.codeWithMe.model.l.d(-2960151978749691257L, key);
            try {
                secondStepMethod.invoke(this, secondStepArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void o(long key) {
        try {
            long callKey = key ^ 0x16055fdf58fL;
            Object target = com.jetbrains.codeWithMe.model.l.c(-3762055241277737532L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.l.a(callKey, null);
            Method method = com.jetbrains.codeWithMe.model.l.d(-3782685058621334623L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void f(short keyHigh, char keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            Object[] args = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(4144514901342390154L,
                    key).get(this), true, key ^ 0x12100fc7c5d0L, null);
            Method method = com.jetbrains.codeWithMe.model.l.d(4165068757630574491L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void H(long key) {
        try {
            long callKey = key ^ 0x2bb9fa90dadfL;
            Object target = com.jetbrains.codeWithMe.model.l.c(-2865967085284989388L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.l.a(callKey);
            Method method = com.jetbrains.codeWithMe.model.l.d(-2860252660265905320L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void A(short keyHigh, char keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            Object target = com.jetbrains.codeWithMe.model.l.c(4209902581285946611L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.l.a((Runnable) () -> {
                try {
                    long lambdaKey = 72192093648893L;
                    long urlKey = lambdaKey ^ 0x1e6c3b257321L;
                    int urlKeyHigh = (int) (urlKey >>> 48);
                    int urlKeyMiddle = (int) (urlKey << 16 >>> 48);
                    int urlKeyLow = (int) (urlKey << 32 >>> 32);
                    try {
                        Object[] urlArgs = com.jetbrains.codeWithMe.model.l.a((short) urlKeyHigh, (char) urlKeyMiddle,
                                urlKeyLow);
                        Method urlMethod = com.jetbrains.codeWithMe.model.l.d(-729956295511626309L, lambdaKey);
                        String url;
                        try {
                            url = (String) urlMethod.invoke(null, urlArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        BrowserUtil.browse(url);
                    } catch (Exception ex) {
                        ((Logger) com.jetbrains.codeWithMe.model.l.c(-751845900607354901L, lambdaKey).get(null)).error(ex);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method method = com.jetbrains.codeWithMe.model.l.d(4198954251807908900L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void V(long key) {
        try {
            long storeKey = key ^ 0x3635a0fdbc40L;
            String[] flowGuard = g.C();
            if (flowGuard != null) {
                Object registry = com.jetbrains.codeWithMe.model.l.c(-8331896581913551640L, key).get(this);
                Object[] checkArgs = com.jetbrains.codeWithMe.model.l.d();
                Method checkMethod = com.jetbrains.codeWithMe.model.l.d(-8110957229323954828L, key);
                boolean failed;
                try {
                    failed = (Boolean) checkMethod.invoke(registry, checkArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (failed) {
                    throw new IllegalStateException(c(-811716510 + -(char) -30273, -811716510 + -(char) -31373,
                            (int) key));
                }
            }
            Object source = com.jetbrains.codeWithMe.model.l.c(-8331712085308908706L, key).get(this);
            Object[] sourceArgs = com.jetbrains.codeWithMe.model.l.a(storeKey);
            Method sourceMethod = com.jetbrains.codeWithMe.model.l.d(-8083558844528151852L, key);
            com.intellij.ide.coroutine.FileStore current;
            try {
                current = (com.intellij.ide.coroutine.FileStore) sourceMethod.invoke(source, sourceArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object result = current;
            if (key > 0L) {
                if (result == null) {
                    return;
                }
                Object registry = com.jetbrains.codeWithMe.model.l.c(-8331896581913551640L, key).get(this);
                Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(current);
                Method lookupMethod = com.jetbrains.codeWithMe.model.l.d(-8120741836420301605L, key);
                try {
                    result = lookupMethod.invoke(registry, lookupArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            if ((Boolean) result) {
                return;
            }
            throw new IllegalStateException(c(-811716510 + -(char) -30272, -811716510 + -(char) -24296, (int) key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void Q(long key) {
        try {
            long firstLookupKey = key ^ 0x27b217d4dbeL;
            long propertyKey = key ^ 0x51e6d17a9fafL;
            long secondLookupKey = key ^ 0x1a9eff06384dL;
            long registrationKey = key ^ 0x4fb2f6598b9aL;
            int registrationKeyHigh = (int) (registrationKey >>> 48);
            int registrationKeyMiddle = (int) (registrationKey << 16 >>> 48);
            int registrationKeyLow = (int) (registrationKey << 32 >>> 32);
            long currentKey = key ^ 0x465e429c9ccfL;
            long listenerKey = key ^ 0x433932b11be7L;
            int listenerKeyHigh = (int) (listenerKey >>> 48);
            int listenerKeyMiddle = (int) (listenerKey << 16 >>> 48);
            int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
            long selectionKey = key ^ 0x7651ad0aa957L;
            long modelKey = key ^ 0x7530eafe2816L;
            long viewKey = key ^ 0x6444cbbe4e63L;
            int viewKeyHigh = (int) (viewKey >>> 48);
            int viewKeyMiddle = (int) (viewKey << 16 >>> 48);
            int viewKeyLow = (int) (viewKey << 32 >>> 32);
            long bindingKey = key ^ 0x51e6d17a9fafL;
            long attachKey = key ^ 0x50219800893dL;
            int attachKeyHigh = (int) (attachKey >>> 48);
            int attachKeyMiddle = (int) (attachKey << 16 >>> 48);
            int attachKeyLow = (int) (attachKey << 32 >>> 32);
            String[] flowGuard = g.C();

            Object firstProperty = com.jetbrains.codeWithMe.model.l.c(-5981902822790858747L, key).get(null);
            Object firstSource = com.jetbrains.codeWithMe.model.l.c(-5994259025861930274L, key).get(this);
            Object[] firstLookupArgs = com.jetbrains.codeWithMe.model.l.a(firstLookupKey);
            Method firstLookupMethod = com.jetbrains.codeWithMe.model.l.d(-6005823485595631077L, key);
            Object firstRawValue;
            try {
                firstRawValue = firstLookupMethod.invoke(firstSource, firstLookupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] firstConvertArgs = com.jetbrains.codeWithMe.model.l.a(firstRawValue);
            Method firstConvertMethod = com.jetbrains.codeWithMe.model.l.d(-6016595029800178077L, key);
            Object firstValue;
            try {
                firstValue = firstConvertMethod.invoke(null, firstConvertArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] firstSetArgs = com.jetbrains.codeWithMe.model.l.a(firstProperty, firstValue, propertyKey);
            Method firstSetMethod = com.jetbrains.codeWithMe.model.l.d(-5818443927532025234L, key);
            try {
                firstSetMethod.invoke(this, firstSetArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object secondProperty = com.jetbrains.codeWithMe.model.l.c(-6016690264604380471L, key).get(null);
            Object secondSource = com.jetbrains.codeWithMe.model.l.c(-5994259025861930274L, key).get(this);
            Object[] secondLookupArgs = com.jetbrains.codeWithMe.model.l.a(secondLookupKey);
            Method secondLookupMethod = com.jetbrains.codeWithMe.model.l.d(-5818154947021146209L, key);
            Object secondRawValue;
            try {
                secondRawValue = secondLookupMethod.invoke(secondSource, secondLookupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] secondConvertArgs = com.jetbrains.codeWithMe.model.l.a(secondRawValue);
            Method secondConvertMethod = com.jetbrains.codeWithMe.model.l.d(-6016595029800178077L, key);
            Object secondValue;
            try {
                secondValue = secondConvertMethod.invoke(null, secondConvertArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] secondSetArgs = com.jetbrains.codeWithMe.model.l.a(secondProperty, secondValue, propertyKey);
            Method secondSetMethod = com.jetbrains.codeWithMe.model.l.d(-5818443927532025234L, key);
            try {
                secondSetMethod.invoke(this, secondSetArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object[] registrationArgs = com.jetbrains.codeWithMe.model.l.a(
                    com.jetbrains.codeWithMe.model.l.c(-5994062598787079137L, key).get(null),
                    (short) registrationKeyHigh, (char) registrationKeyMiddle,
                    com.jetbrains.codeWithMe.model.l.c(-5992298242152842088L, key).get(null), registrationKeyLow,
                    (Function<com.intellij.ide.coroutine.FileStore, k>) item -> {
                try {
                    long lambdaKey = 124952718448935L;
                    long refreshKey = lambdaKey ^ 0x1f061ab34342L;
                    int refreshKeyHigh = (int) (refreshKey >>> 48);
                    int refreshKeyMiddle = (int) (refreshKey << 16 >>> 48);
                    int refreshKeyLow = (int) (refreshKey << 32 >>> 32);
                    Object views = com.jetbrains.codeWithMe.model.l.c(-7256357473375204357L, lambdaKey).get(this);
                    Object[] viewArgs = com.jetbrains.codeWithMe.model.l.a(item);
                    Method viewMethod = com.jetbrains.codeWithMe.model.l.d(-7464701608227647228L, lambdaKey);
                    Object viewValue;
                    try {
                        viewValue = viewMethod.invoke(views, viewArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    k view = (k) viewValue;
                    Object[] refreshArgs = com.jetbrains.codeWithMe.model.l.a((short) refreshKeyHigh,
                            (char) refreshKeyMiddle, refreshKeyLow);
                    Method refreshMethod = com.jetbrains.codeWithMe.model.l.d(-7256879853095710512L, lambdaKey);
                    try {
                        refreshMethod.invoke(view, refreshArgs);
                        return view;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method registrationMethod = com.jetbrains.codeWithMe.model.l.d(-5986447996230522281L, key);
            try {
                registrationMethod.invoke(this, registrationArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object currentSource = com.jetbrains.codeWithMe.model.l.c(-5994114720155272239L, key).get(this);
            Object[] currentArgs = com.jetbrains.codeWithMe.model.l.a(currentKey);
            Method currentMethod = com.jetbrains.codeWithMe.model.l.d(-5810173050849619365L, key);
            com.intellij.ide.coroutine.FileStore current;
            try {
                current = (com.intellij.ide.coroutine.FileStore) currentMethod.invoke(currentSource, currentArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object listSource;
            resolveList:
            {
                loadList:
                {
                    markEmpty:
                    {
                        Object selected = current;
                        if (flowGuard != null) {
                            if (selected == null) {
                                break markEmpty;
                            }
                            Object viewsSource = com.jetbrains.codeWithMe.model.l.c(-5994193968586195865L, key).get(this);
                            Object[] selectedArgs = com.jetbrains.codeWithMe.model.l.a(current);
                            Method selectedMethod = com.jetbrains.codeWithMe.model.l.d(-5767870439202953576L, key);
                            try {
                                selected = selectedMethod.invoke(viewsSource, selectedArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        }
                        k selectedView = (k) selected;
                        Object[] listenerArgs = com.jetbrains.codeWithMe.model.l.a((short) listenerKeyHigh,
                                (char) listenerKeyMiddle, listenerKeyLow,
                                com.jetbrains.codeWithMe.model.l.c(-6016298676139212618L, key).get(null),
                                com.jetbrains.codeWithMe.model.l.c(-5982846736015617443L, key).get(null),
                                (Consumer<Pair>) pair -> {
                            try {
                                long pairKey = 139582717252483L;
                                long checkKey = pairKey ^ 0x421c9d1c4afeL;
                                long valueKey = pairKey ^ 0x5567e82a5a44L;
                                long updateKey = pairKey ^ 0x3bbbdec16297L;
                                String[] pairGuard = g.C();
                                Z first = (Z) pair.first;
                                com.intellij.proxy.Node second = (com.intellij.proxy.Node) pair.second;
                                g property = (g) com.jetbrains.codeWithMe.model.l.c(5887297585106248950L, pairKey).get(null);
                                Object firstResult = first;
                                boolean checkFirst = true;
                                if (pairGuard != null) {
                                    Object[] checkArgs = com.jetbrains.codeWithMe.model.l.a(checkKey);
                                    Method checkMethod = com.jetbrains.codeWithMe.model.l.d(5890501625275929217L, pairKey);
                                    boolean skipFirst;
                                    try {
                                        skipFirst = (Boolean) checkMethod.invoke(first, checkArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    if (skipFirst) {
                                        checkFirst = false;
                                    } else {
                                        Object[] valueArgs = com.jetbrains.codeWithMe.model.l.a(valueKey);
                                        Method valueMethod = com.jetbrains.codeWithMe.model.l.d(5888583323322022453L,
                                                pairKey);
                                        try {
                                            firstResult = valueMethod.invoke(first, valueArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    }
                                }
                                boolean enabled = checkFirst && firstResult != null || second != null;
                                Object[] updateArgs = com.jetbrains.codeWithMe.model.l.a(property, Boolean.valueOf(enabled),
                                        updateKey);
                                Method updateMethod = com.jetbrains.codeWithMe.model.l.d(5942735339991283542L, pairKey);
                                try {
                                    updateMethod.invoke(this, updateArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        });
                        Method listenerMethod = com.jetbrains.codeWithMe.model.l.d(-5987023020401879183L, key);
                        try {
                            listenerMethod.invoke(selectedView, listenerArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        listSource = flowGuard;
                        if (key < 0L) {
                            break resolveList;
                        }
                        if (listSource != null) {
                            break loadList;
                        }
                    }
                    Object[] flagArgs = com.jetbrains.codeWithMe.model.l.a(
                            com.jetbrains.codeWithMe.model.l.c(-6013559310582408754L, key).get(null),
                            Boolean.valueOf(true), propertyKey);
                    Method flagMethod = com.jetbrains.codeWithMe.model.l.d(-5818443927532025234L, key);
                    try {
                        flagMethod.invoke(this, flagArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                Object viewsHolder = com.jetbrains.codeWithMe.model.l.c(-5994193968586195865L, key).get(this);
                Object[] listSourceArgs = com.jetbrains.codeWithMe.model.l.d();
                Method listSourceMethod = com.jetbrains.codeWithMe.model.l.d(-5827334912887993600L, key);
                try {
                    listSource = listSourceMethod.invoke(viewsHolder, listSourceArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }

            Object[] listArgs = com.jetbrains.codeWithMe.model.l.a(listSource);
            Method listMethod = com.jetbrains.codeWithMe.model.l.d(-5992188716560032051L, key);
            List list;
            try {
                list = (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] listSetArgs = com.jetbrains.codeWithMe.model.l.a(
                    com.jetbrains.codeWithMe.model.l.c(-5992113708623139506L, key).get(null), list, propertyKey);
            Method listSetMethod = com.jetbrains.codeWithMe.model.l.d(-5818443927532025234L, key);
            try {
                listSetMethod.invoke(this, listSetArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object selectionSource = com.jetbrains.codeWithMe.model.l.c(-5994114720155272239L, key).get(this);
            Object[] selectionArgs = com.jetbrains.codeWithMe.model.l.a(selectionKey);
            Method selectionMethod = com.jetbrains.codeWithMe.model.l.d(-5813356257426110108L, key);
            com.intellij.ide.coroutine.FileStore selection;
            try {
                selection = (com.intellij.ide.coroutine.FileStore) selectionMethod.invoke(selectionSource, selectionArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (flowGuard != null) {
                if (key > 0L && selection == null) {
                    selection = current;
                }
                if (selection == null) {
                    // Falls back to the first entry of the list.
                    Object[] firstItemArgs = com.jetbrains.codeWithMe.model.l.a(0);
                    Method firstItemMethod = com.jetbrains.codeWithMe.model.l.d(-5815666692057075629L, key);
                    Object firstItem;
                    try {
                        firstItem = firstItemMethod.invoke(list, firstItemArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    selection = (com.intellij.ide.coroutine.FileStore) firstItem;
                }
            }
            Object[] selectionSetArgs = com.jetbrains.codeWithMe.model.l.a(
                    com.jetbrains.codeWithMe.model.l.c(-5992298242152842088L, key).get(null), selection, propertyKey);
            Method selectionSetMethod = com.jetbrains.codeWithMe.model.l.d(-5818443927532025234L, key);
            try {
                selectionSetMethod.invoke(this, selectionSetArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object modelSource = com.jetbrains.codeWithMe.model.l.c(-5994114720155272239L, key).get(this);
            Object[] modelArgs = com.jetbrains.codeWithMe.model.l.a(modelKey);
            Method modelMethod = com.jetbrains.codeWithMe.model.l.d(-5992040728494647077L, key);
            com.intellij.ide.Z.m.n model;
            try {
                model = (com.intellij.ide.Z.m.n) modelMethod.invoke(modelSource, modelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] modelViewArgs = com.jetbrains.codeWithMe.model.l.a((short) viewKeyHigh, (char) viewKeyMiddle,
                    viewKeyLow, com.jetbrains.codeWithMe.model.l.c(-5994062598787079137L, key).get(null));
            Method modelViewMethod = com.jetbrains.codeWithMe.model.l.d(-6007705466412331112L, key);
            Object modelViewValue;
            try {
                modelViewValue = modelViewMethod.invoke(this, modelViewArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            k modelView = (k) modelViewValue;
            Object[] bindArgs = com.jetbrains.codeWithMe.model.l.a(
                    com.jetbrains.codeWithMe.model.l.c(-5993773918983555809L, key).get(null), model, bindingKey);
            Method bindMethod = com.jetbrains.codeWithMe.model.l.d(-6012460261051689377L, key);
            try {
                bindMethod.invoke(modelView, bindArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] attachArgs = com.jetbrains.codeWithMe.model.l.a(this, (short) attachKeyHigh, (char) attachKeyMiddle,
                    attachKeyLow, com.jetbrains.codeWithMe.model.l.c(-5994259025861930274L, key).get(this));
            Method attachMethod = com.jetbrains.codeWithMe.model.l.d(-5993826874108040539L, key);
            try {
                attachMethod.invoke(null, attachArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void s(long key) {
        try {
            long providerKey = key ^ 0x218fcc7619ffL;
            long builderKey = key ^ 0x7ce78f307220L;
            long selectionKey = key ^ 0x4d3e13a5458L;
            int selectionKeyHigh = (int) (selectionKey >>> 48);
            int selectionKeyMiddle = (int) (selectionKey << 16 >>> 48);
            int selectionKeyLow = (int) (selectionKey << 32 >>> 32);
            long compareKey = key ^ 0x73bcfbefb825L;
            int compareKeyHigh = (int) (compareKey >>> 48);
            int compareKeyMiddle = (int) (compareKey << 16 >>> 48);
            int compareKeyLow = (int) (compareKey << 32 >>> 32);
            long urlKey = key ^ 0x3e7e86028220L;
            String[] flowGuard = g.C();
            Object[] providerArgs = com.jetbrains.codeWithMe.model.l.a(providerKey);
            Method providerMethod = com.jetbrains.codeWithMe.model.l.d(-5341082562735104783L, key);
            Object provider;
            try {
                provider = providerMethod.invoke(null, providerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] builderArgs = com.jetbrains.codeWithMe.model.l.a(builderKey);
            Method builderMethod = com.jetbrains.codeWithMe.model.l.d(-5334767979734060886L, key);
            com.intellij.ide.coroutine.LicenseSource builder;
            try {
                builder = (com.intellij.ide.coroutine.LicenseSource) builderMethod.invoke(provider, builderArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] selectionArgs = com.jetbrains.codeWithMe.model.l.a((short) selectionKeyHigh,
                    (char) selectionKeyMiddle, selectionKeyLow,
                    com.jetbrains.codeWithMe.model.l.c(-5265705322461518173L, key).get(null));
            Method selectionMethod = com.jetbrains.codeWithMe.model.l.d(-5288572716271135325L, key);
            Object selectionValue;
            try {
                selectionValue = selectionMethod.invoke(this, selectionArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            com.intellij.ide.coroutine.FileStore selection = (com.intellij.ide.coroutine.FileStore) selectionValue;
            Object[] compareArgs = com.jetbrains.codeWithMe.model.l.a((short) compareKeyHigh, selection,
                    (char) compareKeyMiddle, compareKeyLow);
            Method compareMethod = com.jetbrains.codeWithMe.model.l.d(-5265537111147041565L, key);
            boolean matches;
            try {
                matches = (Boolean) compareMethod.invoke(this, compareArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (flowGuard != null) {
                matches = !matches;
            }
            Object[] urlArgs = com.jetbrains.codeWithMe.model.l.a(selection, urlKey, matches);
            Method urlMethod = com.jetbrains.codeWithMe.model.l.d(-5333772868279856571L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(builder, urlArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private boolean C(@NotNull short keyHigh, @NotNull com.intellij.ide.coroutine.FileStore item, char keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long currentKey = key ^ 0x557593f73ed1L;
            String[] flowGuard = g.C();
            if (flowGuard != null && item == null) {
                Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(3);
                Method reportMethod = com.jetbrains.codeWithMe.model.l.d(1065328313466938738L, key);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            Object source = com.jetbrains.codeWithMe.model.l.c(1066987250323020239L, key).get(this);
            Object[] currentArgs = com.jetbrains.codeWithMe.model.l.a(currentKey);
            Method currentMethod = com.jetbrains.codeWithMe.model.l.d(954777754054963269L, key);
            com.intellij.ide.coroutine.FileStore current;
            try {
                current = (com.intellij.ide.coroutine.FileStore) currentMethod.invoke(source, currentArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return item.equals(current);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds the message from decoded parts for the given argument index and throws it.
    private static void m(int index) {
        long key = 18039613258591L;
        String[] flowGuard = g.C();
        String format = c(750637890 - 32632, -750637890 - -22354, (int) key);
        Object[] args = new Object[3];
        if (flowGuard != null) {
            switch (index) {
                case 1:
                    args[0] = c(750637890 - 32630, -750637890 - -(char) -15696, (int) key);
                    break;
                case 2:
                    args[0] = c(750637890 - 32629, -750637890 - -(char) -29744, (int) key);
                    break;
                case 3:
                    args[0] = c(750637890 - 32628, -750637890 - -(char) -31300, (int) key);
                    break;
                default:
                    args[0] = c(750637890 - 32631, 750637890 - 22152, (int) key);
                    break;
            }
        }
        args[1] = c(750637890 - 32627, -750637890 - -(char) -30416, (int) key);
        if (flowGuard != null) {
            switch (index) {
                case 3:
                    args[2] = c(750637890 - 32641, -750637890 - -31799, (int) key);
                    break;
                default:
                    args[2] = c(750637890 - 32642, 750637890 - (char) -30763, (int) key);
                    break;
            }
        }
        throw new IllegalArgumentException(String.format(format, args));
    }

    private static IllegalStateException a(IllegalStateException exception) {
        return exception;
    }

    // Decodes the table entry selected by the keys and caches the result.
    private static String c(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x2897) & 0xffff;
        if (g_2[slot] == null) {
            char[] chars = e[slot].toCharArray();
            int[] offsets = {
                    44, 199, 161, 164, 127, 171, 219, 2, 29, 172,
                    35, 18, 48, 84, 0, 68, 169, 50, 52, 94,
                    209, 156, 3, 132, 168, 202, 222, 176, 75, 186,
                    250, 118, 208, 17, 179, 73, 32, 224, 87, 130,
                    46, 141, 120, 90, 162, 148, 228, 24, 237, 194,
                    213, 21, 93, 249, 65, 54, 218, 140, 163, 153,
                    243, 157, 217, 150, 155, 78, 177, 58, 98, 211,
                    173, 42, 60, 180, 116, 166, 15, 119, 221, 63,
                    220, 45, 190, 86, 138, 114, 7, 76, 174, 100,
                    23, 133, 214, 135, 193, 33, 146, 71, 107, 207,
                    183, 83, 66, 188, 112, 99, 200, 92, 210, 102,
                    38, 134, 144, 11, 31, 74, 6, 53, 254, 160,
                    248, 185, 178, 151, 111, 239, 108, 149, 62, 189,
                    41, 196, 117, 13, 106, 110, 55, 101, 242, 64,
                    204, 27, 5, 36, 206, 97, 215, 233, 216, 167,
                    136, 104, 198, 34, 223, 8, 96, 85, 51, 205,
                    227, 14, 67, 126, 232, 131, 70, 91, 82, 245,
                    251, 115, 246, 105, 10, 229, 175, 121, 147, 49,
                    129, 252, 181, 184, 191, 89, 61, 20, 244, 72,
                    187, 142, 57, 28, 12, 47, 238, 88, 195, 125,
                    43, 201, 109, 39, 226, 145, 203, 25, 165, 56,
                    212, 240, 40, 255, 197, 235, 253, 77, 103, 236,
                    4, 81, 159, 9, 137, 231, 225, 123, 59, 170,
                    16, 80, 124, 79, 95, 247, 241, 30, 230, 139,
                    192, 37, 22, 113, 154, 152, 1, 143, 26, 128,
                    122, 182, 19, 69, 234, 158
            };
            int offset = offsets[chars[0] & 0xff];
            int mix = seed ^ key;
            int evenKey = (mix & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mix & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            g_2[slot] = new String(chars).intern();
        }
        return g_2[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
