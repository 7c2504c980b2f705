/*
 * Runs a licensed feedback activity: the constructor captures a store, a date, labels, a plugin
 * collection, a project future and two callbacks, and the later calls build a stage, a
 * ChannelRegistry and one SessionChannel per plugin. dispatchListeners is the central path. It
 * fills the registry, runs the supplied ActivityListener, derives a FeedbackStatus, pending
 * channels and a registry record, and from them schedules a feedback-consent action, a clamped
 * timer and a license-report action. requestLicense wraps the superclass Deferred so that a
 * LicensingFacade result reaches a callback together with the project, and dispose clears state
 * and releases objects before the superclass cleans up. Member access and calls go largely through
 * ReflectionHelper by numeric id plus a long key, and each method derives the keys it passes on by
 * XOR with constants. ProjectOpenSupport.getStrings() is read in most methods, and whether it
 * returns null picks between branches.
 */
package com.intellij.ide.account;

import com.intellij.ide.coroutine.ActivityListener;
import com.intellij.ide.coroutine.BuildInfoSource;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.LicenseSource;
import com.intellij.ide.coroutine.ClientSession;
import com.intellij.ide.placeholder.ErrorDialogReporter;
import com.intellij.ide.placeholder.ProjectOpenAction;
import com.intellij.ide.placeholder.SegmentedItem;
import com.intellij.ide.session.LicenseKey;
import com.intellij.ide.session.PluginInfo;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.licensing.data.LicenseRecord;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;
import com.jetbrains.shared.util.ValuePair;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

/**
 * Extends LicensedActivity and overrides its hooks. Key-taking methods accept either a long or a
 * short, char and int that rebuild one, and derive all further keys from it by XOR with fixed
 * constants, so each lookup inside depends on the exact key value the caller passes in.
 */
public class FeedbackLicenseTask extends LicensedActivity
{
    /**
     * Built once in the static initializer from a decoded table entry followed by a prefix string
     * returned by a reflective call; being static and final, it stays fixed for the life of the
     * class.
     */
    private static final String licenseKey;
    /**
     * ErrorDialogReporter created in the constructor from a LicenseKey that pairs a key-derived
     * seed with the name the store returned; held under the LicenseSource interface type.
     */
    private final LicenseSource sessionInfo;
    /**
     * Callback taking a project and a Boolean, assigned from the raw constructor argument without
     * a type check.
     */
    private final BiConsumer<? super Project, Boolean> onConsent;
    /**
     * Callback taking a project and a LicensingFacade, assigned from the raw constructor argument
     * without a type check.
     */
    private final BiConsumer<? super Project, ? super LicensingFacade> onLicensing;
    /**
     * Future of the Project, stored as given; the constructor never waits on it.
     */
    private final Future<? extends Project> projectFuture;
    private final FileStore store;
    /**
     * Creation date. When ProjectOpenSupport.getStrings() returns null at construction, a null
     * date argument is replaced by the current time; otherwise the argument is kept as it is, null
     * included.
     */
    private final Date createdAt;
    /**
     * Count passed to the constructor, stored unchanged with no range check.
     */
    private final int attempts;
    private final String featureId;
    /**
     * Holds the collection returned by a static method invoked reflectively with the plugins
     * argument, which is not necessarily the argument object itself.
     */
    private final Collection<PluginInfo> listeners;
    private final String label;
    private final String title;
    private volatile boolean started;
    @NotNull
    private File storageFile;
    /**
     * Thirteen raw entries filled by the static initializer; decryptString picks one by index and
     * applies a second decoding step to it.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings; a null slot means that entry has not been
     * fully decoded yet.
     */
    private static final String[] decodedStrings;

    // Decodes the string table used by decryptString.
    static {
        try {
            // The seed has three roles: it is XORed into prefixKey, passed as the key to the
            // reflective lookups below, and truncated to int as the third argument of
            // decryptString.
            long seed = 13147356844304L;
            long prefixKey = seed ^ 0x21d92c5a835L;
            // Thirteen slots. count moves forward one slot per decoded chunk across both passes,
            // so the two passes together can yield at most thirteen chunks before the array index
            // overflows.
            String[] decoded = new String[13];
            int count = 0;
            String data = "";
            int dataLength = ""
                    .length();
            // The first chunk length is the char literal 26; every later length is read from the
            // data itself.
            char chunkLength = '\u001a';
            // Starts at -1 because the loop increments before reading. The first chunk therefore
            // begins at 0, and later the increment steps past the length character. Example: chunk
            // [0,26) leaves position at 26, the next length is read at index 26, and the next
            // chunk starts at 27.
            int position = -1;
            int xorBase = 44;
            boolean lastPart = false;
            while (true) {
                position++;
                String chunk = data.substring(position, position + chunkLength);
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    // Each character is XORed with xorBase ^ mask, where mask cycles through seven
                    // values by index. Example: index 8 gives 8 % 7 = 1 and mask 11; with xorBase
                    // 44 the XOR value is 44 ^ 11 = 39.
                    switch (index % 7) {
                        case 0:
                            mask = 67;
                            break;
                        case 1:
                            mask = 11;
                            break;
                        case 2:
                            mask = 1;
                            break;
                        case 3:
                            mask = 97;
                            break;
                        case 4:
                            mask = 23;
                            break;
                        case 5:
                            mask = 93;
                            break;
                        default:
                            mask = 115;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (xorBase ^ mask));
                    index++;
                } while (index < chars.length);
                // Interning makes each decoded entry the canonical String instance for its
                // contents.
                decoded[count++] = new String(chars).intern();
                // If data remains, the character at the new position is the next chunk's length
                // and the loop goes on; otherwise the current block is exhausted.
                if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue;
                }
                // The second pass has lastPart set, so exhausting its block ends the loop; at most
                // two passes run.
                if (lastPart) {
                    break;
                }
                // Switches to the second data block with an initial chunk length of 25 and xorBase
                // 10, and resets position to -1 for the same pre-increment scheme.
                data = "";
                dataLength = ""
                        .length();
                chunkLength = '\u0019';
                position = -1;
                xorBase = 10;
                lastPart = true;
            }
            // The raw table is published only after both passes finish. decodedStrings starts
            // all-null with the same length, ready to serve as the cache decryptString fills.
            encodedStrings = decoded;
            decodedStrings = new String[13];
            // Reads a static field (get with a null target) to obtain the object that the prefix
            // method is invoked on.
            Object holder = ReflectionHelper.field(-3398057060244318851L, seed).get(null);
            Object[] prefixArgs = ReflectionHelper.args(prefixKey);
            Method prefixMethod = ReflectionHelper.method(-3427112077445974496L, seed);
            String prefix;
            try {
                // InvocationTargetException is unwrapped here and in each later reflective call in
                // the class, so the callee's own exception propagates rather than the reflection
                // wrapper.
                prefix = (String) prefixMethod.invoke(holder, prefixArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Concatenates a decoded table entry with the prefix. Each (char) cast wraps a
            // negative literal into 0..65535 before the int addition; for example, (char) -1
            // contributes 65535.
            licenseKey = decryptString(461890680 + (char) -22744, 461890680 + (char) -17970, (int) seed) + prefix
                    + "";
        } catch (Throwable thrown) {
            // Any failure is rethrown unchanged through sneakyThrow. Thrown from a static
            // initializer, it makes class initialization fail, and the JVM then treats the class
            // as unusable on later access.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores the arguments and builds the derived objects in a fixed order: the super call, a
     * reflected boolean flag, the plain fields, the reflected plugin collection, the store name
     * and reporter, and finally the storage file through a reflected field. The raw Collection,
     * Future and BiConsumer parameters are assigned to the generic fields unchecked.
     */
    public FeedbackLicenseTask(FileStore store, Date date, int attempts, String featureId, String title,
            Collection plugins, long key, String label, Future projectFuture, BiConsumer onConsent,
            @NotNull BiConsumer onLicensing, @NotNull File storageFile) {
        // The superclass receives a FeedbackContext built from featureId and store, together with
        // the key XORed with a constant rather than the raw key.
        super(new FeedbackContext(featureId, store), key ^ 0x4d570caf2c0aL);
        try {
            // storeNameKey is split into a 16-bit high part, a 16-bit middle part and a 32-bit low
            // part, which is the short, char, int form the name method takes. Example:
            // 0x0001000200000003 splits into 1, 2 and 3.
            long storeNameKey = key ^ 0x2caedcdb7a30L;
            int storeNameHigh = (int) (storeNameKey >>> 48);
            int storeNameMiddle = (int) (storeNameKey << 16 >>> 48);
            int storeNameLow = (int) (storeNameKey << 32 >>> 32);
            long licenseKeySeed = key ^ 0x5437b5f64a55L;
            long reporterSeed = key ^ 0x324a92a3c64cL;
            // Read once here; whether it is null decides if a null date gets a default.
            String[] strings = ProjectOpenSupport.getStrings();
            // Sets a reflected boolean field to true before any other field of this object is
            // assigned.
            ReflectionHelper.field(9121522786290011707L, key).setBoolean(this, true);
            this.store = store;
            Date created = date;
            // Inside the null branch, created already equals date, so the ternary keeps a non-null
            // date and otherwise substitutes the current time.
            if (strings == null) {
                created = created != null ? date : new Date();
            }
            this.createdAt = created;
            this.attempts = attempts;
            this.featureId = featureId;
            this.title = title;
            this.label = label;
            // The plugins argument goes to a static method through ReflectionHelper, and the
            // Collection it returns becomes listeners. A failure there aborts construction before
            // projectFuture and the later fields are set.
            Object[] copyArgs = ReflectionHelper.args(plugins);
            Method copyMethod = ReflectionHelper.method(9096513582840852509L, key);
            Collection copied;
            try {
                copied = (Collection) copyMethod.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.listeners = copied;
            this.projectFuture = projectFuture;
            // The store is asked for a name using the split storeNameKey; that name and
            // licenseKeySeed form the LicenseKey the reporter wraps.
            Object[] nameArgs = ReflectionHelper.args((short) storeNameHigh, (char) storeNameMiddle, storeNameLow);
            Method nameMethod = ReflectionHelper.method(9095811959334791649L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(store, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // ErrorDialogReporter gets a separate seed, reporterSeed, derived from the same
            // constructor key by a different constant.
            this.sessionInfo = new ErrorDialogReporter(new LicenseKey(licenseKeySeed, name), reporterSeed);
            this.onConsent = onConsent;
            this.onLicensing = onLicensing;
            // The storage file is stored last, through a reflected field looked up with the raw
            // constructor key.
            ReflectionHelper.field(9121001995481839415L, key).set(this, storageFile);
        } catch (Throwable thrown) {
            // Checked exceptions from reflection and from the invoked methods leave through
            // sneakyThrow, which is why the constructor needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Answers by reading a boolean field looked up with the given key. Any lookup or access
     * failure is rethrown through sneakyThrow instead of being turned into false.
     */
    @Override
    protected boolean isActive(long key) {
        try {
            return ReflectionHelper.field(8711197864019855433L, key).getBoolean(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns whatever the reflected field holds, cast to LicenseSource; a value of another type
     * fails with ClassCastException.
     */
    @Override
    public LicenseSource getSessionInfo(long key) {
        try {
            return (LicenseSource) ReflectionHelper.field(-4077751845189399833L, key).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a fresh TaskStage on each call from values read reflectively from this object. One
     * int field is read twice and passed once as the int and once as its decimal text, for example
     * 3 and "3". This object is passed in two argument positions, and the stage key is the given
     * key XORed with a constant.
     */
    @Override
    @NotNull
    protected BuildInfoSource createStage(long key) {
        try {
            return new TaskStage(this,
                    (FileStore) ReflectionHelper.field(-4090567726997881520L, key).get(this),
                    ReflectionHelper.field(-4090481091716348475L, key).getInt(this),
                    String.valueOf(ReflectionHelper.field(-4090481091716348475L, key).getInt(this)),
                    (String) ReflectionHelper.field(-4091898222788871641L, key).get(this), this,
                    key ^ 0x246fcc7c31b1L,
                    (File) ReflectionHelper.field(-4091956364810563947L, key).get(this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates a new ParticipantRegistry on each call. It combines this, a reflected string field,
     * the caller's store, item, listener and trailing string, and a session key derived from the
     * given key by XOR.
     */
    @Override
    @NotNull
    protected ClientSession createSession(FileStore store, @NotNull SegmentedItem item,
            ActivityListener activityListener, @Nullable long key, @Nullable String s) {
        try {
            long sessionKey = key ^ 0x53b11b3d9830L;
            return new ParticipantRegistry(this, (String) ReflectionHelper.field(522581465056531408L, key).get(this),
                    store, item, activityListener, sessionKey, s);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the channel registry, runs the listener, and then decides from a FeedbackStatus what
     * to schedule. The status, pending-channel and scheduling steps appear twice: once in the
     * catch block, which runs when the listener throws and ends by rethrowing that failure, and
     * once after the loop for the normal case.
     */
    @Override
    public void dispatchListeners(@NotNull short s, char c, int i, @NotNull ActivityListener activityListener) {
        try {
            // Packs the three parameters back into one 64-bit key: s into bits 48-63, c into bits
            // 32-47 and i into bits 0-31. Example: s=1, c=2, i=3 gives 0x0001000200000003. The
            // <<32>>>32 pair drops the sign extension of a negative i.
            long key = (long) s << 48 | (long) c << 48 >>> 16 | (long) i << 32 >>> 32;
            // Each derived key is the packed key XORed with its own constant, so every later step
            // gets a distinct key from the single input.
            long stageKey = key ^ 0x2d1e4442f9ddL;
            long registryKey = key ^ 0x3d6ca45c0574L;
            // registryKey and, below, channelKey are split back into short, char and int parts,
            // the shape that the ChannelRegistry and SessionChannel constructors take.
            int registryHigh = (int) (registryKey >>> 48);
            int registryMiddle = (int) (registryKey << 16 >>> 48);
            int registryLow = (int) (registryKey << 32 >>> 32);
            long channelKey = key ^ 0x3ca78f2292aeL;
            int channelHigh = (int) (channelKey >>> 48);
            int channelMiddle = (int) (channelKey << 16 >>> 48);
            int channelLow = (int) (channelKey << 32 >>> 32);
            long statusKey = key ^ 0x39b429cb7594L;
            long pendingKey = key ^ 0x705af3791434L;
            long recordKey = key ^ 0x64381c5e365aL;
            long previousKey = key ^ 0x1730d27c91b1L;
            long storeRecordKey = key ^ 0x1f92021be190L;
            long checkKey = key ^ 0x4b8d6fdd5d5dL;
            long stateKey = key ^ 0x1f570f34b42fL;
            long scheduleKey = key ^ 0x7d1f85eff1a2L;
            long delayKey = key ^ 0x1dff00398910L;
            long timerKey = key ^ 0x774c454b0d97L;
            // Read once; this single result steers the branches of the method body, while the
            // lambdas below call getStrings again for themselves.
            String[] strings = ProjectOpenSupport.getStrings();
            Object[] stageArgs = ReflectionHelper.args(stageKey);
            // The stage comes from a reflective call on this with stageKey, not from a direct
            // createStage call.
            Method stageMethod = ReflectionHelper.method(5924140505943533781L, key);
            BuildInfoSource stage;
            try {
                stage = (BuildInfoSource) stageMethod.invoke(this, stageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The new registry wraps that stage and is stored in a reflected field; the record and
            // previous-value lookups later in this method read it back from that field.
            ChannelRegistry registry = new ChannelRegistry((short) registryHigh, (char) registryMiddle, this,
                    registryLow, stage);
            ReflectionHelper.field(5923474455254959599L, key).set(this, registry);
            // Walks the reflected plugin collection through reflectively invoked methods whose
            // results are cast to Iterator, Boolean and PluginInfo.
            Object plugins = ReflectionHelper.field(5949069059845594373L, key).get(this);
            Object[] iteratorArgs = ReflectionHelper.noArgs();
            Method iteratorMethod = ReflectionHelper.method(5910983472071470109L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(plugins, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With getStrings null, each plugin gets a channel and continue keeps looping; once
            // the iterator reports no more elements, control falls to the listener call, and the
            // break after it ends the loop.
            while (true) {
                Object[] moreArgs = ReflectionHelper.noArgs();
                Method moreMethod = ReflectionHelper.method(5911465229968667068L, key);
                boolean more;
                try {
                    more = (Boolean) moreMethod.invoke(iterator, moreArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (more) {
                    Object[] nextArgs = ReflectionHelper.noArgs();
                    Method nextMethod = ReflectionHelper.method(5911051518870591599L, key);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Each element has to be a PluginInfo; anything else fails the cast and aborts
                    // the whole method.
                    PluginInfo plugin = (PluginInfo) next;
                    Object channels = ReflectionHelper.field(5921705735414463776L, key).get(this);
                    // Each SessionChannel is built from this, the split channel key, the plugin, a
                    // reflected string and a reflected file, and is appended to a reflected
                    // collection through a reflective call.
                    Object[] addArgs = ReflectionHelper.args(new SessionChannel(this, (short) channelHigh,
                            (char) channelMiddle, plugin,
                            (String) ReflectionHelper.field(5948359298260758429L, key).get(this), channelLow,
                            (File) ReflectionHelper.field(5948140369860746031L, key).get(this)));
                    Method addMethod = ReflectionHelper.method(5921270799267108091L, key);
                    try {
                        addMethod.invoke(channels, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With a non-null getStrings result the loop leaves after the first channel. A
                    // negative i or s breaks out and skips the listener; otherwise control falls
                    // through to the listener and the break that follows it.
                    if (i < 0 && strings != null) {
                        break;
                    }
                    if (strings == null) {
                        continue;
                    }
                    if (s < 0) {
                        break;
                    }
                }
                // The listener is called with no arguments only after channel creation has ended,
                // and any Throwable it throws, not just an Exception, is caught below.
                try {
                    Object[] listenerArgs = ReflectionHelper.noArgs();
                    Method listenerMethod = ReflectionHelper.method(5918141599420862544L, key);
                    try {
                        listenerMethod.invoke(activityListener, listenerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable failure) {
                    // The status handling below also runs when the listener fails.
                    Object[] sourceArgs = ReflectionHelper.noArgs();
                    // The status comes from a method on this, called with statusKey and a value
                    // returned by a static no-argument call.
                    Method sourceMethod = ReflectionHelper.method(5922220515566696230L, key);
                    Object source;
                    try {
                        source = sourceMethod.invoke(null, sourceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] statusArgs = ReflectionHelper.args(statusKey, source);
                    Method statusMethod = ReflectionHelper.method(5966723691289905580L, key);
                    FeedbackStatus status;
                    try {
                        status = (FeedbackStatus) statusMethod.invoke(this, statusArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Pending channels come from a method on this called with true, null and
                    // pendingKey. The returned Collection is captured by the license action below.
                    Object[] collectArgs = ReflectionHelper.args(true, null, pendingKey);
                    Method collectMethod = ReflectionHelper.method(5918269435479958439L, key);
                    Collection pendingChannels;
                    try {
                        pendingChannels = (Collection) collectMethod.invoke(this, collectArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A reflected boolean field is set to true after the status and pending
                    // channels are taken and before the registry record is read.
                    ReflectionHelper.field(5921962942232881919L, key).setBoolean(this, true);
                    // The record is read from the registry just stored in the field. It may be
                    // null; the storing step below runs only for a non-null record.
                    Object currentRegistry = ReflectionHelper.field(5923474455254959599L, key).get(this);
                    Object[] recordArgs = ReflectionHelper.args(recordKey);
                    Method recordMethod = ReflectionHelper.method(5923409916351377905L, key);
                    LicenseRecord record;
                    try {
                        record = (LicenseRecord) recordMethod.invoke(currentRegistry, recordArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // checkArgs starts as the getStrings array, used as the whole argument array
                    // of the check call. In this path a non-negative s replaces it with an array
                    // holding checkKey.
                    Object[] checkArgs = strings;
                    if (s >= 0) {
                        // The tracker stores the registry's previous value, the record, a key and
                        // the current Date only when all three hold: getStrings is null, the
                        // status is the value of a particular static FeedbackStatus field
                        // (compared by reference), and the record exists.
                        if (strings == null
                                && status == (FeedbackStatus) ReflectionHelper.field(5966986269832787331L, key)
                                        .get(null)
                                && record != null) {
                            Object tracker = ReflectionHelper.field(5917780161658637735L, key).get(this);
                            Object latestRegistry = ReflectionHelper.field(5923474455254959599L, key).get(this);
                            Object[] previousArgs = ReflectionHelper.args(previousKey);
                            Method previousMethod = ReflectionHelper.method(5966860573786159873L, key);
                            Object previous;
                            try {
                                previous = previousMethod.invoke(latestRegistry, previousArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] storeArgs = ReflectionHelper.args(previous, record, storeRecordKey, new Date());
                            Method storeMethod = ReflectionHelper.method(5926693233867315228L, key);
                            try {
                                storeMethod.invoke(tracker, storeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        checkArgs = ReflectionHelper.args(checkKey);
                    }
                    // The check is a method of the status object itself, and its result is the
                    // starting value of proceed.
                    Method checkMethod = ReflectionHelper.method(5923632209307080363L, key);
                    boolean proceed;
                    try {
                        proceed = (Boolean) checkMethod.invoke(status, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With getStrings null, a passing check is narrowed further by a no-argument
                    // Boolean call on the pending channel collection.
                    if (strings == null && proceed) {
                        Object[] pendingArgs = ReflectionHelper.noArgs();
                        Method pendingMethod = ReflectionHelper.method(5922071038062462553L, key);
                        try {
                            proceed = (Boolean) pendingMethod.invoke(pendingChannels, pendingArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // When proceed holds, a state is set on this from a static field and stateKey,
                    // and a feedback action is scheduled. With getStrings null the failure is then
                    // rethrown at once, skipping the timer and the license action.
                    if (proceed) {
                        Object[] stateArgs = ReflectionHelper.args(
                                ReflectionHelper.field(5918221746587956103L, key).get(null), stateKey);
                        Method stateMethod = ReflectionHelper.method(5965681992352993654L, key);
                        try {
                            stateMethod.invoke(this, stateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] feedbackArgs = ReflectionHelper.args(
                                ReflectionHelper.field(5949032426223349292L, key).get(this), scheduleKey,
                                (ProjectOpenAction) application -> {
                            try {
                                // The lambda uses a fixed local key instead of the enclosing one
                                // and derives its sub-keys from it by the same XOR scheme.
                                long actionKey = 111394799760100L;
                                long enabledKey = actionKey ^ 0x68daeac34e29L;
                                long settingsKey = actionKey ^ 0x7d4a0a49150cL;
                                long allowedKey = actionKey ^ 0x48692cf6393eL;
                                long finishKey = actionKey ^ 0x7046d116aa36L;
                                String[] actionStrings = ProjectOpenSupport.getStrings();
                                try {
                                    if (actionStrings == null) {
                                        Object[] enabledArgs = ReflectionHelper.args(enabledKey);
                                        Method enabledMethod = ReflectionHelper.method(3717900004888541511L, actionKey);
                                        boolean enabled;
                                        try {
                                            enabled = (Boolean) enabledMethod.invoke(this, enabledArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (enabled) {
                                            Object[] settingsArgs = ReflectionHelper.args(settingsKey);
                                            Method settingsMethod = ReflectionHelper.method(3718190289518134802L,
                                                    actionKey);
                                            Object settings;
                                            try {
                                                settings = settingsMethod.invoke(this, settingsArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] allowedArgs = ReflectionHelper.args(allowedKey);
                                            Method allowedMethod = ReflectionHelper.method(3718417807358567073L,
                                                    actionKey);
                                            boolean allowed;
                                            try {
                                                allowed = (Boolean) allowedMethod.invoke(settings, allowedArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // getConsents returns a pair whose second element is
                                            // cast to Boolean; both the allowed setting and that
                                            // consent value must be true.
                                            if (allowed
                                                    && (Boolean) ConsentOptions.getInstance()
                                                            .getConsents(ConsentOptions.condEAPFeedbackConsent())
                                                            .getSecond()) {
                                                // The Runnable calls a method on this with a key and
                                                // true; its own failures are rethrown through
                                                // sneakyThrow on whatever thread runs it.
                                                Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                                                    try {
                                                        long runnableKey = 94100559946034L;
                                                        Object[] notifyArgs = ReflectionHelper.args(runnableKey
                                                                ^ 0x65c321e5580L, true);
                                                        Method notifyMethod = ReflectionHelper.method(
                                                                -2284207061452453480L, runnableKey);
                                                        try {
                                                            notifyMethod.invoke(this, notifyArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    } catch (Throwable thrown) {
                                                        throw sneakyThrow(thrown);
                                                    }
                                                }, ModalityState.nonModal());
                                                Method laterMethod = ReflectionHelper.method(3715090405499077471L,
                                                        actionKey);
                                                try {
                                                    laterMethod.invoke(application, laterArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                        }
                                    }
                                } finally {
                                    // Runs on every exit from the try, including after an
                                    // exception, so the finish step happens once per execution of
                                    // the action even when nothing was posted.
                                    Object[] finishArgs = ReflectionHelper.args(finishKey);
                                    Method finishMethod = ReflectionHelper.method(3684854850374502747L, actionKey);
                                    try {
                                        finishMethod.invoke(this, finishArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        });
                        // The scheduling method is static and takes a reflected field of this,
                        // scheduleKey and the action; the license action below is scheduled
                        // through the same method and key.
                        Method scheduleMethod = ReflectionHelper.method(5918854119296858185L, key);
                        try {
                            scheduleMethod.invoke(null, feedbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (strings == null) {
                            throw failure;
                        }
                    }
                    // The tracker starts a timer with this as an argument. The delay from a static
                    // call is clamped to 5000-900000 ms: 200 becomes 5000, 60000 stays, and
                    // 2000000 becomes 900000.
                    Object tracker = ReflectionHelper.field(5917780161658637735L, key).get(this);
                    Object[] delayArgs = ReflectionHelper.args(delayKey);
                    Method delayMethod = ReflectionHelper.method(5917994290271095482L, key);
                    long delay;
                    try {
                        delay = (Long) delayMethod.invoke(null, delayArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] timerArgs = ReflectionHelper.args(Math.min(Math.max(5000L, delay), 900000L), timerKey,
                            this);
                    Method timerMethod = ReflectionHelper.method(5917933893583386270L, key);
                    try {
                        timerMethod.invoke(tracker, timerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // License action. It either takes a status-specific apply path and stops, or
                    // resets state, or looks for a pending channel's store and an optional message
                    // and passes both to a report method.
                    Object[] licenseArgs = ReflectionHelper.args(
                            ReflectionHelper.field(5949032426223349292L, key).get(this), scheduleKey,
                            (ProjectOpenAction) application -> {
                        try {
                            // Fixed local key. The choice key is split into short, char and int
                            // for the choice method.
                            long actionKey = 80599572514532L;
                            long applyKey = actionKey ^ 0x13bb6f19d37cL;
                            long choiceKey = actionKey ^ 0x4a86c43dd28eL;
                            int choiceHigh = (int) (choiceKey >>> 48);
                            int choiceMiddle = (int) (choiceKey << 16 >>> 48);
                            int choiceLow = (int) (choiceKey << 32 >>> 32);
                            long resetKey = actionKey ^ 0x1b73c5546182L;
                            long eligibleKey = actionKey ^ 0x4fa9a5bd88f0L;
                            long extendedKey = actionKey ^ 0x395a3388d12fL;
                            long channelRecordKey = actionKey ^ 0x601cd63ee3f7L;
                            long channelStoreKey = actionKey ^ 0x22d8e213e5bL;
                            long promptKey = actionKey ^ 0x44c4f958fa29L;
                            long messageKey = actionKey ^ 0x72726c35507L;
                            long reportKey = actionKey ^ 0x3658dcb0b9d7L;
                            String[] actionStrings = ProjectOpenSupport.getStrings();
                            // With getStrings null and a status equal by reference to a particular
                            // static FeedbackStatus value, only the apply method runs, with the
                            // application, and the action ends.
                            if (actionStrings == null
                                    && status == (FeedbackStatus) ReflectionHelper.field(-8690156711889250054L,
                                            actionKey).get(null)) {
                                Object[] applyArgs = ReflectionHelper.args(application, applyKey);
                                Method applyMethod = ReflectionHelper.method(-8689770429159010110L, actionKey);
                                try {
                                    applyMethod.invoke(this, applyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                return;
                            }
                            // reset is forced to true when getStrings is non-null; otherwise a
                            // choice method on this decides from the status and the captured
                            // pending channels.
                            boolean reset;
                            if (actionStrings != null) {
                                reset = true;
                            } else {
                                Object[] choiceArgs = ReflectionHelper.args((short) choiceHigh, (char) choiceMiddle,
                                        choiceLow, status, pendingChannels);
                                Method choiceMethod = ReflectionHelper.method(-8691835103905229546L, actionKey);
                                try {
                                    reset = (Boolean) choiceMethod.invoke(this, choiceArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            // A reset sets state from a static field. With getStrings null the
                            // action stops there; otherwise it goes on toward the report.
                            if (reset) {
                                Object[] resetArgs = ReflectionHelper.args(
                                        ReflectionHelper.field(-8679356265274726870L, actionKey).get(null), resetKey);
                                Method resetMethod = ReflectionHelper.method(-8689880135223622437L, actionKey);
                                try {
                                    resetMethod.invoke(this, resetArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (actionStrings == null) {
                                    return;
                                }
                            }
                            // found stays null unless the eligible branch meets a pending channel
                            // whose own record is null. The store of the first such channel is
                            // taken and the search stops.
                            FileStore found = null;
                            Object[] eligibleArgs = ReflectionHelper.args(eligibleKey);
                            Method eligibleMethod = ReflectionHelper.method(-8675625886387584250L, actionKey);
                            boolean eligible;
                            try {
                                eligible = (Boolean) eligibleMethod.invoke(status, eligibleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // When the dispatch-time record is an ExtendedLicenseRecord, a method
                            // on that record replaces the status-based eligibility, so a false
                            // result there skips the channel search.
                            if (actionStrings == null && eligible && record instanceof ExtendedLicenseRecord) {
                                ExtendedLicenseRecord extended = (ExtendedLicenseRecord) record;
                                Object[] extendedArgs = ReflectionHelper.args(extendedKey);
                                Method extendedMethod = ReflectionHelper.method(-8690078006701990981L, actionKey);
                                try {
                                    eligible = (Boolean) extendedMethod.invoke(extended, extendedArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            if (eligible) {
                                Object[] channelsArgs = ReflectionHelper.noArgs();
                                Method channelsMethod = ReflectionHelper.method(-8672512301944358480L, actionKey);
                                Iterator channelIterator;
                                try {
                                    channelIterator = (Iterator) channelsMethod.invoke(pendingChannels, channelsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                while (true) {
                                    Object[] hasNextArgs = ReflectionHelper.noArgs();
                                    Method hasNextMethod = ReflectionHelper.method(-8672602015224159215L, actionKey);
                                    boolean hasNext;
                                    try {
                                        hasNext = (Boolean) hasNextMethod.invoke(channelIterator, hasNextArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!hasNext) {
                                        break;
                                    }
                                    Object[] nextChannelArgs = ReflectionHelper.noArgs();
                                    Method nextChannelMethod = ReflectionHelper.method(-8672452746304008766L,
                                            actionKey);
                                    Object nextChannel;
                                    try {
                                        nextChannel = nextChannelMethod.invoke(channelIterator, nextChannelArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    SessionChannel channel = (SessionChannel) nextChannel;
                                    // With a non-null getStrings result the action returns at the
                                    // first channel, before any report is made.
                                    if (actionStrings != null) {
                                        return;
                                    }
                                    Object[] channelRecordArgs = ReflectionHelper.args(channelRecordKey);
                                    Method channelRecordMethod = ReflectionHelper.method(-8675857252189035428L,
                                            actionKey);
                                    LicenseRecord channelRecord;
                                    try {
                                        channelRecord = (LicenseRecord) channelRecordMethod.invoke(channel,
                                                channelRecordArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Channels that already carry a record are skipped.
                                    if (channelRecord != null) {
                                        continue;
                                    }
                                    Object[] channelStoreArgs = ReflectionHelper.args(channelStoreKey);
                                    Method channelStoreMethod = ReflectionHelper.method(-8678920038192904433L,
                                            actionKey);
                                    try {
                                        found = (FileStore) channelStoreMethod.invoke(channel, channelStoreArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    break;
                                }
                            }
                            // The status eligibility method is called again with the same id and
                            // key to seed prompt.
                            Object[] promptEligibleArgs = ReflectionHelper.args(eligibleKey);
                            Method promptEligibleMethod = ReflectionHelper.method(-8675625886387584250L, actionKey);
                            boolean prompt;
                            try {
                                prompt = (Boolean) promptEligibleMethod.invoke(status, promptEligibleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // With getStrings null the value is effectively flipped: an eligible
                            // status means no prompt, and otherwise a prompt method on this
                            // decides.
                            if (actionStrings == null) {
                                if (prompt) {
                                    prompt = false;
                                } else {
                                    Object[] promptArgs = ReflectionHelper.args(promptKey);
                                    Method promptMethod = ReflectionHelper.method(-8676028254079529657L, actionKey);
                                    try {
                                        prompt = (Boolean) promptMethod.invoke(this, promptArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                            }
                            // message stays null unless a prompt is wanted. Then it is a pair with
                            // a null first element and, as second element, the text a static
                            // method builds from messageKey, a decoded table entry and an empty
                            // argument array.
                            ValuePair message = null;
                            if (prompt) {
                                Object[] messageArgs = ReflectionHelper.args(messageKey,
                                        decryptString(216265500 - 5831, 216265500 - 1071, (int) actionKey),
                                        new Object[]{});
                                Method messageMethod = ReflectionHelper.method(-8667933168948367218L, actionKey);
                                String text;
                                try {
                                    text = (String) messageMethod.invoke(null, messageArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                message = new ValuePair<>(null, text);
                            }
                            // The report receives the application, reportKey, the found store
                            // (possibly null) and the message (possibly null).
                            Object[] reportArgs = ReflectionHelper.args(application, reportKey, found, message);
                            Method reportMethod = ReflectionHelper.method(-8679933925260803853L, actionKey);
                            try {
                                reportMethod.invoke(this, reportArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    });
                    Method licenseScheduleMethod = ReflectionHelper.method(5918854119296858185L, key);
                    try {
                        licenseScheduleMethod.invoke(null, licenseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // After both actions and the timer are scheduled, the listener's failure is
                    // rethrown so the caller still sees it.
                    throw failure;
                }
                // Reached when the listener returned normally; this ends the single pass of the
                // outer loop.
                break;
            }
            // Normal path: the same status, pending-channel, flag and record steps as in the
            // failure path, now run after the listener succeeded.
            Object[] sourceArgs = ReflectionHelper.noArgs();
            Method sourceMethod = ReflectionHelper.method(5922220515566696230L, key);
            Object source;
            try {
                source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] statusArgs = ReflectionHelper.args(statusKey, source);
            Method statusMethod = ReflectionHelper.method(5966723691289905580L, key);
            FeedbackStatus status;
            try {
                status = (FeedbackStatus) statusMethod.invoke(this, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] collectArgs = ReflectionHelper.args(true, null, pendingKey);
            Method collectMethod = ReflectionHelper.method(5918269435479958439L, key);
            Collection pendingChannels;
            try {
                pendingChannels = (Collection) collectMethod.invoke(this, collectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ReflectionHelper.field(5921962942232881919L, key).setBoolean(this, true);
            Object currentRegistry = ReflectionHelper.field(5923474455254959599L, key).get(this);
            Object[] recordArgs = ReflectionHelper.args(recordKey);
            Method recordMethod = ReflectionHelper.method(5923409916351377905L, key);
            LicenseRecord record;
            try {
                record = (LicenseRecord) recordMethod.invoke(currentRegistry, recordArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Differs from the failure path: here a negative i, rather than a non-negative s,
            // selects the checkKey array and the optional tracker store.
            Object[] checkArgs = strings;
            if (i < 0) {
                if (strings == null
                        && status == (FeedbackStatus) ReflectionHelper.field(5966986269832787331L, key).get(null)
                        && record != null) {
                    Object tracker = ReflectionHelper.field(5917780161658637735L, key).get(this);
                    Object latestRegistry = ReflectionHelper.field(5923474455254959599L, key).get(this);
                    Object[] previousArgs = ReflectionHelper.args(previousKey);
                    Method previousMethod = ReflectionHelper.method(5966860573786159873L, key);
                    Object previous;
                    try {
                        previous = previousMethod.invoke(latestRegistry, previousArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] storeArgs = ReflectionHelper.args(previous, record, storeRecordKey, new Date());
                    Method storeMethod = ReflectionHelper.method(5926693233867315228L, key);
                    try {
                        storeMethod.invoke(tracker, storeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                checkArgs = ReflectionHelper.args(checkKey);
            }
            Method checkMethod = ReflectionHelper.method(5923632209307080363L, key);
            boolean proceed;
            try {
                proceed = (Boolean) checkMethod.invoke(status, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (strings == null && proceed) {
                Object[] pendingArgs = ReflectionHelper.noArgs();
                Method pendingMethod = ReflectionHelper.method(5922071038062462553L, key);
                try {
                    proceed = (Boolean) pendingMethod.invoke(pendingChannels, pendingArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (proceed) {
                Object[] stateArgs = ReflectionHelper.args(ReflectionHelper.field(5918221746587956103L, key).get(null),
                        stateKey);
                Method stateMethod = ReflectionHelper.method(5965681992352993654L, key);
                try {
                    stateMethod.invoke(this, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] feedbackArgs = ReflectionHelper.args(
                        ReflectionHelper.field(5949032426223349292L, key).get(this), scheduleKey,
                        (ProjectOpenAction) application -> {
                    try {
                        long actionKey = 111394799760100L;
                        long enabledKey = actionKey ^ 0x68daeac34e29L;
                        long settingsKey = actionKey ^ 0x7d4a0a49150cL;
                        long allowedKey = actionKey ^ 0x48692cf6393eL;
                        long finishKey = actionKey ^ 0x7046d116aa36L;
                        String[] actionStrings = ProjectOpenSupport.getStrings();
                        try {
                            if (actionStrings == null) {
                                Object[] enabledArgs = ReflectionHelper.args(enabledKey);
                                Method enabledMethod = ReflectionHelper.method(3717900004888541511L, actionKey);
                                boolean enabled;
                                try {
                                    enabled = (Boolean) enabledMethod.invoke(this, enabledArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (enabled) {
                                    Object[] settingsArgs = ReflectionHelper.args(settingsKey);
                                    Method settingsMethod = ReflectionHelper.method(3718190289518134802L, actionKey);
                                    Object settings;
                                    try {
                                        settings = settingsMethod.invoke(this, settingsArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] allowedArgs = ReflectionHelper.args(allowedKey);
                                    Method allowedMethod = ReflectionHelper.method(3718417807358567073L, actionKey);
                                    boolean allowed;
                                    try {
                                        allowed = (Boolean) allowedMethod.invoke(settings, allowedArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (allowed
                                            && (Boolean) ConsentOptions.getInstance()
                                                    .getConsents(ConsentOptions.condEAPFeedbackConsent())
                                                    .getSecond()) {
                                        Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                                            try {
                                                long runnableKey = 94100559946034L;
                                                Object[] notifyArgs = ReflectionHelper.args(runnableKey
                                                        ^ 0x65c321e5580L, true);
                                                Method notifyMethod = ReflectionHelper.method(-2284207061452453480L,
                                                        runnableKey);
                                                try {
                                                    notifyMethod.invoke(this, notifyArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            } catch (Throwable thrown) {
                                                throw sneakyThrow(thrown);
                                            }
                                        }, ModalityState.nonModal());
                                        Method laterMethod = ReflectionHelper.method(3715090405499077471L, actionKey);
                                        try {
                                            laterMethod.invoke(application, laterArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                }
                            }
                        } finally {
                            Object[] finishArgs = ReflectionHelper.args(finishKey);
                            Method finishMethod = ReflectionHelper.method(3684854850374502747L, actionKey);
                            try {
                                finishMethod.invoke(this, finishArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                Method scheduleMethod = ReflectionHelper.method(5918854119296858185L, key);
                try {
                    scheduleMethod.invoke(null, feedbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The failure path rethrows at this point; the normal path instead returns after
                // scheduling feedback when getStrings is null, so the timer and the license action
                // are skipped.
                if (strings == null) {
                    return;
                }
            }
            // Timer with the same 5000-900000 ms clamp as in the failure path; a delay of 0, for
            // example, starts it at 5000 ms.
            Object tracker = ReflectionHelper.field(5917780161658637735L, key).get(this);
            Object[] delayArgs = ReflectionHelper.args(delayKey);
            Method delayMethod = ReflectionHelper.method(5917994290271095482L, key);
            long delay;
            try {
                delay = (Long) delayMethod.invoke(null, delayArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] timerArgs = ReflectionHelper.args(Math.min(Math.max(5000L, delay), 900000L), timerKey, this);
            Method timerMethod = ReflectionHelper.method(5917933893583386270L, key);
            try {
                timerMethod.invoke(tracker, timerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Same license action as in the failure path, but capturing this path's status, record
            // and pending channels.
            Object[] licenseArgs = ReflectionHelper.args(ReflectionHelper.field(5949032426223349292L, key).get(this),
                    scheduleKey, (ProjectOpenAction) application -> {
                try {
                    long actionKey = 80599572514532L;
                    long applyKey = actionKey ^ 0x13bb6f19d37cL;
                    long choiceKey = actionKey ^ 0x4a86c43dd28eL;
                    int choiceHigh = (int) (choiceKey >>> 48);
                    int choiceMiddle = (int) (choiceKey << 16 >>> 48);
                    int choiceLow = (int) (choiceKey << 32 >>> 32);
                    long resetKey = actionKey ^ 0x1b73c5546182L;
                    long eligibleKey = actionKey ^ 0x4fa9a5bd88f0L;
                    long extendedKey = actionKey ^ 0x395a3388d12fL;
                    long channelRecordKey = actionKey ^ 0x601cd63ee3f7L;
                    long channelStoreKey = actionKey ^ 0x22d8e213e5bL;
                    long promptKey = actionKey ^ 0x44c4f958fa29L;
                    long messageKey = actionKey ^ 0x72726c35507L;
                    long reportKey = actionKey ^ 0x3658dcb0b9d7L;
                    String[] actionStrings = ProjectOpenSupport.getStrings();
                    if (actionStrings == null
                            && status == (FeedbackStatus) ReflectionHelper.field(-8690156711889250054L, actionKey)
                                    .get(null)) {
                        Object[] applyArgs = ReflectionHelper.args(application, applyKey);
                        Method applyMethod = ReflectionHelper.method(-8689770429159010110L, actionKey);
                        try {
                            applyMethod.invoke(this, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return;
                    }
                    boolean reset;
                    if (actionStrings != null) {
                        reset = true;
                    } else {
                        Object[] choiceArgs = ReflectionHelper.args((short) choiceHigh, (char) choiceMiddle, choiceLow,
                                status, pendingChannels);
                        Method choiceMethod = ReflectionHelper.method(-8691835103905229546L, actionKey);
                        try {
                            reset = (Boolean) choiceMethod.invoke(this, choiceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (reset) {
                        Object[] resetArgs = ReflectionHelper.args(
                                ReflectionHelper.field(-8679356265274726870L, actionKey).get(null), resetKey);
                        Method resetMethod = ReflectionHelper.method(-8689880135223622437L, actionKey);
                        try {
                            resetMethod.invoke(this, resetArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (actionStrings == null) {
                            return;
                        }
                    }
                    FileStore found = null;
                    Object[] eligibleArgs = ReflectionHelper.args(eligibleKey);
                    Method eligibleMethod = ReflectionHelper.method(-8675625886387584250L, actionKey);
                    boolean eligible;
                    try {
                        eligible = (Boolean) eligibleMethod.invoke(status, eligibleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (actionStrings == null && eligible && record instanceof ExtendedLicenseRecord) {
                        ExtendedLicenseRecord extended = (ExtendedLicenseRecord) record;
                        Object[] extendedArgs = ReflectionHelper.args(extendedKey);
                        Method extendedMethod = ReflectionHelper.method(-8690078006701990981L, actionKey);
                        try {
                            eligible = (Boolean) extendedMethod.invoke(extended, extendedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (eligible) {
                        Object[] channelsArgs = ReflectionHelper.noArgs();
                        Method channelsMethod = ReflectionHelper.method(-8672512301944358480L, actionKey);
                        Iterator channelIterator;
                        try {
                            channelIterator = (Iterator) channelsMethod.invoke(pendingChannels, channelsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        while (true) {
                            Object[] hasNextArgs = ReflectionHelper.noArgs();
                            Method hasNextMethod = ReflectionHelper.method(-8672602015224159215L, actionKey);
                            boolean hasNext;
                            try {
                                hasNext = (Boolean) hasNextMethod.invoke(channelIterator, hasNextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!hasNext) {
                                break;
                            }
                            Object[] nextChannelArgs = ReflectionHelper.noArgs();
                            Method nextChannelMethod = ReflectionHelper.method(-8672452746304008766L, actionKey);
                            Object nextChannel;
                            try {
                                nextChannel = nextChannelMethod.invoke(channelIterator, nextChannelArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            SessionChannel channel = (SessionChannel) nextChannel;
                            if (actionStrings != null) {
                                return;
                            }
                            Object[] channelRecordArgs = ReflectionHelper.args(channelRecordKey);
                            Method channelRecordMethod = ReflectionHelper.method(-8675857252189035428L, actionKey);
                            LicenseRecord channelRecord;
                            try {
                                channelRecord = (LicenseRecord) channelRecordMethod.invoke(channel, channelRecordArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (channelRecord != null) {
                                continue;
                            }
                            Object[] channelStoreArgs = ReflectionHelper.args(channelStoreKey);
                            Method channelStoreMethod = ReflectionHelper.method(-8678920038192904433L, actionKey);
                            try {
                                found = (FileStore) channelStoreMethod.invoke(channel, channelStoreArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            break;
                        }
                    }
                    Object[] promptEligibleArgs = ReflectionHelper.args(eligibleKey);
                    Method promptEligibleMethod = ReflectionHelper.method(-8675625886387584250L, actionKey);
                    boolean prompt;
                    try {
                        prompt = (Boolean) promptEligibleMethod.invoke(status, promptEligibleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (actionStrings == null) {
                        if (prompt) {
                            prompt = false;
                        } else {
                            Object[] promptArgs = ReflectionHelper.args(promptKey);
                            Method promptMethod = ReflectionHelper.method(-8676028254079529657L, actionKey);
                            try {
                                prompt = (Boolean) promptMethod.invoke(this, promptArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    }
                    ValuePair message = null;
                    if (prompt) {
                        Object[] messageArgs = ReflectionHelper.args(messageKey,
                                decryptString(216265500 - 5831, 216265500 - 1071, (int) actionKey),
                                new Object[]{});
                        Method messageMethod = ReflectionHelper.method(-8667933168948367218L, actionKey);
                        String text;
                        try {
                            text = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        message = new ValuePair<>(null, text);
                    }
                    Object[] reportArgs = ReflectionHelper.args(application, reportKey, found, message);
                    Method reportMethod = ReflectionHelper.method(-8679933925260803853L, actionKey);
                    try {
                        reportMethod.invoke(this, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            // Scheduled through the same static method and scheduleKey as the feedback action.
            Method licenseScheduleMethod = ReflectionHelper.method(5918854119296858185L, key);
            try {
                licenseScheduleMethod.invoke(null, licenseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the reflective calls leave through sneakyThrow, so the
            // override declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Packs the short, char and int into one key the same way dispatchListeners does, then calls a
     * method on this with a derived key and false; activate makes a similar call with true.
     */
    @Override
    protected final void setActive(short s, char c, int i) {
        try {
            long key = (long) s << 48 | (long) c << 48 >>> 16 | (long) i << 32 >>> 32;
            Object[] notifyArgs = ReflectionHelper.args(key ^ 0x40b7d79f1061L, false);
            Method notifyMethod = ReflectionHelper.method(-4040826482664054813L, key);
            try {
                notifyMethod.invoke(this, notifyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Calls a method on this with the key XORed with a constant and true; the method id differs
     * from the one setActive uses.
     */
    @Override
    protected final void activate(long key) {
        try {
            Object[] notifyArgs = ReflectionHelper.args(key ^ 0x5d16d1619b6fL, true);
            Method notifyMethod = ReflectionHelper.method(5539994993335194861L, key);
            try {
                notifyMethod.invoke(this, notifyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tries to deliver the consent flag together with the project. The reflected future is queried
     * with a 10 ms timeout argument, and a callback is posted only for a live project. The
     * catch-all at the end ignores every Throwable, so a failed wait or a failed post ends the
     * method quietly, with no callback and no error.
     */
    private void notifyProjectChanged(long key, boolean consent) {
        // Read before the try, so a failure here is not swallowed by the catch-all below.
        String[] strings = ProjectOpenSupport.getStrings();
        try {
            Object future = ReflectionHelper.field(-2917758620025083103L, key).get(this);
            Object[] getArgs = ReflectionHelper.args(10L, TimeUnit.MILLISECONDS);
            Method getMethod = ReflectionHelper.method(-2941056020706362919L, key);
            Object result;
            try {
                result = getMethod.invoke(future, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Project project = (Project) result;
            // With getStrings null, a null project returns early without posting anything.
            if (strings == null && project == null) {
                return;
            }
            // A disposed project gets no callback. The disposal check is repeated inside the
            // Runnable because the project can be disposed between posting and running.
            if (!project.isDisposed()) {
                Application application = ApplicationManager.getApplication();
                Object[] laterArgs = strings;
                // Only a positive key builds the Runnable; with a zero or negative key, laterArgs
                // stays the getStrings array.
                if (key > 0L) {
                    // With getStrings null and no Application instance, nothing is posted.
                    if (strings == null && application == null) {
                        return;
                    }
                    laterArgs = ReflectionHelper.args((Runnable) () -> {
                        try {
                            long runnableKey = 25759557124200L;
                            if (!project.isDisposed()) {
                                Object callback = ReflectionHelper.field(-9106210778639361025L, runnableKey).get(this);
                                // The callback receives the project and the consent flag boxed as
                                // Boolean, posted with a non-modal ModalityState.
                                Object[] callbackArgs = ReflectionHelper.args(project, Boolean.valueOf(consent));
                                Method acceptMethod = ReflectionHelper.method(-9134688837765042183L, runnableKey);
                                try {
                                    acceptMethod.invoke(callback, callbackArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, ModalityState.nonModal());
                }
                // Posts through a reflective method on the Application. The argument array is
                // either the Runnable plus ModalityState built above or the getStrings array.
                Method laterMethod = ReflectionHelper.method(-2941215912050038785L, key);
                try {
                    laterMethod.invoke(application, laterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Returns the superclass Deferred unchanged when a state object reports ready. Otherwise it
     * returns a Deferred mapped through a function that forwards a LicensingFacade result,
     * together with the project, to a callback.
     */
    @Override
    @NotNull
    public Deferred requestLicense(long key) {
        try {
            // XOR with 0 leaves the key unchanged, so super.requestLicense receives the same key.
            long superKey = key ^ 0L;
            long mapKey = key ^ 0x7623fe604249L;
            String[] strings = ProjectOpenSupport.getStrings();
            Deferred deferred = super.requestLicense(superKey);
            // The state is read from a reflected field after the superclass request has been made,
            // so the request is issued in every outcome.
            Object state = ReflectionHelper.field(-7416182818620873289L, key).get(this);
            Object[] firstArgs = ReflectionHelper.noArgs();
            Method firstMethod = ReflectionHelper.method(-7385131522133561197L, key);
            boolean ready;
            try {
                ready = (Boolean) firstMethod.invoke(state, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With getStrings null, a false first query returns the Deferred as is; otherwise the
            // second query's result replaces ready. Mapping therefore happens only when the first
            // query is true and the second false. With a non-null result, only the first query
            // counts.
            if (strings == null) {
                if (!ready) {
                    return deferred;
                }
                Object currentState = ReflectionHelper.field(-7416182818620873289L, key).get(this);
                Object[] secondArgs = ReflectionHelper.noArgs();
                Method secondMethod = ReflectionHelper.method(-7368127400277319355L, key);
                try {
                    ready = (Boolean) secondMethod.invoke(currentState, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (ready) {
                return deferred;
            }
            // Mapping runs through a static method that takes mapKey, GlobalScope and the original
            // Deferred; the function below is applied to its value.
            Object[] mapArgs = ReflectionHelper.args(mapKey, GlobalScope.INSTANCE, deferred,
                    (Function<Object, Object>) value -> {
                try {
                    long functionKey = 13280410311331L;
                    String[] functionStrings = ProjectOpenSupport.getStrings();
                    // With a non-null getStrings result, the value passes through untouched.
                    if (functionStrings != null) {
                        return value;
                    }
                    // For a LicensingFacade value, the function fetches the project through a
                    // no-argument call on a reflected future, then posts the callback with
                    // ModalityState.any, so it may run even while a modal dialog is open.
                    if (value instanceof LicensingFacade) {
                        try {
                            Object future = ReflectionHelper.field(-7249260455075354682L, functionKey).get(this);
                            Object[] getArgs = ReflectionHelper.noArgs();
                            Method getMethod = ReflectionHelper.method(-7221448968776225694L, functionKey);
                            Object result;
                            try {
                                result = getMethod.invoke(future, getArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Project project = (Project) result;
                            Application application = ApplicationManager.getApplication();
                            Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                                try {
                                    long runnableKey = 75876078764898L;
                                    Object callback = ReflectionHelper.field(-4420962714098264976L, runnableKey)
                                            .get(this);
                                    // The callback receives the project and the same facade
                                    // instance that is then returned.
                                    Object[] callbackArgs = ReflectionHelper.args(project, (LicensingFacade) value);
                                    Method acceptMethod = ReflectionHelper.method(-4453705398021411597L, runnableKey);
                                    try {
                                        acceptMethod.invoke(callback, callbackArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw sneakyThrow(thrown);
                                }
                            }, ModalityState.any());
                            Method laterMethod = ReflectionHelper.method(-7221013691743360232L, functionKey);
                            try {
                                laterMethod.invoke(application, laterArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable ignored) {}
                    }
                    // The value is returned unchanged. Failures while fetching the project or
                    // posting are swallowed above, so they do not fail the mapped Deferred.
                    return value;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method mapMethod = ReflectionHelper.method(-7368036199030618009L, key);
            Deferred mapped;
            try {
                mapped = (Deferred) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // On this path the mapped Deferred, not the original, is returned, so callers get the
            // value only after the function has run on it.
            return mapped;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Clears state and releases the registry and another reflected object before handing off to
     * the superclass. The superclass dispose receives the same key split back into short, char and
     * int.
     */
    @Override
    protected void dispose(short s, char c, int i) {
        try {
            long key = (long) s << 48 | (long) c << 48 >>> 16 | (long) i << 32 >>> 32;
            long clearKey = key ^ 0x44f533acb536L;
            long releaseKey = key ^ 0x45752d109b77L;
            // superKey equals key, so the split reproduces the original s, c and i; for example,
            // 0x0001000200000003 gives 1, 2 and 3.
            long superKey = key ^ 0L;
            int superHigh = (int) (superKey >>> 48);
            int superMiddle = (int) (superKey << 16 >>> 48);
            int superLow = (int) (superKey << 32 >>> 32);
            String[] strings = ProjectOpenSupport.getStrings();
            try {
                // The reflected boolean flag is reset to false first, and then a holder field is
                // cleared by a call with null and clearKey.
                ReflectionHelper.field(-8421105599451858033L, key).setBoolean(this, false);
                Object holder = ReflectionHelper.field(-8400256635331664486L, key).get(this);
                Object[] clearArgs = ReflectionHelper.args(null, clearKey);
                Method clearMethod = ReflectionHelper.method(-8401290181409685750L, key);
                try {
                    clearMethod.invoke(holder, clearArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The list collects the objects to release; it stays empty when i is not positive.
                SmartList list = new SmartList();
                ChannelRegistry registry = (ChannelRegistry) ReflectionHelper.field(-8387886343461970877L, key)
                        .get(this);
                // With a non-null getStrings result, the method returns here, before anything is
                // added or released.
                if (strings != null) {
                    return;
                }
                if (i > 0) {
                    // A null registry is left out rather than added to the list.
                    if (registry != null) {
                        Object[] addArgs = ReflectionHelper.args(registry);
                        Method addMethod = ReflectionHelper.method(-8394497471132316329L, key);
                        try {
                            addMethod.invoke(list, addArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // A second reflected field value is added without a null check, through a
                    // different add method.
                    Object[] extraArgs = ReflectionHelper.args(ReflectionHelper.field(-8394064772260273012L, key)
                            .get(this));
                    Method extraMethod = ReflectionHelper.method(-8420673407968382161L, key);
                    try {
                        extraMethod.invoke(list, extraArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] releaseArgs = ReflectionHelper.args(list, releaseKey);
                // A static release method receives the collected list and releaseKey.
                Method releaseMethod = ReflectionHelper.method(-8392310012022527597L, key);
                try {
                    releaseMethod.invoke(null, releaseArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable failure) {
                // If clearing or release throws, the superclass is still disposed before the
                // failure is rethrown.
                super.dispose((short) superHigh, (char) superMiddle, superLow);
                throw failure;
            }
            // Superclass cleanup runs only after this class has released its own objects.
            super.dispose((short) superHigh, (char) superMiddle, superLow);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes one entry of the string table on first use and caches it.
    private static String decryptString(int first, int second, int third) {
        // The slot comes from the low 16 bits of first ^ third ^ 0x5ab1. It has to land in 0..12,
        // the table size, or the array access throws.
        int index = (first ^ third ^ 0x5ab1) & 0xffff;
        // A null slot means the entry has not been decoded yet; later calls skip straight to
        // returning the cached result.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int mask;
            // The low byte of the entry's first character picks a mask from a 256-case table, with
            // case 255 as the default. Example: a first character whose low byte is 9 selects mask
            // 26.
            switch (chars[0] & 0xff) {
                case 0: mask = 4; break;
                case 1: mask = 101; break;
                case 2: mask = 233; break;
                case 3: mask = 113; break;
                case 4: mask = 188; break;
                case 5: mask = 175; break;
                case 6: mask = 180; break;
                case 7: mask = 170; break;
                case 8: mask = 169; break;
                case 9: mask = 26; break;
                case 10: mask = 222; break;
                case 11: mask = 130; break;
                case 12: mask = 45; break;
                case 13: mask = 140; break;
                case 14: mask = 40; break;
                case 15: mask = 38; break;
                case 16: mask = 127; break;
                case 17: mask = 33; break;
                case 18: mask = 138; break;
                case 19: mask = 235; break;
                case 20: mask = 182; break;
                case 21: mask = 44; break;
                case 22: mask = 149; break;
                case 23: mask = 195; break;
                case 24: mask = 137; break;
                case 25: mask = 211; break;
                case 26: mask = 107; break;
                case 27: mask = 221; break;
                case 28: mask = 167; break;
                case 29: mask = 32; break;
                case 30: mask = 47; break;
                case 31: mask = 252; break;
                case 32: mask = 106; break;
                case 33: mask = 102; break;
                case 34: mask = 55; break;
                case 35: mask = 230; break;
                case 36: mask = 208; break;
                case 37: mask = 58; break;
                case 38: mask = 191; break;
                case 39: mask = 39; break;
                case 40: mask = 61; break;
                case 41: mask = 11; break;
                case 42: mask = 122; break;
                case 43: mask = 30; break;
                case 44: mask = 75; break;
                case 45: mask = 209; break;
                case 46: mask = 164; break;
                case 47: mask = 88; break;
                case 48: mask = 201; break;
                case 49: mask = 62; break;
                case 50: mask = 129; break;
                case 51: mask = 100; break;
                case 52: mask = 246; break;
                case 53: mask = 251; break;
                case 54: mask = 80; break;
                case 55: mask = 192; break;
                case 56: mask = 213; break;
                case 57: mask = 163; break;
                case 58: mask = 179; break;
                case 59: mask = 144; break;
                case 60: mask = 84; break;
                case 61: mask = 95; break;
                case 62: mask = 70; break;
                case 63: mask = 89; break;
                case 64: mask = 214; break;
                case 65: mask = 204; break;
                case 66: mask = 189; break;
                case 67: mask = 146; break;
                case 68: mask = 166; break;
                case 69: mask = 229; break;
                case 70: mask = 145; break;
                case 71: mask = 81; break;
                case 72: mask = 20; break;
                case 73: mask = 72; break;
                case 74: mask = 174; break;
                case 75: mask = 13; break;
                case 76: mask = 242; break;
                case 77: mask = 240; break;
                case 78: mask = 92; break;
                case 79: mask = 111; break;
                case 80: mask = 178; break;
                case 81: mask = 187; break;
                case 82: mask = 25; break;
                case 83: mask = 14; break;
                case 84: mask = 248; break;
                case 85: mask = 171; break;
                case 86: mask = 159; break;
                case 87: mask = 151; break;
                case 88: mask = 103; break;
                case 89: mask = 86; break;
                case 90: mask = 71; break;
                case 91: mask = 124; break;
                case 92: mask = 1; break;
                case 93: mask = 156; break;
                case 94: mask = 7; break;
                case 95: mask = 63; break;
                case 96: mask = 168; break;
                case 97: mask = 35; break;
                case 98: mask = 128; break;
                case 99: mask = 115; break;
                case 100: mask = 227; break;
                case 101: mask = 247; break;
                case 102: mask = 0; break;
                case 103: mask = 15; break;
                case 104: mask = 94; break;
                case 105: mask = 83; break;
                case 106: mask = 79; break;
                case 107: mask = 136; break;
                case 108: mask = 66; break;
                case 109: mask = 104; break;
                case 110: mask = 141; break;
                case 111: mask = 116; break;
                case 112: mask = 176; break;
                case 113: mask = 148; break;
                case 114: mask = 98; break;
                case 115: mask = 197; break;
                case 116: mask = 210; break;
                case 117: mask = 183; break;
                case 118: mask = 5; break;
                case 119: mask = 241; break;
                case 120: mask = 225; break;
                case 121: mask = 110; break;
                case 122: mask = 123; break;
                case 123: mask = 161; break;
                case 124: mask = 219; break;
                case 125: mask = 255; break;
                case 126: mask = 77; break;
                case 127: mask = 78; break;
                case 128: mask = 158; break;
                case 129: mask = 172; break;
                case 130: mask = 22; break;
                case 131: mask = 112; break;
                case 132: mask = 109; break;
                case 133: mask = 21; break;
                case 134: mask = 96; break;
                case 135: mask = 218; break;
                case 136: mask = 185; break;
                case 137: mask = 135; break;
                case 138: mask = 207; break;
                case 139: mask = 126; break;
                case 140: mask = 42; break;
                case 141: mask = 87; break;
                case 142: mask = 202; break;
                case 143: mask = 184; break;
                case 144: mask = 53; break;
                case 145: mask = 150; break;
                case 146: mask = 223; break;
                case 147: mask = 206; break;
                case 148: mask = 68; break;
                case 149: mask = 212; break;
                case 150: mask = 73; break;
                case 151: mask = 64; break;
                case 152: mask = 105; break;
                case 153: mask = 162; break;
                case 154: mask = 49; break;
                case 155: mask = 152; break;
                case 156: mask = 46; break;
                case 157: mask = 199; break;
                case 158: mask = 120; break;
                case 159: mask = 17; break;
                case 160: mask = 143; break;
                case 161: mask = 165; break;
                case 162: mask = 157; break;
                case 163: mask = 24; break;
                case 164: mask = 90; break;
                case 165: mask = 147; break;
                case 166: mask = 93; break;
                case 167: mask = 41; break;
                case 168: mask = 118; break;
                case 169: mask = 160; break;
                case 170: mask = 228; break;
                case 171: mask = 226; break;
                case 172: mask = 27; break;
                case 173: mask = 51; break;
                case 174: mask = 155; break;
                case 175: mask = 31; break;
                case 176: mask = 181; break;
                case 177: mask = 34; break;
                case 178: mask = 114; break;
                case 179: mask = 232; break;
                case 180: mask = 52; break;
                case 181: mask = 154; break;
                case 182: mask = 2; break;
                case 183: mask = 254; break;
                case 184: mask = 76; break;
                case 185: mask = 43; break;
                case 186: mask = 205; break;
                case 187: mask = 69; break;
                case 188: mask = 190; break;
                case 189: mask = 239; break;
                case 190: mask = 60; break;
                case 191: mask = 28; break;
                case 192: mask = 117; break;
                case 193: mask = 3; break;
                case 194: mask = 245; break;
                case 195: mask = 119; break;
                case 196: mask = 236; break;
                case 197: mask = 121; break;
                case 198: mask = 6; break;
                case 199: mask = 177; break;
                case 200: mask = 56; break;
                case 201: mask = 8; break;
                case 202: mask = 134; break;
                case 203: mask = 244; break;
                case 204: mask = 12; break;
                case 205: mask = 249; break;
                case 206: mask = 194; break;
                case 207: mask = 250; break;
                case 208: mask = 203; break;
                case 209: mask = 65; break;
                case 210: mask = 200; break;
                case 211: mask = 139; break;
                case 212: mask = 74; break;
                case 213: mask = 85; break;
                case 214: mask = 91; break;
                case 215: mask = 131; break;
                case 216: mask = 253; break;
                case 217: mask = 153; break;
                case 218: mask = 50; break;
                case 219: mask = 125; break;
                case 220: mask = 9; break;
                case 221: mask = 16; break;
                case 222: mask = 238; break;
                case 223: mask = 217; break;
                case 224: mask = 193; break;
                case 225: mask = 99; break;
                case 226: mask = 67; break;
                case 227: mask = 224; break;
                case 228: mask = 54; break;
                case 229: mask = 10; break;
                case 230: mask = 19; break;
                case 231: mask = 173; break;
                case 232: mask = 37; break;
                case 233: mask = 36; break;
                case 234: mask = 234; break;
                case 235: mask = 243; break;
                case 236: mask = 97; break;
                case 237: mask = 216; break;
                case 238: mask = 59; break;
                case 239: mask = 196; break;
                case 240: mask = 29; break;
                case 241: mask = 220; break;
                case 242: mask = 57; break;
                case 243: mask = 23; break;
                case 244: mask = 198; break;
                case 245: mask = 231; break;
                case 246: mask = 108; break;
                case 247: mask = 237; break;
                case 248: mask = 215; break;
                case 249: mask = 132; break;
                case 250: mask = 142; break;
                case 251: mask = 186; break;
                case 252: mask = 48; break;
                case 253: mask = 133; break;
                case 254: mask = 82; break;
                default: mask = 18; break;
            }
            // Both running keys come from second ^ third: the even key from its low byte and the
            // odd key from the next byte, each minus the mask and brought back into 0..255.
            // Example: low byte 16 and mask 26 give -10, which wraps to 246.
            int combined = second ^ third;
            int evenKey = (combined & 0xff) - mask;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - mask;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions are decoded with separate keys, and the first character is
            // decoded too. After each character, its key is rotated right by 3 within 8 bits and
            // XORed with the decoded character, so each output depends on all earlier ones of the
            // same parity. Example: key 1 rotates to 32, and with decoded 'A' (65) the next key is
            // 97.
            for (int position = 0; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Stored interned, so repeated calls for the same slot return the same instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Lets a checked Throwable escape without a throws clause. T is inferred as RuntimeException
     * at each call site, and the erased cast does nothing at run time, so the original object is
     * thrown unchanged. The return type lets callers write throw sneakyThrow(x), which tells the
     * compiler that path ends.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
