package com.intellij.ide.placeholder;

import com.intellij.proxy.Node;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.coroutine.BuildInfoSource;
import com.intellij.ide.coroutine.CancelException;
import com.intellij.ide.coroutine.ChannelHandler;
import com.jetbrains.rd.platform.codeWithMe.core.ConnectionException;
import com.intellij.ide.coroutine.ErrorException;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.account.ItemSession;
import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.intellij.ide.coroutine.remote.ClientState;
import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.intellij.ide.account.AccessMode;
import com.intellij.ide.account.ActionBuilder;
import com.intellij.ide.account.ActionEvent2;
import com.intellij.ide.account.BuildInfoRecord;
import com.intellij.ide.account.Context;
import com.intellij.ide.account.EmptyMarker;
import com.intellij.ide.account.ItemFactory;
import com.intellij.ide.account.LicenseData;
import com.intellij.ide.account.ModelHolder;
import com.intellij.ide.account.SessionManager;
import com.intellij.ide.account.TicketClient;
import com.intellij.ide.account.VoidReflectiveCall;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteSessionProxy {
    private static final Logger log;
    @NotNull
    private final ExecutorService executor;
    @NotNull
    private final RemoteInvoker client;
    @NotNull
    private final ClientSession2 handler;
    @NotNull
    private final FileStore context;
    @Nullable
    private final SessionManager sessionManager;
    @Nullable
    private final ItemFactory factory;
    @Nullable
    private final TicketClient exporter;
    @Nullable
    private final VoidReflectiveCall statusProvider;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    public RemoteSessionProxy(@NotNull RemoteInvoker remoteInvoker, @NotNull ClientSession2 clientSession2, @NotNull FileStore nodeId, long delta) {
        try {
            long hash = delta ^ 0x5beebcd9056aL;
            if (remoteInvoker == null) {
                RemoteSessionProxy.throwError(0);
            }
            if (clientSession2 == null) {
                RemoteSessionProxy.throwError(1);
            }
            if (nodeId == null) {
                RemoteSessionProxy.throwError(2);
            }
            this.executor = AppExecutorUtil.getAppExecutorService();
            this.client = remoteInvoker;
            this.handler = clientSession2;
            this.context = nodeId;
            Object[] objectArray = ReflectionHelper.args(nodeId, hash);
            Method method = ReflectionHelper.method(4498252099869371005L, delta);
            Collection<ChannelHandler> collection;
            try {
                collection = (Collection<ChannelHandler>) method.invoke(clientSession2, objectArray);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Collection<ChannelHandler> collection2 = collection;
            this.factory = (ItemFactory) ContainerUtil.find(collection2, handler -> handler instanceof ItemFactory);
            this.sessionManager = (SessionManager) ContainerUtil.find(collection2, handler -> handler instanceof SessionManager);
            this.exporter = (TicketClient) ContainerUtil.find(collection2, handler -> handler instanceof TicketClient);
            this.statusProvider = (VoidReflectiveCall) ContainerUtil.find(collection2, handler -> handler instanceof VoidReflectiveCall);
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CompletableFuture submit(List baseUrl, long product) {
        try {
            long name = product ^ 0x3547ed57a08cL;
            long key = product ^ 0x6dfbcbf6906aL;
            long ticket = product ^ 0x751e158de599L;
            long tag = product ^ 0x323628e27a3aL;
            long currentTime = product ^ 0x427950778b53L;
            PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
            available: {
                if (pluginDescriptorItemArray == null) {
                    break available;
                }
                Object state = (SessionManager) ReflectionHelper.field(8189476981214151413L, product).get(this);
                if (product > 0L) {
                    if (state == null) {
                        ((Logger) ReflectionHelper.field(8189429817873250250L, product).get(null)).error(new IllegalStateException(RemoteSessionProxy.decryptString(948553590 - (char) -1536, 948422520 + (char) -5466, (int) product)));
                        break available;
                    }
                    Object[] containsArgs = ReflectionHelper.args(RemoteSessionProxy.decryptString(948553590 - (char) -1537, -948422520 + -(char) -8728, (int) product));
                    Method containsMethod = ReflectionHelper.method(8208429547879005427L, product);
                    try {
                        state = containsMethod.invoke(baseUrl, containsArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                boolean auth = (Boolean) state;
                if (!auth) {
                    Object[] messageArgs = ReflectionHelper.args(name, RemoteSessionProxy.decryptString(948553590 - (char) -1534, 948422520 + (char) -12233, (int) product), new Object[0]);
                    Method messageMethod = ReflectionHelper.method(8232125839799829765L, product);
                    String msg;
                    try {
                        msg = (String) messageMethod.invoke(null, messageArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] failArgs = ReflectionHelper.args(new IllegalStateException(msg));
                    Method failMethod = ReflectionHelper.method(8151518297881414134L, product);
                    try {
                        return (CompletableFuture) failMethod.invoke(null, failArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                Object stateSource = ReflectionHelper.field(8189036954535350211L, product).get(this);
                Object[] stateArgs = ReflectionHelper.args(key);
                Method stateMethod = ReflectionHelper.method(8174993046062243791L, product);
                ClientState clientState;
                try {
                    clientState = (ClientState) stateMethod.invoke(stateSource, stateArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                if (clientState != (ClientState) ReflectionHelper.field(8178048490610122272L, product).get(null)) {
                    Object[] messageArgs = ReflectionHelper.args(name, RemoteSessionProxy.decryptString(948553590 - (char) -1535, -948553590 - -(char) -11950, (int) product), new Object[0]);
                    Method messageMethod = ReflectionHelper.method(8232125839799829765L, product);
                    String msg;
                    try {
                        msg = (String) messageMethod.invoke(null, messageArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] failArgs = ReflectionHelper.args(new IllegalStateException(msg));
                    Method failMethod = ReflectionHelper.method(8151518297881414134L, product);
                    try {
                        return (CompletableFuture) failMethod.invoke(null, failArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                Object textSource = ReflectionHelper.field(8189036954535350211L, product).get(this);
                Object[] textArgs = ReflectionHelper.args(ticket);
                Method textMethod = ReflectionHelper.method(8256696146057275979L, product);
                TextProvider textProvider;
                try {
                    textProvider = (TextProvider) textMethod.invoke(textSource, textArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                ModelHolder modelHolder = new ModelHolder(tag, textProvider, (AccessMode) ReflectionHelper.field(8175261160598252298L, product).get(null), baseUrl);
                ThrowableComputable throwableComputable = () -> {
                    long seed = 11295361956841L;
                    long applyKey = seed ^ 0x1464b4c4a99eL;
                    long createKey = seed ^ 0x51341910fc0cL;
                    Object target = ReflectionHelper.field(8728165776197683827L, seed).get(this);
                    Object[] applyArgs = ReflectionHelper.args(applyKey, modelHolder);
                    Method applyMethod = ReflectionHelper.method(8815879724652049077L, seed);
                    try {
                        applyMethod.invoke(target, applyArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] createArgs = ReflectionHelper.args(ReflectionHelper.field(8728165776197683827L, seed).get(this), createKey);
                    Method createMethod = ReflectionHelper.method(8728658772000673060L, seed);
                    try {
                        return (Node) createMethod.invoke(this, createArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                };
                Object[] runArgs = ReflectionHelper.args(throwableComputable, currentTime);
                Method runMethod = ReflectionHelper.method(8189005484702618325L, product);
                try {
                    return (CompletableFuture) runMethod.invoke(this, runArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            Object[] objectArray = ReflectionHelper.args(new LookupException());
            Method method = ReflectionHelper.method(8151518297881414134L, product);
            try {
                return (CompletableFuture) method.invoke(null, objectArray);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CompletableFuture reconnect(long someBoolean) {
        try {
            long lic = someBoolean ^ 0x6860469c7bf6L;
            PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
            if (pluginDescriptorItemArray != null && (ItemFactory) ReflectionHelper.field(-9151173133796400769L, someBoolean).get(this) == null) {
                ((Logger) ReflectionHelper.field(-9150301660777003153L, someBoolean).get(null)).error(new IllegalStateException(RemoteSessionProxy.decryptString(778293660 - (char) -27707, -778293660 - -(char) -21147, (int) someBoolean)));
                Object[] failArgs = ReflectionHelper.args(new LookupException());
                Method failMethod = ReflectionHelper.method(-9113833546954671789L, someBoolean);
                try {
                    return (CompletableFuture) failMethod.invoke(null, failArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            ThrowableComputable throwableComputable = () -> {
                long tag = 19764136048265L;
                long readKey = tag ^ 0x50526394b2b2L;
                long writeKey = tag ^ 0x5d7f7b2a9018L;
                long time = tag ^ 0x4a884357716cL;
                long local2 = tag ^ 0xe900d83b540L;
                int branch = (int) (local2 >>> 48);
                int within = (int) (local2 << 16 >>> 48);
                int owner = (int) (local2 << 32 >>> 32);
                Object object = ReflectionHelper.field(-845620874745359300L, tag).get(this);
                Object obj = ReflectionHelper.field(-845620874745359300L, tag).get(this);
                Object[] readArgs = ReflectionHelper.args(readKey);
                Method readMethod = ReflectionHelper.method(-822046876547581732L, tag);
                Object local3;
                try {
                    local3 = readMethod.invoke(obj, readArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                Object[] writeArgs = ReflectionHelper.args(local3, writeKey);
                Method writeMethod = ReflectionHelper.method(-821667805754856351L, tag);
                try {
                    writeMethod.invoke(object, writeArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                Object[] createArgs = ReflectionHelper.args(ReflectionHelper.field(-845620874745359300L, tag).get(this), time);
                Method createMethod = ReflectionHelper.method(-845982576174366652L, tag);
                Node node;
                try {
                    node = (Node) createMethod.invoke(this, createArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                Object[] attachArgs = ReflectionHelper.args(ReflectionHelper.field(-845620874745359300L, tag).get(this), (short) branch, (char) within, owner);
                Method attachMethod = ReflectionHelper.method(-845177026596625139L, tag);
                try {
                    attachMethod.invoke(this, attachArgs);
                    return node;
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            };
            Object[] objectArray = ReflectionHelper.args(throwableComputable, lic);
            Method method = ReflectionHelper.method(-9151284751883623824L, someBoolean);
            try {
                return (CompletableFuture) method.invoke(this, objectArray);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void attachProvider(ItemFactory itemFactory, short apply, char abc, int x) {
        try {
            long key = (long) apply << 48 | (long) abc << 48 >>> 16 | (long) x << 32 >>> 32;
            Object[] objectArray = ReflectionHelper.args(itemFactory);
            Method method = ReflectionHelper.method(4750483440109861514L, key);
            Object wrapped;
            try {
                wrapped = method.invoke(null, objectArray);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object[] mapArgs = ReflectionHelper.args((Function<ItemFactory, Node>) candidate -> {
                try {
                    long seed = 64341625754702L;
                    Object[] getterArgs = ReflectionHelper.noArgs();
                    Method getter = ReflectionHelper.method(6187824830067202864L, seed);
                    try {
                        return (Node) getter.invoke(candidate, getterArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
            Method mapMethod = ReflectionHelper.method(4750527073766530217L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(wrapped, mapArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object[] filterArgs = ReflectionHelper.args((Predicate<Node>) node -> {
                try {
                    long seed = 99932461619078L;
                    long settingsKey = seed ^ 0x4dbc8b60885dL;
                    long valueKey = seed ^ 0x3b1ad80580beL;
                    PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
                    if (pluginDescriptorItemArray != null && !(node instanceof Context)) {
                        return false;
                    }
                    Context contextNode = (Context) node;
                    Object[] settingsArgs = ReflectionHelper.args(settingsKey);
                    Method settingsMethod = ReflectionHelper.method(6266179804660135690L, seed);
                    Object settings;
                    try {
                        settings = settingsMethod.invoke(contextNode, settingsArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] valueArgs = ReflectionHelper.args(new EmptyMarker(), valueKey);
                    Method valueMethod = ReflectionHelper.method(6266091576178783674L, seed);
                    Object value;
                    try {
                        value = valueMethod.invoke(settings, valueArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    return Boolean.TRUE.equals(value);
                }
                catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
            Method filterMethod = ReflectionHelper.method(4750711305241821531L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(mapped, filterArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object[] browseArgs = ReflectionHelper.args((Consumer<Node>) item -> {
                try {
                    long seed = 137936265972252L;
                    long portSourceKey = seed ^ 0x891a3273860L;
                    long portKey = seed ^ 0x5a730239eb5bL;
                    int nid = (int) (portKey >>> 48);
                    int cid2 = (int) (portKey << 16 >>> 48);
                    int networkId = (int) (portKey << 32 >>> 32);
                    long password = seed ^ 0x749b436ff339L;
                    long login = seed ^ 0x28c5012c2763L;
                    long nName = seed ^ 0x75ad426a4cbcL;
                    long timeOut = seed ^ 0x685078fce6ddL;
                    long dynamicPort = seed ^ 0x7fe5461b46acL;
                    PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
                    Object[] sourceArgs = ReflectionHelper.args(portSourceKey);
                    Method sourceMethod = ReflectionHelper.method(-8646755064318703622L, seed);
                    Object portSource;
                    try {
                        portSource = sourceMethod.invoke(itemFactory, sourceArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] portArgs = ReflectionHelper.args((short) nid, (char) cid2, networkId);
                    Method portMethod = ReflectionHelper.method(-8391007717915656498L, seed);
                    int port;
                    try {
                        port = (Integer) portMethod.invoke(portSource, portArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    String str = Integer.toString(port);
                    PluginDescriptorItem[] locatedItem = pluginDescriptorItemArray;
                    Object requestor = ReflectionHelper.field(-8588254627763725804L, seed).get(this);
                    Object[] pathArgs = ReflectionHelper.args(password);
                    Method pathMethod = ReflectionHelper.method(-8395829833094140628L, seed);
                    String path;
                    try {
                        path = (String) pathMethod.invoke(requestor, pathArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] builderArgs = ReflectionHelper.args(login);
                    Method builderMethod = ReflectionHelper.method(-8395658584733638035L, seed);
                    Object builder;
                    try {
                        builder = builderMethod.invoke(null, builderArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] configureArgs = ReflectionHelper.args(nName);
                    Method configureMethod = ReflectionHelper.method(-8400601424424563146L, seed);
                    Object configuredBuilder;
                    try {
                        configuredBuilder = configureMethod.invoke(builder, configureArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] finishArgs = ReflectionHelper.args(timeOut);
                    Method finishMethod = ReflectionHelper.method(-8639338006793918686L, seed);
                    Object finalBuilder;
                    try {
                        finalBuilder = finishMethod.invoke(configuredBuilder, finishArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] uriArgs = ReflectionHelper.args(path, str, dynamicPort, null);
                    Method uriMethod = ReflectionHelper.method(-8646524480904359923L, seed);
                    String uri;
                    try {
                        uri = (String) uriMethod.invoke(finalBuilder, uriArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    if (locatedItem != null && uri == null) {
                        return;
                    }
                    BrowserUtil.browse(uri);
                }
                catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
            Method browseMethod = ReflectionHelper.method(4750615923983181578L, key);
            try {
                browseMethod.invoke(filtered, browseArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CompletableFuture restoreSession(long ownerId, List genre) {
        try {
            long mail = ownerId ^ 0x2aeea104204eL;
            long icon = ownerId ^ 0x6dc69c6bbfedL;
            long isPrivate = ownerId ^ 0x1d89e4fe4e84L;
            PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
            if (pluginDescriptorItemArray != null) {
                if ((SessionManager) ReflectionHelper.field(-5444427417524648158L, ownerId).get(this) != null) {
                    Object textSource = ReflectionHelper.field(-5444268891789751788L, ownerId).get(this);
                    Object[] textArgs = ReflectionHelper.args(mail);
                    Method textMethod = ReflectionHelper.method(-5241360287820583012L, ownerId);
                    TextProvider textProvider;
                    try {
                        textProvider = (TextProvider) textMethod.invoke(textSource, textArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    ModelHolder modelHolder = new ModelHolder(icon, textProvider, (AccessMode) ReflectionHelper.field(-5430222072195683395L, ownerId).get(null), genre);
                    ThrowableComputable throwableComputable = () -> {
                        long seed = 10144880296441L;
                        long applyKey = seed ^ 0x171b5531538eL;
                        long createKey = seed ^ 0x524bf8e5061cL;
                        Object target = ReflectionHelper.field(-8993494974174990237L, seed).get(this);
                        Object[] applyArgs = ReflectionHelper.args(applyKey, modelHolder);
                        Method applyMethod = ReflectionHelper.method(-9203026015297615707L, seed);
                        try {
                            applyMethod.invoke(target, applyArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        Object[] createArgs = ReflectionHelper.args(ReflectionHelper.field(-8993494974174990237L, seed).get(this), createKey);
                        Method createMethod = ReflectionHelper.method(-8993002807291840716L, seed);
                        try {
                            return (Node) createMethod.invoke(this, createArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                    };
                    Object[] runArgs = ReflectionHelper.args(throwableComputable, isPrivate);
                    Method runMethod = ReflectionHelper.method(-5444167051056441598L, ownerId);
                    try {
                        return (CompletableFuture) runMethod.invoke(this, runArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                ((Logger) ReflectionHelper.field(-5444309928580058595L, ownerId).get(null)).error(new IllegalStateException(RemoteSessionProxy.decryptString(-1946127360 - -(char) -27483, 1946127360 - (char) -25275, (int) ownerId)));
            }
            Object[] entry = ReflectionHelper.args(new LookupException());
            Method method = ReflectionHelper.method(-5406750277877871583L, ownerId);
            try {
                return (CompletableFuture) method.invoke(null, entry);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CompletableFuture openSession(@NotNull long someBool, @NotNull LicenseData licenseData) {
        try {
            long certificate = someBool ^ 0x2c86e07b91e0L;
            PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
            if (licenseData == null) {
                Object[] errorArgs = ReflectionHelper.args(3);
                Method errorMethod = ReflectionHelper.method(7716656767596963574L, someBool);
                try {
                    errorMethod.invoke(null, errorArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            Object[] entry = pluginDescriptorItemArray;
            if (someBool >= 0L) {
                if (pluginDescriptorItemArray != null && (SessionManager) ReflectionHelper.field(7716270430915270726L, someBool).get(this) == null) {
                    ((Logger) ReflectionHelper.field(7716317594182987129L, someBool).get(null)).error(new IllegalStateException(RemoteSessionProxy.decryptString(-2004584580 - -24645, 2004584580 - 22181, (int) someBool)));
                    Object[] failArgs = ReflectionHelper.args(new LookupException());
                    Method failMethod = ReflectionHelper.method(7751658456190128965L, someBool);
                    try {
                        return (CompletableFuture) failMethod.invoke(null, failArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                ThrowableComputable throwableComputable = () -> {
                    long seed = 9117839401051L;
                    long openKey = seed ^ 0x6a941005bfd1L;
                    long createKey = seed ^ 0x533b188da7beL;
                    Object target = ReflectionHelper.field(2491245445567828417L, seed).get(this);
                    Object[] openArgs = ReflectionHelper.args(licenseData, openKey);
                    Method openMethod = ReflectionHelper.method(2443735961884107265L, seed);
                    try {
                        openMethod.invoke(target, openArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] createArgs = ReflectionHelper.args(ReflectionHelper.field(2491245445567828417L, seed).get(this), createKey);
                    Method createMethod = ReflectionHelper.method(2490612532875613846L, seed);
                    Object licenseData2;
                    try {
                        licenseData2 = createMethod.invoke(this, createArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    return (LicenseData) licenseData2;
                };
                entry = ReflectionHelper.args(throwableComputable, certificate);
            }
            Method method = ReflectionHelper.method(7716460454391892070L, someBool);
            try {
                return (CompletableFuture) method.invoke(this, entry);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CompletableFuture startSession(@NotNull long name2, @NotNull String name) {
        try {
            long claimDescription = name2 ^ 0x3558ede34640L;
            long currentDate = name2 ^ 0x14567ede9381L;
            long currentTime = name2 ^ 0xed3aec627dfL;
            long userName2 = name2 ^ 0x94d00ecf65bL;
            long local10 = name2 ^ 0x6be12ca76e06L;
            int defUserSID = (int) (local10 >>> 48);
            int responseType = (int) (local10 << 16 >>> 48);
            int netlaunch = (int) (local10 << 32 >>> 32);
            long baseUrl = name2 ^ 0x22647d776bb6L;
            long client = name2 ^ 0x1bcb75ff73d9L;
            if (name == null) {
                Object[] errorArgs = ReflectionHelper.args(4);
                Method errorMethod = ReflectionHelper.method(-650973444176430314L, name2);
                try {
                    errorMethod.invoke(null, errorArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            if (name2 >= 0L && (ItemFactory) ReflectionHelper.field(-651173631412545911L, name2).get(this) == null) {
                ((Logger) ReflectionHelper.field(-651464402305666919L, name2).get(null)).error(new IllegalStateException(RemoteSessionProxy.decryptString(2065269990 - 15045, -2065269990 - -12581, (int) name2)));
                Object[] failArgs = ReflectionHelper.args(new LookupException());
                Method failMethod = ReflectionHelper.method(-688143507134607707L, name2);
                try {
                    return (CompletableFuture) failMethod.invoke(null, failArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            Object source = name;
            if (name2 > 0L && StringUtil.isEmptyOrSpaces(name)) {
                Object[] failArgs = ReflectionHelper.args(new IllegalStateException(RemoteSessionProxy.decryptString(2065269990 - 15046, 2065269990 - 19749, (int) name2)));
                Method failMethod = ReflectionHelper.method(-688143507134607707L, name2);
                try {
                    return (CompletableFuture) failMethod.invoke(null, failArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            Exception failure;
            try {
                try {
                    if (name2 > 0L) {
                        Object holder = ReflectionHelper.field(-651173631412545911L, name2).get(this);
                        Object[] sourceArgs = ReflectionHelper.args(claimDescription);
                        Method sourceMethod = ReflectionHelper.method(-711370976843187750L, name2);
                        try {
                            source = sourceMethod.invoke(holder, sourceArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                    }
                    BuildInfoSource item = (BuildInfoSource) source;
                    Object[] parseArgs = ReflectionHelper.args(name.trim(), currentDate);
                    Method parseMethod = ReflectionHelper.method(-710936671358487367L, name2);
                    Node agent2;
                    try {
                        agent2 = (Node) parseMethod.invoke(item, parseArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object validator = agent2;
                    if (name2 >= 0L) {
                        if (agent2 == null) {
                            Object[] messageArgs = ReflectionHelper.args(currentTime, RemoteSessionProxy.decryptString(2065269990 - 15043, 2065269990 - 15811, (int) name2), new Object[0]);
                            Method messageMethod = ReflectionHelper.method(-761854623429115306L, name2);
                            String msg;
                            try {
                                msg = (String) messageMethod.invoke(null, messageArgs);
                            }
                            catch (InvocationTargetException invocationTargetException) {
                                throw invocationTargetException.getTargetException();
                            }
                            throw new ConnectionException(msg, null, RemoteSessionProxy.decryptString(2065269990 - 15044, -2065269990 - -4867, (int) name2), userName2);
                        }
                        Object[] validatorArgs = ReflectionHelper.noArgs();
                        Method validatorMethod = ReflectionHelper.method(-723039812765741765L, name2);
                        try {
                            validator = validatorMethod.invoke(item, validatorArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                    }
                    Object[] validateArgs = ReflectionHelper.args(agent2);
                    Method validateMethod = ReflectionHelper.method(-722844264954937560L, name2);
                    boolean valid;
                    try {
                        valid = (Boolean) validateMethod.invoke(validator, validateArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    if (!valid) {
                        Object[] messageArgs = ReflectionHelper.args(currentTime, RemoteSessionProxy.decryptString(2065269990 - 15033, 2065269990 - 16106, (int) name2), new Object[0]);
                        Method messageMethod = ReflectionHelper.method(-761854623429115306L, name2);
                        String defaultMsg;
                        try {
                            defaultMsg = (String) messageMethod.invoke(null, messageArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        throw new ConnectionException((short) defUserSID, (char) responseType, netlaunch, defaultMsg);
                    }
                    Object target = ReflectionHelper.field(-651173631412545911L, name2).get(this);
                    Object[] applyArgs = ReflectionHelper.args(agent2, baseUrl);
                    Method applyMethod = ReflectionHelper.method(-743855913219127716L, name2);
                    try {
                        applyMethod.invoke(target, applyArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                catch (ConnectionException connectionException) {
                    throw connectionException;
                }
                catch (Throwable throwable) {
                    throw new ConnectionException((short) defUserSID, (char) responseType, netlaunch, throwable.getMessage());
                }
                Object[] createArgs = ReflectionHelper.args(ReflectionHelper.field(-651173631412545911L, name2).get(this), client);
                Method createMethod = ReflectionHelper.method(-651009738986945807L, name2);
                Object startOpenTask;
                try {
                    startOpenTask = createMethod.invoke(this, createArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                Object[] doneArgs = ReflectionHelper.args(startOpenTask);
                Method doneMethod = ReflectionHelper.method(-730621774599611277L, name2);
                try {
                    return (CompletableFuture) doneMethod.invoke(null, doneArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            catch (Exception exception) {
                failure = exception;
            }
            Object[] failArgs = ReflectionHelper.args(failure);
            Method failMethod = ReflectionHelper.method(-688143507134607707L, name2);
            try {
                return (CompletableFuture) failMethod.invoke(null, failArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CompletableFuture fetchItems(short apply, char abc, int x) {
        try {
            long key = (long) apply << 48 | (long) abc << 48 >>> 16 | (long) x << 32 >>> 32;
            long call = key ^ 0x3330db650e7fL;
            PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
            if (pluginDescriptorItemArray != null && (SessionManager) ReflectionHelper.field(-825657756151150631L, key).get(this) == null) {
                ((Logger) ReflectionHelper.field(-825633940663356698L, key).get(null)).error(new IllegalStateException(RemoteSessionProxy.decryptString(-1281733530 - 1032, 1281733530 - 1370, (int) key)));
                Object[] failArgs = ReflectionHelper.args(new LookupException());
                Method failMethod = ReflectionHelper.method(-861185896018146086L, key);
                try {
                    return (CompletableFuture) failMethod.invoke(null, failArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            ThrowableComputable throwableComputable = () -> {
                long seed = 83304537310409L;
                long licenseKey = seed ^ 0x4e98afb376c9L;
                long textKey = seed ^ 0x45f30ba0523fL;
                long holderKey = seed ^ 0x2a5cca745ba0L;
                long applyKey = seed ^ 0x55e2859716beL;
                long listKey = seed ^ 0x33aca6a049f5L;
                long restoreKey = seed ^ 0x291d20cb5b43L;
                Object licenseSource = ReflectionHelper.field(-4179079862835759789L, seed).get(this);
                Object[] licenseArgs = ReflectionHelper.args(licenseKey);
                Method licenseMethod = ReflectionHelper.method(-4222755308930146782L, seed);
                LicenseData license;
                try {
                    license = (LicenseData) licenseMethod.invoke(licenseSource, licenseArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                Object applyTarget = ReflectionHelper.field(-4179079862835759789L, seed).get(this);
                Object textSource = ReflectionHelper.field(-4178358229110228891L, seed).get(this);
                Object[] textArgs = ReflectionHelper.args(textKey);
                Method textMethod = ReflectionHelper.method(-4236869603122668051L, seed);
                TextProvider textProvider;
                try {
                    textProvider = (TextProvider) textMethod.invoke(textSource, textArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                Object[] applyArgs = ReflectionHelper.args(applyKey, new ModelHolder(textProvider, holderKey));
                Method applyMethod = ReflectionHelper.method(-4217609640996270699L, seed);
                try {
                    applyMethod.invoke(applyTarget, applyArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                Object listSource = ReflectionHelper.field(-4179079862835759789L, seed).get(this);
                Object[] listArgs = ReflectionHelper.args(listKey);
                Method listMethod = ReflectionHelper.method(-4233592063191562980L, seed);
                List list;
                try {
                    list = (List) listMethod.invoke(listSource, listArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                Object restoreTarget = ReflectionHelper.field(-4179079862835759789L, seed).get(this);
                Object[] restoreArgs = ReflectionHelper.args(license, restoreKey);
                Method restoreMethod = ReflectionHelper.method(-4216592587353635181L, seed);
                try {
                    restoreMethod.invoke(restoreTarget, restoreArgs);
                    return list;
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            };
            Object[] entry = ReflectionHelper.args(throwableComputable, call);
            Method method = ReflectionHelper.method(-826058342551103495L, key);
            try {
                return (CompletableFuture) method.invoke(this, entry);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CompletableFuture openLink(@NotNull short apply, @Nullable char abc, @NotNull String link, @Nullable Runnable runnable, int x) {
        try {
            long key = (long) apply << 48 | (long) abc << 48 >>> 16 | (long) x << 32 >>> 32;
            long call = key ^ 0x4b3a63e287b4L;
            PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
            if (link == null) {
                Object[] errorArgs = ReflectionHelper.args(5);
                Method errorMethod = ReflectionHelper.method(9026187608180535458L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            Object[] entry = pluginDescriptorItemArray;
            if (abc >= '\0') {
                if (pluginDescriptorItemArray != null && (TicketClient) ReflectionHelper.field(9026554538876490608L, key).get(this) == null) {
                    ((Logger) ReflectionHelper.field(9025699931943779117L, key).get(null)).error(new IllegalStateException(RemoteSessionProxy.decryptString(186512610 - 13133, -186512610 - -7277, (int) key)));
                    Object[] failArgs = ReflectionHelper.args(new LookupException());
                    Method failMethod = ReflectionHelper.method(9063225931644306705L, key);
                    try {
                        return (CompletableFuture) failMethod.invoke(null, failArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                ThrowableComputable throwableComputable = () -> {
                    long seed = 94992019506276L;
                    long beginKey = seed ^ 0x10930eeba5caL;
                    long builderKey = seed ^ 0x7b3b7036e948L;
                    int builderHigh = (int) (builderKey >>> 48);
                    int builderMid = (int) (builderKey << 16 >>> 48);
                    int width = (int) (builderKey << 32 >>> 32);
                    long length = seed ^ 0x4d327048e3dbL;
                    long height = seed ^ 0xd14fc8dc381L;
                    long level = seed ^ 0x668b946cdf73L;
                    int left = (int) (level >>> 48);
                    int right = (int) (level << 16 >>> 48);
                    int top = (int) (level << 32 >>> 32);
                    long bottom = seed ^ 0x5afc08d7b918L;
                    long reader = seed ^ 0x6e0ee6acf803L;
                    PluginDescriptorItem[] descriptors = ConfigProvider.loadDescriptors();
                    try {
                        Object beginTarget = ReflectionHelper.field(5091573983230978204L, seed).get(this);
                        Object[] beginArgs = ReflectionHelper.args(beginKey);
                        Method beginMethod = ReflectionHelper.method(5032884260895334063L, seed);
                        try {
                            beginMethod.invoke(beginTarget, beginArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        Object actionTarget = ReflectionHelper.field(5091573983230978204L, seed).get(this);
                        Object[] actionArgs = ReflectionHelper.args(new ActionBuilder((short) builderHigh, link, (char) builderMid, width, (Consumer<ActionEvent2>) actionEvent -> {
                            PluginDescriptorItem[] eventDescriptors = ConfigProvider.loadDescriptors();
                            if (actionEvent == null) {
                                return;
                            }
                            if (eventDescriptors != null && runnable == null) {
                                return;
                            }
                            runnable.run();
                        }), length);
                        Method actionMethod = ReflectionHelper.method(5025299753376466197L, seed);
                        try {
                            actionMethod.invoke(actionTarget, actionArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        Object[] resultArgs = ReflectionHelper.args(ReflectionHelper.field(5091573983230978204L, seed).get(this), height);
                        Method resultMethod = ReflectionHelper.method(5093343343345119913L, seed);
                        Object result;
                        try {
                            result = resultMethod.invoke(this, resultArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        return (BuildInfoRecord) result;
                    }
                    catch (ErrorException errorException) {
                        if (descriptors != null) {
                            Object[] checkArgs = ReflectionHelper.args((short) left, (char) right, top);
                            Method checkMethod = ReflectionHelper.method(5079118678545301940L, seed);
                            boolean written;
                            try {
                                written = (Boolean) checkMethod.invoke(errorException, checkArgs);
                            }
                            catch (InvocationTargetException invocationTargetException) {
                                throw invocationTargetException.getTargetException();
                            }
                            boolean reset = written;
                            if (!written) {
                                Object[] messageArgs = ReflectionHelper.args(bottom);
                                Method messageMethod = ReflectionHelper.method(5079319534400455003L, seed);
                                String message;
                                try {
                                    message = (String) messageMethod.invoke(errorException, messageArgs);
                                }
                                catch (InvocationTargetException invocationTargetException) {
                                    throw invocationTargetException.getTargetException();
                                }
                                reset = message == null;
                            }
                            if (reset) {
                                Object resetTarget = ReflectionHelper.field(5091573983230978204L, seed).get(this);
                                Object[] resetArgs = ReflectionHelper.args(reader);
                                Method resetMethod = ReflectionHelper.method(5079225743231620049L, seed);
                                try {
                                    resetMethod.invoke(resetTarget, resetArgs);
                                }
                                catch (InvocationTargetException invocationTargetException) {
                                    throw invocationTargetException.getTargetException();
                                }
                            }
                        }
                        throw errorException;
                    }
                    catch (Throwable throwable) {
                        Object resetTarget = ReflectionHelper.field(5091573983230978204L, seed).get(this);
                        Object[] resetArgs = ReflectionHelper.args(reader);
                        Method resetMethod = ReflectionHelper.method(5079225743231620049L, seed);
                        try {
                            resetMethod.invoke(resetTarget, resetArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        throw throwable;
                    }
                };
                entry = ReflectionHelper.args(throwableComputable, call);
            }
            Method method2 = ReflectionHelper.method(9025838565908143666L, key);
            try {
                return (CompletableFuture) method2.invoke(this, entry);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CompletableFuture fetchState(long lastUpdate) {
        try {
            long upd = lastUpdate ^ 0x3a155118e9edL;
            PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
            if (pluginDescriptorItemArray != null && (VoidReflectiveCall) ReflectionHelper.field(1377506213651876675L, lastUpdate).get(this) == null) {
                ((Logger) ReflectionHelper.field(1376073349372630388L, lastUpdate).get(null)).error(new IllegalStateException(RemoteSessionProxy.decryptString(971490840 - 5719, -971490840 - 5585, (int) lastUpdate)));
                Object[] failArgs = ReflectionHelper.args(new LookupException());
                Method failMethod = ReflectionHelper.method(1413702401377889096L, lastUpdate);
                try {
                    return (CompletableFuture) failMethod.invoke(null, failArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            ThrowableComputable throwableComputable = () -> {
                long seed = 104339161471878L;
                Object[] createArgs = ReflectionHelper.args(ReflectionHelper.field(-2789206747265187564L, seed).get(this), seed ^ 0x594abbe5c63L);
                Method createMethod = ReflectionHelper.method(-2788510709496140469L, seed);
                try {
                    return (Node) createMethod.invoke(this, createArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            };
            Object[] refreshable = ReflectionHelper.args(throwableComputable, upd);
            Method method = ReflectionHelper.method(1376774881743712363L, lastUpdate);
            try {
                return (CompletableFuture) method.invoke(this, refreshable);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Nullable
    private Node createItem(ChannelHandler channelHandler, long refId) throws Exception {
        try {
            long task = refId ^ 0x47320e97599aL;
            long code = refId ^ 0x71f4bf4a46eaL;
            int text = (int) (code >>> 48);
            int if200 = (int) (code << 16 >>> 48);
            int areaTag = (int) (code << 32 >>> 32);
            long nextPageToken = refId ^ 0x59427255de6dL;
            int key = (int) (nextPageToken >>> 48);
            int sessionId = (int) (nextPageToken << 16 >>> 48);
            int if301 = (int) (nextPageToken << 32 >>> 32);
            PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
            Object startTask = ReflectionHelper.field(-8849954268758701696L, refId).get(this);
            Object[] registerArgs = ReflectionHelper.args(ReflectionHelper.field(-8851466725108819987L, refId).get(this), task, channelHandler);
            Method registerMethod = ReflectionHelper.method(-8766457293519281491L, refId);
            try {
                registerMethod.invoke(startTask, registerArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object startTask2 = ReflectionHelper.field(-8849954268758701696L, refId).get(this);
            Object[] sessionArgs = ReflectionHelper.args((short) text, (char) if200, ReflectionHelper.field(-8851466725108819987L, refId).get(this), areaTag);
            Method sessionMethod = ReflectionHelper.method(-8790130552299464973L, refId);
            ItemSession itemSession;
            try {
                itemSession = (ItemSession) sessionMethod.invoke(startTask2, sessionArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object[] arguments = pluginDescriptorItemArray;
            if (refId > 0L) {
                if (pluginDescriptorItemArray != null && itemSession == null) {
                    return null;
                }
                arguments = ReflectionHelper.args((short) key, (char) sessionId, if301);
            }
            Method method = ReflectionHelper.method(-8748762738580110522L, refId);
            try {
                return (Node) method.invoke(itemSession, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private CompletableFuture runAsync(ThrowableComputable runnable, long id) {
        try {
            CompletableFuture completableFuture = new CompletableFuture<>();
            Object object = ReflectionHelper.field(-362611339638211660L, id).get(this);
            Object[] objectArray = ReflectionHelper.args((Runnable) () -> {
                try {
                    long seed = 87495585627200L;
                    long cancelKey = seed ^ 0x67b66052fcceL;
                    try {
                        Object[] completeArgs = ReflectionHelper.args(runnable.compute());
                        Method completeMethod = ReflectionHelper.method(-214322015499607214L, seed);
                        try {
                            completeMethod.invoke(completableFuture, completeArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                    }
                    catch (CancelException cancelException) {
                        Object onCancel = ReflectionHelper.field(-105138581464694548L, seed).get(this);
                        Object[] cancelArgs = ReflectionHelper.args(cancelKey);
                        Method cancelMethod = ReflectionHelper.method(-117345019806993079L, seed);
                        try {
                            cancelMethod.invoke(onCancel, cancelArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        Object[] failArgs = ReflectionHelper.args(cancelException);
                        Method failMethod = ReflectionHelper.method(-104999269067553508L, seed);
                        try {
                            failMethod.invoke(completableFuture, failArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                    }
                    catch (Throwable ex) {
                        Object[] failArgs = ReflectionHelper.args(ex);
                        Method failMethod = ReflectionHelper.method(-104999269067553508L, seed);
                        try {
                            failMethod.invoke(completableFuture, failArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                    }
                }
                catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
            Method method = ReflectionHelper.method(-463440767407229997L, id);
            try {
                method.invoke(object, objectArray);
                return completableFuture;
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void throwError(int case_) {
        long id = 140084736437397L;
        PluginDescriptorItem[] pluginDescriptorItemArray = ConfigProvider.loadDescriptors();
        String retValue = RemoteSessionProxy.decryptString(-83098380 - 29294, -83098380 - 24651, (int) id);
        Object[] objectArray = new Object[3];
        if (pluginDescriptorItemArray != null) {
            switch (case_) {
                case 1: {
                    objectArray[0] = RemoteSessionProxy.decryptString(-83098380 - 29300, 83098380 + 13366, (int) id);
                    break;
                }
                case 2: {
                    objectArray[0] = RemoteSessionProxy.decryptString(-83098380 - 29299, -83098380 - 32425, (int) id);
                    break;
                }
                case 3: {
                    objectArray[0] = RemoteSessionProxy.decryptString(-83098380 - 29298, -83098380 + -(char) -31944, (int) id);
                    break;
                }
                case 4: {
                    objectArray[0] = RemoteSessionProxy.decryptString(-83098380 - 29297, 83098380 + 29596, (int) id);
                    break;
                }
                case 5: {
                    objectArray[0] = RemoteSessionProxy.decryptString(-83098380 - 29272, 83098380 + 16979, (int) id);
                    break;
                }
                default: {
                    objectArray[0] = RemoteSessionProxy.decryptString(-83098380 - 29293, -83098380 - 15166, (int) id);
                    break;
                }
            }
        }
        objectArray[1] = RemoteSessionProxy.decryptString(-83098380 - 29271, 83098380 + 32072, (int) id);
        if (pluginDescriptorItemArray != null) {
            switch (case_) {
                case 3: {
                    objectArray[2] = RemoteSessionProxy.decryptString(-83098380 - 29269, 83098380 + 13709, (int) id);
                    break;
                }
                case 4: {
                    objectArray[2] = RemoteSessionProxy.decryptString(-83098380 - 29276, -83098380 - 26475, (int) id);
                    break;
                }
                case 5: {
                    objectArray[2] = RemoteSessionProxy.decryptString(-83098380 - 29275, -83098380 - 6375, (int) id);
                    break;
                }
                default: {
                    objectArray[2] = RemoteSessionProxy.decryptString(-83098380 - 29270, 83098380 + 15490, (int) id);
                    break;
                }
            }
        }
        String cookie = String.format(retValue, objectArray);
        throw new IllegalArgumentException(cookie);
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decryptString(int someBool, int abc, int x) {
        int n = (someBool ^ x ^ 0xffffbe19) & 0xFFFF;
        if (decryptedStrings[n] == null) {
            char[] student = encryptedStrings[n].toCharArray();
            int teacher;
            switch (student[0] & 0xFF) {
                case 0: {
                    teacher = 215;
                    break;
                }
                case 1: {
                    teacher = 228;
                    break;
                }
                case 2: {
                    teacher = 148;
                    break;
                }
                case 3: {
                    teacher = 12;
                    break;
                }
                case 4: {
                    teacher = 255;
                    break;
                }
                case 5: {
                    teacher = 217;
                    break;
                }
                case 6: {
                    teacher = 61;
                    break;
                }
                case 7: {
                    teacher = 17;
                    break;
                }
                case 8: {
                    teacher = 24;
                    break;
                }
                case 9: {
                    teacher = 87;
                    break;
                }
                case 10: {
                    teacher = 164;
                    break;
                }
                case 11: {
                    teacher = 156;
                    break;
                }
                case 12: {
                    teacher = 159;
                    break;
                }
                case 13: {
                    teacher = 41;
                    break;
                }
                case 14: {
                    teacher = 168;
                    break;
                }
                case 15: {
                    teacher = 8;
                    break;
                }
                case 16: {
                    teacher = 191;
                    break;
                }
                case 17: {
                    teacher = 254;
                    break;
                }
                case 18: {
                    teacher = 56;
                    break;
                }
                case 19: {
                    teacher = 201;
                    break;
                }
                case 20: {
                    teacher = 125;
                    break;
                }
                case 21: {
                    teacher = 232;
                    break;
                }
                case 22: {
                    teacher = 184;
                    break;
                }
                case 23: {
                    teacher = 127;
                    break;
                }
                case 24: {
                    teacher = 195;
                    break;
                }
                case 25: {
                    teacher = 36;
                    break;
                }
                case 26: {
                    teacher = 20;
                    break;
                }
                case 27: {
                    teacher = 178;
                    break;
                }
                case 28: {
                    teacher = 133;
                    break;
                }
                case 29: {
                    teacher = 169;
                    break;
                }
                case 30: {
                    teacher = 246;
                    break;
                }
                case 31: {
                    teacher = 65;
                    break;
                }
                case 32: {
                    teacher = 37;
                    break;
                }
                case 33: {
                    teacher = 116;
                    break;
                }
                case 34: {
                    teacher = 86;
                    break;
                }
                case 35: {
                    teacher = 243;
                    break;
                }
                case 36: {
                    teacher = 29;
                    break;
                }
                case 37: {
                    teacher = 226;
                    break;
                }
                case 38: {
                    teacher = 93;
                    break;
                }
                case 39: {
                    teacher = 51;
                    break;
                }
                case 40: {
                    teacher = 117;
                    break;
                }
                case 41: {
                    teacher = 181;
                    break;
                }
                case 42: {
                    teacher = 145;
                    break;
                }
                case 43: {
                    teacher = 149;
                    break;
                }
                case 44: {
                    teacher = 137;
                    break;
                }
                case 45: {
                    teacher = 135;
                    break;
                }
                case 46: {
                    teacher = 114;
                    break;
                }
                case 47: {
                    teacher = 83;
                    break;
                }
                case 48: {
                    teacher = 216;
                    break;
                }
                case 49: {
                    teacher = 68;
                    break;
                }
                case 50: {
                    teacher = 194;
                    break;
                }
                case 51: {
                    teacher = 134;
                    break;
                }
                case 52: {
                    teacher = 213;
                    break;
                }
                case 53: {
                    teacher = 10;
                    break;
                }
                case 54: {
                    teacher = 40;
                    break;
                }
                case 55: {
                    teacher = 99;
                    break;
                }
                case 56: {
                    teacher = 2;
                    break;
                }
                case 57: {
                    teacher = 170;
                    break;
                }
                case 58: {
                    teacher = 75;
                    break;
                }
                case 59: {
                    teacher = 173;
                    break;
                }
                case 60: {
                    teacher = 45;
                    break;
                }
                case 61: {
                    teacher = 121;
                    break;
                }
                case 62: {
                    teacher = 97;
                    break;
                }
                case 63: {
                    teacher = 70;
                    break;
                }
                case 64: {
                    teacher = 101;
                    break;
                }
                case 65: {
                    teacher = 57;
                    break;
                }
                case 66: {
                    teacher = 160;
                    break;
                }
                case 67: {
                    teacher = 144;
                    break;
                }
                case 68: {
                    teacher = 202;
                    break;
                }
                case 69: {
                    teacher = 167;
                    break;
                }
                case 70: {
                    teacher = 32;
                    break;
                }
                case 71: {
                    teacher = 214;
                    break;
                }
                case 72: {
                    teacher = 242;
                    break;
                }
                case 73: {
                    teacher = 234;
                    break;
                }
                case 74: {
                    teacher = 155;
                    break;
                }
                case 75: {
                    teacher = 212;
                    break;
                }
                case 76: {
                    teacher = 185;
                    break;
                }
                case 77: {
                    teacher = 15;
                    break;
                }
                case 78: {
                    teacher = 0;
                    break;
                }
                case 79: {
                    teacher = 179;
                    break;
                }
                case 80: {
                    teacher = 227;
                    break;
                }
                case 81: {
                    teacher = 231;
                    break;
                }
                case 82: {
                    teacher = 38;
                    break;
                }
                case 83: {
                    teacher = 96;
                    break;
                }
                case 84: {
                    teacher = 130;
                    break;
                }
                case 85: {
                    teacher = 71;
                    break;
                }
                case 86: {
                    teacher = 107;
                    break;
                }
                case 87: {
                    teacher = 129;
                    break;
                }
                case 88: {
                    teacher = 209;
                    break;
                }
                case 89: {
                    teacher = 224;
                    break;
                }
                case 90: {
                    teacher = 122;
                    break;
                }
                case 91: {
                    teacher = 105;
                    break;
                }
                case 92: {
                    teacher = 223;
                    break;
                }
                case 93: {
                    teacher = 142;
                    break;
                }
                case 94: {
                    teacher = 189;
                    break;
                }
                case 95: {
                    teacher = 240;
                    break;
                }
                case 96: {
                    teacher = 190;
                    break;
                }
                case 97: {
                    teacher = 172;
                    break;
                }
                case 98: {
                    teacher = 151;
                    break;
                }
                case 99: {
                    teacher = 85;
                    break;
                }
                case 100: {
                    teacher = 250;
                    break;
                }
                case 101: {
                    teacher = 55;
                    break;
                }
                case 102: {
                    teacher = 27;
                    break;
                }
                case 103: {
                    teacher = 150;
                    break;
                }
                case 104: {
                    teacher = 219;
                    break;
                }
                case 105: {
                    teacher = 162;
                    break;
                }
                case 106: {
                    teacher = 59;
                    break;
                }
                case 107: {
                    teacher = 74;
                    break;
                }
                case 108: {
                    teacher = 126;
                    break;
                }
                case 109: {
                    teacher = 98;
                    break;
                }
                case 110: {
                    teacher = 177;
                    break;
                }
                case 111: {
                    teacher = 222;
                    break;
                }
                case 112: {
                    teacher = 199;
                    break;
                }
                case 113: {
                    teacher = 90;
                    break;
                }
                case 114: {
                    teacher = 244;
                    break;
                }
                case 115: {
                    teacher = 143;
                    break;
                }
                case 116: {
                    teacher = 203;
                    break;
                }
                case 117: {
                    teacher = 112;
                    break;
                }
                case 118: {
                    teacher = 34;
                    break;
                }
                case 119: {
                    teacher = 111;
                    break;
                }
                case 120: {
                    teacher = 5;
                    break;
                }
                case 121: {
                    teacher = 18;
                    break;
                }
                case 122: {
                    teacher = 132;
                    break;
                }
                case 123: {
                    teacher = 253;
                    break;
                }
                case 124: {
                    teacher = 157;
                    break;
                }
                case 125: {
                    teacher = 53;
                    break;
                }
                case 126: {
                    teacher = 120;
                    break;
                }
                case 127: {
                    teacher = 229;
                    break;
                }
                case 128: {
                    teacher = 9;
                    break;
                }
                case 129: {
                    teacher = 46;
                    break;
                }
                case 130: {
                    teacher = 152;
                    break;
                }
                case 131: {
                    teacher = 221;
                    break;
                }
                case 132: {
                    teacher = 52;
                    break;
                }
                case 133: {
                    teacher = 84;
                    break;
                }
                case 134: {
                    teacher = 220;
                    break;
                }
                case 135: {
                    teacher = 39;
                    break;
                }
                case 136: {
                    teacher = 14;
                    break;
                }
                case 137: {
                    teacher = 211;
                    break;
                }
                case 138: {
                    teacher = 171;
                    break;
                }
                case 139: {
                    teacher = 235;
                    break;
                }
                case 140: {
                    teacher = 166;
                    break;
                }
                case 141: {
                    teacher = 49;
                    break;
                }
                case 142: {
                    teacher = 64;
                    break;
                }
                case 143: {
                    teacher = 25;
                    break;
                }
                case 144: {
                    teacher = 62;
                    break;
                }
                case 145: {
                    teacher = 247;
                    break;
                }
                case 146: {
                    teacher = 43;
                    break;
                }
                case 147: {
                    teacher = 72;
                    break;
                }
                case 148: {
                    teacher = 225;
                    break;
                }
                case 149: {
                    teacher = 88;
                    break;
                }
                case 150: {
                    teacher = 205;
                    break;
                }
                case 151: {
                    teacher = 21;
                    break;
                }
                case 152: {
                    teacher = 119;
                    break;
                }
                case 153: {
                    teacher = 54;
                    break;
                }
                case 154: {
                    teacher = 163;
                    break;
                }
                case 155: {
                    teacher = 207;
                    break;
                }
                case 156: {
                    teacher = 193;
                    break;
                }
                case 157: {
                    teacher = 22;
                    break;
                }
                case 158: {
                    teacher = 187;
                    break;
                }
                case 159: {
                    teacher = 103;
                    break;
                }
                case 160: {
                    teacher = 241;
                    break;
                }
                case 161: {
                    teacher = 92;
                    break;
                }
                case 162: {
                    teacher = 175;
                    break;
                }
                case 163: {
                    teacher = 106;
                    break;
                }
                case 164: {
                    teacher = 238;
                    break;
                }
                case 165: {
                    teacher = 198;
                    break;
                }
                case 166: {
                    teacher = 153;
                    break;
                }
                case 167: {
                    teacher = 197;
                    break;
                }
                case 168: {
                    teacher = 69;
                    break;
                }
                case 169: {
                    teacher = 146;
                    break;
                }
                case 170: {
                    teacher = 251;
                    break;
                }
                case 171: {
                    teacher = 3;
                    break;
                }
                case 172: {
                    teacher = 200;
                    break;
                }
                case 173: {
                    teacher = 249;
                    break;
                }
                case 174: {
                    teacher = 4;
                    break;
                }
                case 175: {
                    teacher = 204;
                    break;
                }
                case 176: {
                    teacher = 128;
                    break;
                }
                case 177: {
                    teacher = 66;
                    break;
                }
                case 178: {
                    teacher = 33;
                    break;
                }
                case 179: {
                    teacher = 188;
                    break;
                }
                case 180: {
                    teacher = 47;
                    break;
                }
                case 181: {
                    teacher = 95;
                    break;
                }
                case 182: {
                    teacher = 236;
                    break;
                }
                case 183: {
                    teacher = 165;
                    break;
                }
                case 184: {
                    teacher = 136;
                    break;
                }
                case 185: {
                    teacher = 102;
                    break;
                }
                case 186: {
                    teacher = 174;
                    break;
                }
                case 187: {
                    teacher = 16;
                    break;
                }
                case 188: {
                    teacher = 183;
                    break;
                }
                case 189: {
                    teacher = 7;
                    break;
                }
                case 190: {
                    teacher = 76;
                    break;
                }
                case 191: {
                    teacher = 233;
                    break;
                }
                case 192: {
                    teacher = 239;
                    break;
                }
                case 193: {
                    teacher = 28;
                    break;
                }
                case 194: {
                    teacher = 77;
                    break;
                }
                case 195: {
                    teacher = 176;
                    break;
                }
                case 196: {
                    teacher = 158;
                    break;
                }
                case 197: {
                    teacher = 42;
                    break;
                }
                case 198: {
                    teacher = 80;
                    break;
                }
                case 199: {
                    teacher = 109;
                    break;
                }
                case 200: {
                    teacher = 60;
                    break;
                }
                case 201: {
                    teacher = 118;
                    break;
                }
                case 202: {
                    teacher = 100;
                    break;
                }
                case 203: {
                    teacher = 89;
                    break;
                }
                case 204: {
                    teacher = 124;
                    break;
                }
                case 205: {
                    teacher = 248;
                    break;
                }
                case 206: {
                    teacher = 208;
                    break;
                }
                case 207: {
                    teacher = 182;
                    break;
                }
                case 208: {
                    teacher = 67;
                    break;
                }
                case 209: {
                    teacher = 141;
                    break;
                }
                case 210: {
                    teacher = 115;
                    break;
                }
                case 211: {
                    teacher = 230;
                    break;
                }
                case 212: {
                    teacher = 48;
                    break;
                }
                case 213: {
                    teacher = 6;
                    break;
                }
                case 214: {
                    teacher = 82;
                    break;
                }
                case 215: {
                    teacher = 26;
                    break;
                }
                case 216: {
                    teacher = 139;
                    break;
                }
                case 217: {
                    teacher = 192;
                    break;
                }
                case 218: {
                    teacher = 78;
                    break;
                }
                case 219: {
                    teacher = 110;
                    break;
                }
                case 220: {
                    teacher = 218;
                    break;
                }
                case 221: {
                    teacher = 11;
                    break;
                }
                case 222: {
                    teacher = 180;
                    break;
                }
                case 223: {
                    teacher = 138;
                    break;
                }
                case 224: {
                    teacher = 196;
                    break;
                }
                case 225: {
                    teacher = 113;
                    break;
                }
                case 226: {
                    teacher = 44;
                    break;
                }
                case 227: {
                    teacher = 186;
                    break;
                }
                case 228: {
                    teacher = 161;
                    break;
                }
                case 229: {
                    teacher = 245;
                    break;
                }
                case 230: {
                    teacher = 123;
                    break;
                }
                case 231: {
                    teacher = 91;
                    break;
                }
                case 232: {
                    teacher = 154;
                    break;
                }
                case 233: {
                    teacher = 63;
                    break;
                }
                case 234: {
                    teacher = 147;
                    break;
                }
                case 235: {
                    teacher = 23;
                    break;
                }
                case 236: {
                    teacher = 94;
                    break;
                }
                case 237: {
                    teacher = 58;
                    break;
                }
                case 238: {
                    teacher = 81;
                    break;
                }
                case 239: {
                    teacher = 19;
                    break;
                }
                case 240: {
                    teacher = 108;
                    break;
                }
                case 241: {
                    teacher = 210;
                    break;
                }
                case 242: {
                    teacher = 237;
                    break;
                }
                case 243: {
                    teacher = 131;
                    break;
                }
                case 244: {
                    teacher = 252;
                    break;
                }
                case 245: {
                    teacher = 35;
                    break;
                }
                case 246: {
                    teacher = 206;
                    break;
                }
                case 247: {
                    teacher = 104;
                    break;
                }
                case 248: {
                    teacher = 31;
                    break;
                }
                case 249: {
                    teacher = 73;
                    break;
                }
                case 250: {
                    teacher = 1;
                    break;
                }
                case 251: {
                    teacher = 13;
                    break;
                }
                case 252: {
                    teacher = 50;
                    break;
                }
                case 253: {
                    teacher = 30;
                    break;
                }
                case 254: {
                    teacher = 79;
                    break;
                }
                default: {
                    teacher = 140;
                    break;
                }
            }
            int code = teacher;
            int mixed = abc ^ x;
            int frame = (mixed & 0xFF) - code;
            if (frame < 0) {
                frame += 256;
            }
            int r = ((mixed & 0xFFFF) >>> 8) - code;
            if (r < 0) {
                r += 256;
            }
            for (int cache = 0; cache < student.length; cache++) {
                if (cache % 2 == 0) {
                    student[cache] = (char) (student[cache] ^ frame);
                    frame = ((frame >>> 3 | frame << 5) ^ student[cache]) & 0xFF;
                } else {
                    student[cache] = (char) (student[cache] ^ r);
                    r = ((r >>> 3 | r << 5) ^ student[cache]) & 0xFF;
                }
            }
            decryptedStrings[n] = new String(student).intern();
        }
        return decryptedStrings[n];
    }

    // Builds the encoded string table from two length-prefixed data blocks.
    static {
        String[] stringArray = new String[22];
        int n = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '0';
        int offset = -1;
        int mask = 95;
        boolean secondBlock = false;
        while (true) {
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            // the first character is decoded even when the chunk is empty
            do {
                int shift = new int[]{51, 43, 103, 51, 25, 31, 15}[index % 7];
                chars[index] = (char) (chars[index] ^ (mask ^ shift));
                index++;
            } while (index < chars.length);
            stringArray[n++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0010';
            offset = -1;
            mask = 89;
            secondBlock = true;
        }
        encryptedStrings = stringArray;
        decryptedStrings = new String[22];
        log = Logger.getInstance(RemoteSessionProxy.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
