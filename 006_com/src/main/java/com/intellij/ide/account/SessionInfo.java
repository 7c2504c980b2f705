package com.intellij.ide.account;

import com.jetbrains.rd.platform.codeWithMe.core.ConnectionException;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.Strings;
import com.intellij.proxy.Node;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.intellij.ide.coroutine.ChannelHandler;

public final class SessionInfo implements FileContext {
    private static final Logger LOG;
    @NotNull
    private final FileStore owner;
    private final Date created;
    private final Date modified;
    private final String description;
    private final String name;
    private final String hash;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        long key = 58677706707485L;
        String[] table = new String[20];
        int count = 0;
        // the table is stored as length-prefixed chunks in two parts, each part masked with its own key
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0004';
        int position = -1;
        int chunkKey = 73;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 104;
                        break;
                    case 4:
                        mask = 104;
                        break;
                    case 5:
                        mask = 93;
                        break;
                    default:
                        mask = 48;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '\u0017';
            position = -1;
            chunkKey = 12;
            lastPart = true;
        }
        encodedStrings = table;
        decodedStrings = new String[20];
        LOG = Logger.getInstance(decodeString(136443870 + (char) -7311, 136574940 - (char) -274, (int) key));
    }

    public SessionInfo(@NotNull FileStore owner, Date created, Date modified, @Nullable String description, @NonNls long key, @NonNls String name, @NonNls String hash) {
        if (owner == null) {
            fail(0);
        }
        this.owner = owner;
        this.name = name;
        this.hash = hash;
        this.created = created;
        this.modified = modified;
        this.description = description;
    }

    // The participant registries create a session's record with its channel handler and two flags; the record keeps
    // only its owner.
    public SessionInfo(long key, @NotNull FileStore owner, ChannelHandler handler, boolean first, boolean second) {
        this(owner, null, null, null, key, null, null);
    }

    @Override
    public boolean exists2(long key) {
        try {
            return new File((String) ReflectionHelper.getField(875069807634015104L, key).get(this)).exists();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean delete(short keyHigh, char keyMiddle, int keyLow) {
        try {
            String path = (String) ReflectionHelper.getField(7888324631257580252L,
                    (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32).get(this);
            return FileUtil.delete(new File(path));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void write(Node memento, long key) throws ReflectiveInvocationException {
        try {
            long textKey = key ^ 0x5bb003e45aa2L;
            long writeKey = key ^ 0x7ea0f38d3458L;
            long encodeKey = key ^ 0x3a162c29674L;
            long valueKey = key ^ 0x302b8488310fL;
            String[] flags = ProjectOpenSupport.getStrings();
            try {
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream((String) ReflectionHelper.getField(-3554005412259946231L, key).get(this)))) {
                    // two marker bytes precede the content
                    os.write(255);
                    os.write(255);
                    boolean matches = memento instanceof BuildInfoRecord;
                    if (flags == null) {
                        if (matches) {
                            BuildInfoRecord buildInfoRecord = (BuildInfoRecord) memento;
                            Object[] textArgs = ReflectionHelper.args(textKey);
                            Method textMethod = ReflectionHelper.getMethod(-3716980602884345858L, key);
                            String text;
                            try {
                                text = (String) textMethod.invoke(buildInfoRecord, textArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            Object[] writeArgs = ReflectionHelper.args(os, writeKey,
                                    decodeString(-1053016380 + -(char) -1570, 1053016380 + (char) -7138, (int) key) + text);
                            Method writeMethod = ReflectionHelper.getMethod(-3554378152689499118L, key);
                            try {
                                writeMethod.invoke(null, writeArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            return;
                        }
                        matches = memento instanceof LicenseData;
                    }
                    if (key > 0L && flags == null) {
                        if (matches) {
                            Object[] prefixArgs = ReflectionHelper.args(os, writeKey,
                                    decodeString(-1053016380 + -(char) -1571, -1053147450 - -(char) -9802, (int) key));
                            Method prefixMethod = ReflectionHelper.getMethod(-3554378152689499118L, key);
                            try {
                                prefixMethod.invoke(null, prefixArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            Object[] encoderArgs = ReflectionHelper.noArgs();
                            Method encoderMethod = ReflectionHelper.getMethod(-3552025834867428192L, key);
                            Object encoder;
                            try {
                                encoder = encoderMethod.invoke(null, encoderArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            Object[] bytesArgs = ReflectionHelper.args(encodeKey, (LicenseData) memento);
                            Method bytesMethod = ReflectionHelper.getMethod(-3554396892184041229L, key);
                            byte[] bytes;
                            try {
                                bytes = (byte[]) bytesMethod.invoke(null, bytesArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            Object[] encodeArgs = ReflectionHelper.args(bytes);
                            Method encodeMethod = ReflectionHelper.getMethod(-3553947470992143991L, key);
                            Object encoded;
                            try {
                                encoded = encodeMethod.invoke(encoder, encodeArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            Object[] writeArgs = ReflectionHelper.args(os, writeKey, encoded);
                            Method writeMethod = ReflectionHelper.getMethod(-3554378152689499118L, key);
                            try {
                                writeMethod.invoke(null, writeArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            return;
                        }
                        matches = memento instanceof ValueRecord;
                    }
                    if (matches) {
                        Object[] prefixArgs = ReflectionHelper.args(os, writeKey,
                                decodeString(-1053016380 + -(char) -1568, 1053016380 + (char) -10880, (int) key));
                        Method prefixMethod = ReflectionHelper.getMethod(-3554378152689499118L, key);
                        try {
                            prefixMethod.invoke(null, prefixArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        Object[] valueArgs = ReflectionHelper.args(valueKey);
                        Method valueMethod = ReflectionHelper.getMethod(-3726690948767850802L, key);
                        Object value;
                        try {
                            value = valueMethod.invoke(memento, valueArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        Object[] writeArgs = ReflectionHelper.args(os, writeKey, value);
                        Method writeMethod = ReflectionHelper.getMethod(-3554378152689499118L, key);
                        try {
                            writeMethod.invoke(null, writeArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                    }
                }
            } catch (Throwable e) {
                Logger logger = (Logger) ReflectionHelper.getField(-3553405838456097873L, key).get(null);
                String msg = e.getMessage();
                logger.info(decodeString(-1053016380 + -(char) -1569, -1053147450 - -(char) -5842, (int) key) + msg);
                throw new StacklessException(this, e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static byte[] encode(long key, LicenseData licenseData) throws IOException {
        try {
            long siteKey = key ^ 0x62fea52f6b2eL;
            long clusterKey = key ^ 0x16dff700bc9aL;
            int clusterHigh = (int) (clusterKey >>> 48);
            int clusterMiddle = (int) (clusterKey << 16 >>> 48);
            int clusterLow = (int) (clusterKey << 32 >>> 32);
            long assetKey = key ^ 0x76a353d340ecL;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            String[] flags = ProjectOpenSupport.getStrings();
            try (DataOutputStream data = new DataOutputStream(bytes)) {
                Object[] siteArgs = ReflectionHelper.args(siteKey);
                Method siteMethod = ReflectionHelper.getMethod(6520171289782172236L, key);
                String siteId;
                try {
                    siteId = (String) siteMethod.invoke(licenseData, siteArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                data.writeUTF(siteId);
                Object[] clusterArgs = ReflectionHelper.args((short) clusterHigh, (char) clusterMiddle, clusterLow);
                Method clusterMethod = ReflectionHelper.getMethod(6520122904342694436L, key);
                String code;
                try {
                    code = (String) clusterMethod.invoke(licenseData, clusterArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                data.writeUTF(flags != null ? code : code != null ? code : "");
                Object[] assetArgs = ReflectionHelper.args(assetKey);
                Method assetMethod = ReflectionHelper.getMethod(6520345236677221930L, key);
                Object asset;
                try {
                    asset = assetMethod.invoke(licenseData, assetArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                Object[] textArgs = ReflectionHelper.noArgs();
                Method textMethod = ReflectionHelper.getMethod(6402085034775482887L, key);
                String assetText;
                try {
                    assetText = (String) textMethod.invoke(asset, textArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                data.writeUTF(flags != null ? assetText : assetText != null ? assetText : "");
            }
            return bytes.toByteArray();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    private Node decodeEntry(long key, String path) {
        try {
            long licenseKey = key ^ 0x2f597a2f8054L;
            long entryKey = key ^ 0x17c1e75043f5L;
            String[] flags = ProjectOpenSupport.getStrings();
            boolean matches = path.startsWith(decodeString(1702730370 + (char) -22008, 1702730370 + 26980, (int) key));
            if (flags == null) {
                if (matches) {
                    Object[] licenseArgs = ReflectionHelper.args(path.substring(decodeString(1702730370 + (char) -22008,
                            1702730370 + 26980, (int) key).length()), licenseKey,
                            ReflectionHelper.getField(-3545727401406213455L, key).get(this),
                            ReflectionHelper.getField(-3545664194809874927L, key).get(this));
                    Method licenseMethod = ReflectionHelper.getMethod(-3545570400358452900L, key);
                    try {
                        return (LicenseData) licenseMethod.invoke(this, licenseArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
                matches = path.startsWith(decodeString(1702730370 + (char) -22007, 1702730370 + (char) -12115, (int) key));
            }
            if (matches) {
                Object[] entryArgs = ReflectionHelper.args(path.substring(decodeString(1702730370 + (char) -22007,
                        1702730370 + (char) -12115, (int) key).length()),
                        ReflectionHelper.getField(-3545727401406213455L, key).get(this),
                        ReflectionHelper.getField(-3545664194809874927L, key).get(this), entryKey);
                Method entryMethod = ReflectionHelper.getMethod(-3545497547060460163L, key);
                try {
                    return (FileEntry) entryMethod.invoke(this, entryArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void writeChars(OutputStream os, long key, String text) throws IOException {
        String[] flags = ProjectOpenSupport.getStrings();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            os.write((byte) (c & 255));
            os.write((byte) ((c >> 8) & 255));
            if (flags != null) {
                return;
            }
        }
    }

    @Override
    @Nullable
    public Node loadFile(long key) {
        try {
            long readKey = key ^ 0x7d70ec5d316eL;
            long decodeKey = key ^ 0x4b34cc477b17L;
            try {
                Object[] readArgs = ReflectionHelper.args(readKey);
                Method readMethod = ReflectionHelper.getMethod(-5345428218563033482L, key);
                Object text;
                try {
                    text = readMethod.invoke(this, readArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                Object[] decodeArgs = ReflectionHelper.args(decodeKey, text);
                Method decodeMethod = ReflectionHelper.getMethod(-5344749432946946935L, key);
                try {
                    return (Node) decodeMethod.invoke(this, decodeArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
            } catch (FileNotFoundException e) {
                // nothing stored yet
            } catch (Throwable th) {
                ((Logger) ReflectionHelper.getField(-5345525101015856944L, key).get(null)).info(th.getMessage());
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @Nullable
    public BuildInfoRecord readNode(short keyHigh, char keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long readKey = key ^ 0x339a9efa85c2L;
            long parseKey = key ^ 0x77e4f9895563L;
            long normalizeKey = key ^ 0x3f693017502dL;
            long decodeKey = key ^ 0x3634549c3d0bL;
            int decodeHigh = (int) (decodeKey >>> 48);
            int decodeMiddle = (int) (decodeKey << 16 >>> 48);
            int decodeLow = (int) (decodeKey << 32 >>> 32);
            String[] flags = ProjectOpenSupport.getStrings();
            try {
                Object[] readArgs = ReflectionHelper.args(readKey);
                Method readMethod = ReflectionHelper.getMethod(107373569135358682L, key);
                Object str;
                try {
                    str = readMethod.invoke(this, readArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                Object[] parseArgs = ReflectionHelper.args(str, parseKey);
                Method parseMethod = ReflectionHelper.getMethod(107385729324478526L, key);
                try {
                    return (BuildInfoRecord) parseMethod.invoke(null, parseArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
            } catch (IOException e) {
                // fall back to a configured path: field value, then environment, then property lookup
                Object[] fieldArgs = ReflectionHelper.args(normalizeKey,
                        ReflectionHelper.getField(107461769490970388L, key).get(this));
                Method fieldMethod = ReflectionHelper.getMethod(107524563810904352L, key);
                String aString;
                try {
                    aString = (String) fieldMethod.invoke(null, fieldArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                Object result = aString;
                if (flags == null && aString == null) {
                    Object[] envArgs = ReflectionHelper.args(normalizeKey,
                            EnvironmentUtil.getValue(decodeString(-610392990 - -26321, -610392990 - -26359, (int) key)));
                    Method envMethod = ReflectionHelper.getMethod(107524563810904352L, key);
                    try {
                        aString = (String) envMethod.invoke(null, envArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                    result = aString;
                    if (keyLow <= 0) {
                        return (BuildInfoRecord) result;
                    }
                    if (flags == null && aString == null) {
                        Object[] propertyArgs = ReflectionHelper.args(decodeString(-610392990 - -26320,
                                -610392990 - -(char) -18429, (int) key), null);
                        Method propertyMethod = ReflectionHelper.getMethod(286006843586974850L, key);
                        Object property;
                        try {
                            property = propertyMethod.invoke(null, propertyArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        Object[] propertyPathArgs = ReflectionHelper.args(normalizeKey, property);
                        Method propertyPathMethod = ReflectionHelper.getMethod(107524563810904352L, key);
                        try {
                            aString = (String) propertyPathMethod.invoke(null, propertyPathArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        result = aString;
                    }
                }
                Object[] decodeArgs = ReflectionHelper.args(result, (short) decodeHigh, (char) decodeMiddle, decodeLow);
                Method decodeMethod = ReflectionHelper.getMethod(107602061015301630L, key);
                try {
                    return (BuildInfoRecord) decodeMethod.invoke(null, decodeArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
            } catch (Throwable th) {
                return null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static String normalizePath(long key, String path) {
        try {
            String[] flags = ProjectOpenSupport.getStrings();
            if (key >= 0L && flags == null) {
                if (path == null) {
                    return null;
                }
                path = Strings.toLowerCase(path.strip());
            }
            if (flags != null) {
                return path;
            }
            if (path.startsWith(decodeString(-343272330 - 14694, -343272330 - 19088, (int) key))) {
                return path;
            }
            if (!path.startsWith(decodeString(-343272330 - 14693, 343272330 + 24028, (int) key))) {
                return null;
            }
            return path;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    private static BuildInfoRecord parseNode(String text, long key) {
        try {
            long recordKey = key ^ 0x41d0ad156868L;
            int recordHigh = (int) (recordKey >>> 48);
            int recordMiddle = (int) (recordKey << 16 >>> 48);
            int recordLow = (int) (recordKey << 32 >>> 32);
            String[] flags = ProjectOpenSupport.getStrings();
            StringTokenizer tokenizer = new StringTokenizer(text, decodeString(571989480 + 116, -571989480 - -8808, (int) key));
            if (flags == null) {
                Object[] hasArgs = ReflectionHelper.noArgs();
                Method hasMethod = ReflectionHelper.getMethod(6058013305295411248L, key);
                boolean hasMore;
                try {
                    hasMore = (Boolean) hasMethod.invoke(tokenizer, hasArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                if (!hasMore) {
                    return null;
                }
            }
            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.getMethod(6057948597009217019L, key);
            String str;
            try {
                str = (String) nextMethod.invoke(tokenizer, nextArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            if (key >= 0L && flags == null && str == null) {
                return null;
            }
            int first = 571989480 + 117;
            int second = -571989480 - 1543;
            int third = (int) key;
            if (key > 0L) {
                String prefix = decodeString(first, second, third);
                if (flags == null) {
                    if (!str.startsWith(prefix)) {
                        return null;
                    }
                    prefix = decodeString(571989480 + 117, -571989480 - 1543, (int) key);
                }
                str = str.substring(prefix.length());
                first = (short) recordHigh;
                second = (char) recordMiddle;
                third = recordLow;
            }
            Object[] recordArgs = ReflectionHelper.args(str, (short) first, (char) second, third);
            Method recordMethod = ReflectionHelper.getMethod(6061053887725693085L, key);
            try {
                return (BuildInfoRecord) recordMethod.invoke(null, recordArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private String readString(long key) throws IOException {
        try {
            String[] flags = ProjectOpenSupport.getStrings();
            try (InputStream is = new BufferedInputStream(new FileInputStream((String) ReflectionHelper.getField(-8884591218473230646L, key).get(this)))) {
                // skip the two marker bytes written by write()
                is.read();
                is.read();
                StringBuilder result = new StringBuilder();
                while (true) {
                    int low = is.read();
                    if (low == -1) {
                        break;
                    }
                    int high = is.read();
                    if (key >= 0L) {
                        if (flags != null || high == -1) {
                            break;
                        }
                        result.append((char) ((high << 8) + low));
                    }
                    if (flags != null) {
                        break;
                    }
                }
                return result.toString();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private FileEntry createRecord(String path, Date createdAt, Date modifiedAt, long key) {
        try {
            long nameKey = key ^ 0x7df49cf703L;
            long entryKey = key ^ 0x5f49f7ada191L;
            int entryHigh = (int) (entryKey >>> 48);
            int entryMiddle = (int) (entryKey << 16 >>> 48);
            int entryLow = (int) (entryKey << 32 >>> 32);
            long detailKey = key ^ 0x232731a797f2L;
            String[] flags = ProjectOpenSupport.getStrings();
            try {
                Object store = ReflectionHelper.getField(-8272285809474683713L, key).get(this);
                Object[] nameArgs = ReflectionHelper.args(nameKey);
                Method nameMethod = ReflectionHelper.getMethod(-8122679699949688554L, key);
                String storeName;
                try {
                    storeName = (String) nameMethod.invoke(store, nameArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                return new FileEntry(path, (short) entryHigh, storeName, createdAt, modifiedAt, (char) entryMiddle, entryLow);
            } catch (ConnectionException e) {
                Object[] detailArgs = ReflectionHelper.args(detailKey);
                Method detailMethod = ReflectionHelper.getMethod(-8105060541271387441L, key);
                String message;
                try {
                    message = (String) detailMethod.invoke(e, detailArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                StringBuilder sb = new StringBuilder(e.getMessage());
                if (flags != null) {
                    return null;
                }
                Object target = message;
                if (key >= 0L) {
                    if (message != null) {
                        sb.append(decodeString(-2110882350 - 30299, -2110882350 - 21816, (int) key)).append(message);
                    }
                    target = ReflectionHelper.getField(-8272340884959055822L, key).get(null);
                }
                ((Logger) target).info(sb.toString());
                return null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private LicenseData createNode(String encoded, long key, Date createdAt, Date modifiedAt) {
        try {
            long dataKey = key ^ 0x7e5c3aa9debaL;
            int dataHigh = (int) (dataKey >>> 48);
            int dataMiddle = (int) (dataKey << 16 >>> 48);
            int dataLow = (int) (dataKey << 32 >>> 32);
            long detailKey = key ^ 0x1bbfacd85453L;
            String[] flags = ProjectOpenSupport.getStrings();
            try {
                Object[] decoderArgs = ReflectionHelper.noArgs();
                Method decoderMethod = ReflectionHelper.getMethod(5716033801021119879L, key);
                Object decoder;
                try {
                    decoder = decoderMethod.invoke(null, decoderArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                Object[] decodeArgs = ReflectionHelper.args(encoded);
                Method decodeMethod = ReflectionHelper.getMethod(5661651782276405579L, key);
                byte[] bytes;
                try {
                    bytes = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                LicenseData licenseData;
                try (DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(bytes))) {
                    String siteId = dataIn.readUTF();
                    String clusterId = dataIn.readUTF();
                    String encodedAsset = dataIn.readUTF();
                    Object[] createArgs = ReflectionHelper.args(clusterId, (short) dataHigh, siteId,
                            (FileStore) ReflectionHelper.getField(5662106079291408158L, key).get(this),
                            createdAt, (char) dataMiddle, modifiedAt, dataLow, new EncodedAsset(encodedAsset));
                    Method createMethod = ReflectionHelper.getMethod(5756123943974566440L, key);
                    try {
                        licenseData = (LicenseData) createMethod.invoke(null, createArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
                return licenseData;
            } catch (ConnectionException e) {
                Object[] detailArgs = ReflectionHelper.args(detailKey);
                Method detailMethod = ReflectionHelper.getMethod(5486566294545502574L, key);
                String message;
                try {
                    message = (String) detailMethod.invoke(e, detailArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                StringBuilder sb = new StringBuilder(e.getMessage());
                if (flags != null) {
                    return null;
                }
                Object target = message;
                if (key >= 0L) {
                    if (message != null) {
                        sb.append(decodeString(525459630 - 7127, -525459630 - 1521, (int) key)).append(message);
                    }
                    target = ReflectionHelper.getField(5662015750855783315L, key).get(null);
                }
                ((Logger) target).info(sb.toString());
            } catch (Throwable th) {
                ((Logger) ReflectionHelper.getField(5662015750855783315L, key).get(null))
                        .info(decodeString(525459630 - 7130, -525459630 - 7338, (int) key));
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void fail(int parameterIndex) {
        long k = 3187210111315L;
        String message = String.format(decodeString(-344320890 + -(char) -11160, -344320890 + -(char) -6278, (int) k),
                decodeString(-344320890 + -(char) -11161, 344320890 + (char) -12557, (int) k),
                decodeString(-344320890 + -(char) -11158, -344320890 + -(char) -5219, (int) k),
                decodeString(-344320890 + -(char) -11159, 344320890 + (char) -21196, (int) k));
        throw new IllegalArgumentException(message);
    }

    // decodes an entry of the string table once and caches the result
    private static String decodeString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffff895d) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] cs = encodedStrings[slot].toCharArray();
            int[] shifts = {
                    9, 19, 187, 111, 72, 142, 27, 183, 45, 80,
                    167, 226, 103, 254, 168, 218, 197, 69, 158, 181,
                    159, 219, 92, 228, 222, 91, 65, 127, 109, 22,
                    211, 246, 26, 210, 21, 255, 119, 95, 223, 105,
                    202, 147, 53, 125, 199, 6, 169, 176, 2, 174,
                    191, 178, 88, 179, 87, 149, 86, 198, 214, 134,
                    252, 107, 175, 74, 81, 136, 154, 206, 57, 143,
                    121, 64, 58, 90, 171, 52, 236, 231, 253, 124,
                    78, 4, 242, 215, 189, 156, 173, 177, 188, 239,
                    153, 110, 247, 227, 42, 148, 196, 85, 71, 99,
                    213, 70, 182, 67, 34, 165, 47, 44, 23, 126,
                    5, 82, 225, 209, 98, 33, 170, 51, 13, 96,
                    55, 113, 230, 130, 18, 240, 224, 128, 212, 116,
                    15, 73, 3, 30, 37, 100, 54, 0, 28, 39,
                    232, 245, 48, 84, 163, 161, 201, 101, 233, 89,
                    35, 20, 140, 220, 151, 102, 24, 243, 93, 43,
                    115, 229, 106, 79, 122, 238, 190, 31, 138, 38,
                    12, 10, 11, 50, 25, 66, 164, 152, 192, 120,
                    114, 77, 118, 216, 200, 155, 180, 36, 16, 68,
                    146, 97, 41, 112, 204, 162, 150, 62, 235, 193,
                    117, 144, 244, 157, 250, 194, 184, 123, 61, 104,
                    108, 14, 160, 208, 1, 241, 205, 249, 132, 195,
                    145, 185, 141, 166, 83, 137, 221, 29, 186, 234,
                    56, 133, 207, 135, 40, 172, 76, 75, 248, 8,
                    17, 59, 203, 46, 131, 7, 63, 60, 94, 217,
                    129, 237, 32, 251, 49, 139
            };
            int shift = shifts[cs[0] & 0xff];
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int m = 0; m < cs.length; m++) {
                if (m % 2 == 0) {
                    cs[m] = (char) (cs[m] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cs[m]) & 0xff;
                } else {
                    cs[m] = (char) (cs[m] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cs[m]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(cs).intern();
        }
        return decodedStrings[slot];
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
