package com.jetbrains.iteration;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class BeanReflector {
        private static final ConcurrentHashMap<Class, List<ReflectiveTrustHandle>> propertiesCache = new ConcurrentHashMap<>();
        private static final ConcurrentHashMap<Class, MethodHandle> handleCache = new ConcurrentHashMap<>();
        private static Set<String> allowedNames;
        private static final String[] encodedStrings;
        private static final String[] decodedStrings;

        static {
                long key = 69317959989008L;
                // Unpacks the encrypted string table: two packed parts, each made of length-prefixed chunks
                String[] table = new String[10];
                int count = 0;
                String packed = "";
                int packedLength = packed.length();
                char chunkLength = '\u0016';
                int pos = -1;
                int xorBase = 61;
                boolean secondPart = false;
                while (true) {
                        pos++;
                        char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
                        for (int j = 0; j < chars.length; j++) {
                                int mask;
                                switch (j % 7) {
                                        case 0:
                                                mask = 24;
                                                break;
                                        case 1:
                                                mask = 17;
                                                break;
                                        case 2:
                                                mask = 84;
                                                break;
                                        case 3:
                                                mask = 76;
                                                break;
                                        case 4:
                                                mask = 78;
                                                break;
                                        case 5:
                                                mask = 17;
                                                break;
                                        default:
                                                mask = 81;
                                                break;
                                }
                                chars[j] = (char) (chars[j] ^ (xorBase ^ mask));
                        }
                        table[count++] = new String(chars).intern();
                        if ((pos += chunkLength) < packedLength) {
                                chunkLength = packed.charAt(pos);
                                continue;
                        }
                        if (secondPart) {
                                break;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0007';
                        pos = -1;
                        xorBase = 87;
                        secondPart = true;
                }
                encodedStrings = table;
                decodedStrings = new String[10];
                allowedNames = new HashSet<>(Arrays.asList(new String[]{decodeString(-1482794910 - 16982, 1482794910 + 21939, (int) key),
                        decodeString(-1482794910 - 16981, -1482794910 - 13934, (int) key),
                        decodeString(-1482794910 - 16980, 1482794910 - 6906, (int) key),
                        decodeString(-1482794910 - 16979, -1482794910 - 8555, (int) key),
                        decodeString(-1482794910 - 16994, 1482794910 + 7008, (int) key),
                        decodeString(-1482794910 - 16993, -1482794910 - 4285, (int) key)}));
        }

        public static boolean containsName(String name, long key) {
                return allowedNames.contains(name);
        }

        public static List getProperties(short keyHigh, char keyMid, int keyLow, Class aClass) {
                long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
                long introspectKey = key ^ 0x75f1e50ad51dL;
                List properties;

                List cached = propertiesCache.get(aClass);
                if (cached != null) {
                        return cached;
                }

                properties = introspectProperties((short) (introspectKey >>> 48), (char) (introspectKey << 16 >>> 48), aClass, (int) (introspectKey << 32 >>> 32));

                propertiesCache.put(aClass, properties);
                return properties;
        }

        private static List introspectProperties(short keyHigh, char keyMid, Class aClass, int keyLow) {
                long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
                long nameKey = key ^ 0x3bbbea40f3b9L;
                long handleKey = key ^ 0x3481ce24995aL;

                try {
                        ArrayList<ReflectiveTrustHandle> properties = new ArrayList<>();
                        PropertyDescriptor[] descriptors = Introspector.getBeanInfo(aClass).getPropertyDescriptors();
                        for (PropertyDescriptor propertyDescriptor : descriptors) {
                                String name = propertyDescriptor.getName();
                                // names listed in allowedNames are left out
                                if (!containsName(name, nameKey)) {
                                        properties.add(new ReflectiveTrustHandle(name, handleKey, propertyDescriptor.getPropertyType(), propertyDescriptor.getReadMethod(), propertyDescriptor.getWriteMethod()));
                                }
                        }
                        return properties;
                }
                catch (Exception ex) {
                        throw new RuntimeException(ex);
                }
        }

        @Nullable
        private static MethodHandle getMethodHandle(short keyHigh, char keyMid, int keyLow, Class aClass) throws NoSuchMethodException, IllegalAccessException {
                long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;

                ConcurrentHashMap<Class, MethodHandle> cache = BeanReflector.handleCache;
                if (cache.containsKey(aClass)) {
                        return cache.get(aClass);
                }
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                try {
                        String methodName = decodeString(-1665506490 - -(char) -30637, 1665506490 - (char) -28210, (int) key);
                        MethodType type = MethodType.methodType(String.class, String.class, new Class[]{});
                        MethodHandle handle = lookup.findVirtual(aClass, methodName, type);
                        handleCache.put(aClass, handle);
                        return handle;
                }
                catch (ReflectiveOperationException e) {
                        return null;
                }
        }

        public static String describe(Object obj, long key) {
                long propertiesKey = key ^ 0x6683f8522037L;
                long nameKey = key ^ 0x1b5cd1f2b0fcL;
                long getterKey = key ^ 0x225a4493ffb9L;
                long handleKey = key ^ 0x361e0cc3ae4aL;
                StringBuilder result = new StringBuilder();
                Class aClass = obj.getClass();

                result.append(aClass.getSimpleName());
                result.append("");
                Boolean first = true;

                List properties = getProperties((short) (propertiesKey >>> 48), (char) (propertiesKey << 16 >>> 48), (int) (propertiesKey << 32 >>> 32), aClass);
                Iterator iterator = properties.iterator();
                while (iterator.hasNext()) {
                        ReflectiveTrustHandle property = (ReflectiveTrustHandle) iterator.next();
                        try {
                                String propertyName = property.getPropertyName(nameKey);
                                Method get = property.getGet(getterKey);
                                if (get == null) {
                                        continue;
                                }
                                Object value = get.invoke(obj, new Object[0]);
                                String representation;
                                Annotation maskedAnnotation = get.getAnnotation(Masked.class);
                                if (maskedAnnotation != null) {
                                        // annotated values are replaced by a fixed text unless empty
                                        if (value == null || value.toString().isEmpty()) {
                                                representation = "";
                                        }
                                        else {
                                                representation = decodeString(-1871155320 - -(char) -10678, -1871024250 + -(char) -2744, (int) key);
                                        }
                                }
                                else {
                                        MethodHandle fastInvoker = getMethodHandle((short) (handleKey >>> 48), (char) (handleKey << 16 >>> 48), (int) (handleKey << 32 >>> 32), aClass);
                                        if (fastInvoker != null) {
                                                representation = (String) fastInvoker.bindTo(obj).invokeWithArguments(Arrays.asList(propertyName, value));
                                        }
                                        else {
                                                representation = String.valueOf(value);
                                        }
                                }

                                if (!first) {
                                        result.append(decodeString(-1871155320 - -(char) -10679, 1871155320 - (char) -14054, (int) key));
                                }
                                else {
                                        first = false;
                                }
                                result.append(propertyName)
                                        .append(decodeString(-1871155320 - -(char) -10680, -1871155320 - -(char) -23185, (int) key))
                                        .append(representation).append("");
                        }
                        catch (ReflectiveOperationException ex) {
                                ex.printStackTrace();
                        }
                        catch (Throwable ex) {
                                throw new RuntimeException(ex);
                        }
                }
                result.append("");
                return result.toString();
        }

        private static Exception passThrough(Exception e) {
                return e;
        }

        private static String decodeString(int index, int obfuscatedKey, int key) {
                int slot = (index ^ key ^ 0xffffa118) & 0xffff;
                if (decodedStrings[slot] == null) {
                        char[] chars = encodedStrings[slot].toCharArray();
                        int seed;
                        switch (chars[0] & 0xff) {
                                case 0: seed = 23; break;
                                case 1: seed = 120; break;
                                case 2: seed = 158; break;
                                case 3: seed = 3; break;
                                case 4: seed = 9; break;
                                case 5: seed = 76; break;
                                case 6: seed = 102; break;
                                case 7: seed = 19; break;
                                case 8: seed = 170; break;
                                case 9: seed = 125; break;
                                case 10: seed = 163; break;
                                case 11: seed = 187; break;
                                case 12: seed = 25; break;
                                case 13: seed = 145; break;
                                case 14: seed = 50; break;
                                case 15: seed = 165; break;
                                case 16: seed = 113; break;
                                case 17: seed = 119; break;
                                case 18: seed = 193; break;
                                case 19: seed = 89; break;
                                case 20: seed = 67; break;
                                case 21: seed = 42; break;
                                case 22: seed = 87; break;
                                case 23: seed = 196; break;
                                case 24: seed = 215; break;
                                case 25: seed = 194; break;
                                case 26: seed = 37; break;
                                case 27: seed = 172; break;
                                case 28: seed = 175; break;
                                case 29: seed = 174; break;
                                case 30: seed = 58; break;
                                case 31: seed = 69; break;
                                case 32: seed = 77; break;
                                case 33: seed = 160; break;
                                case 34: seed = 248; break;
                                case 35: seed = 184; break;
                                case 36: seed = 84; break;
                                case 37: seed = 122; break;
                                case 38: seed = 191; break;
                                case 39: seed = 134; break;
                                case 40: seed = 244; break;
                                case 41: seed = 177; break;
                                case 42: seed = 216; break;
                                case 43: seed = 131; break;
                                case 44: seed = 185; break;
                                case 45: seed = 13; break;
                                case 46: seed = 159; break;
                                case 47: seed = 192; break;
                                case 48: seed = 27; break;
                                case 49: seed = 224; break;
                                case 50: seed = 148; break;
                                case 51: seed = 106; break;
                                case 52: seed = 186; break;
                                case 53: seed = 109; break;
                                case 54: seed = 92; break;
                                case 55: seed = 219; break;
                                case 56: seed = 100; break;
                                case 57: seed = 233; break;
                                case 58: seed = 197; break;
                                case 59: seed = 227; break;
                                case 60: seed = 243; break;
                                case 61: seed = 214; break;
                                case 62: seed = 114; break;
                                case 63: seed = 61; break;
                                case 64: seed = 203; break;
                                case 65: seed = 68; break;
                                case 66: seed = 15; break;
                                case 67: seed = 188; break;
                                case 68: seed = 95; break;
                                case 69: seed = 111; break;
                                case 70: seed = 183; break;
                                case 71: seed = 56; break;
                                case 72: seed = 167; break;
                                case 73: seed = 205; break;
                                case 74: seed = 6; break;
                                case 75: seed = 31; break;
                                case 76: seed = 62; break;
                                case 77: seed = 202; break;
                                case 78: seed = 136; break;
                                case 79: seed = 235; break;
                                case 80: seed = 28; break;
                                case 81: seed = 208; break;
                                case 82: seed = 157; break;
                                case 83: seed = 123; break;
                                case 84: seed = 14; break;
                                case 85: seed = 49; break;
                                case 86: seed = 32; break;
                                case 87: seed = 26; break;
                                case 88: seed = 225; break;
                                case 89: seed = 72; break;
                                case 90: seed = 153; break;
                                case 91: seed = 12; break;
                                case 92: seed = 146; break;
                                case 93: seed = 241; break;
                                case 94: seed = 1; break;
                                case 95: seed = 38; break;
                                case 96: seed = 152; break;
                                case 97: seed = 249; break;
                                case 98: seed = 18; break;
                                case 99: seed = 5; break;
                                case 100: seed = 55; break;
                                case 101: seed = 151; break;
                                case 102: seed = 155; break;
                                case 103: seed = 149; break;
                                case 104: seed = 142; break;
                                case 105: seed = 230; break;
                                case 106: seed = 52; break;
                                case 107: seed = 156; break;
                                case 108: seed = 137; break;
                                case 109: seed = 66; break;
                                case 110: seed = 39; break;
                                case 111: seed = 182; break;
                                case 112: seed = 226; break;
                                case 113: seed = 237; break;
                                case 114: seed = 176; break;
                                case 115: seed = 247; break;
                                case 116: seed = 218; break;
                                case 117: seed = 126; break;
                                case 118: seed = 53; break;
                                case 119: seed = 138; break;
                                case 120: seed = 161; break;
                                case 121: seed = 189; break;
                                case 122: seed = 234; break;
                                case 123: seed = 98; break;
                                case 124: seed = 79; break;
                                case 125: seed = 246; break;
                                case 126: seed = 82; break;
                                case 127: seed = 207; break;
                                case 128: seed = 154; break;
                                case 129: seed = 104; break;
                                case 130: seed = 228; break;
                                case 131: seed = 51; break;
                                case 132: seed = 212; break;
                                case 133: seed = 75; break;
                                case 134: seed = 0; break;
                                case 135: seed = 198; break;
                                case 136: seed = 254; break;
                                case 137: seed = 200; break;
                                case 138: seed = 30; break;
                                case 139: seed = 41; break;
                                case 140: seed = 64; break;
                                case 141: seed = 221; break;
                                case 142: seed = 36; break;
                                case 143: seed = 162; break;
                                case 144: seed = 8; break;
                                case 145: seed = 29; break;
                                case 146: seed = 73; break;
                                case 147: seed = 144; break;
                                case 148: seed = 195; break;
                                case 149: seed = 121; break;
                                case 150: seed = 17; break;
                                case 151: seed = 229; break;
                                case 152: seed = 180; break;
                                case 153: seed = 132; break;
                                case 154: seed = 91; break;
                                case 155: seed = 44; break;
                                case 156: seed = 20; break;
                                case 157: seed = 65; break;
                                case 158: seed = 204; break;
                                case 159: seed = 129; break;
                                case 160: seed = 85; break;
                                case 161: seed = 45; break;
                                case 162: seed = 139; break;
                                case 163: seed = 4; break;
                                case 164: seed = 164; break;
                                case 165: seed = 178; break;
                                case 166: seed = 209; break;
                                case 167: seed = 80; break;
                                case 168: seed = 143; break;
                                case 169: seed = 57; break;
                                case 170: seed = 54; break;
                                case 171: seed = 96; break;
                                case 172: seed = 147; break;
                                case 173: seed = 117; break;
                                case 174: seed = 201; break;
                                case 175: seed = 35; break;
                                case 176: seed = 199; break;
                                case 177: seed = 253; break;
                                case 178: seed = 83; break;
                                case 179: seed = 108; break;
                                case 180: seed = 16; break;
                                case 181: seed = 133; break;
                                case 182: seed = 99; break;
                                case 183: seed = 2; break;
                                case 184: seed = 240; break;
                                case 185: seed = 169; break;
                                case 186: seed = 232; break;
                                case 187: seed = 43; break;
                                case 188: seed = 124; break;
                                case 189: seed = 21; break;
                                case 190: seed = 173; break;
                                case 191: seed = 238; break;
                                case 192: seed = 103; break;
                                case 193: seed = 128; break;
                                case 194: seed = 81; break;
                                case 195: seed = 118; break;
                                case 196: seed = 7; break;
                                case 197: seed = 166; break;
                                case 198: seed = 116; break;
                                case 199: seed = 250; break;
                                case 200: seed = 94; break;
                                case 201: seed = 112; break;
                                case 202: seed = 33; break;
                                case 203: seed = 252; break;
                                case 204: seed = 150; break;
                                case 205: seed = 46; break;
                                case 206: seed = 213; break;
                                case 207: seed = 40; break;
                                case 208: seed = 135; break;
                                case 209: seed = 242; break;
                                case 210: seed = 78; break;
                                case 211: seed = 206; break;
                                case 212: seed = 220; break;
                                case 213: seed = 71; break;
                                case 214: seed = 22; break;
                                case 215: seed = 48; break;
                                case 216: seed = 74; break;
                                case 217: seed = 60; break;
                                case 218: seed = 140; break;
                                case 219: seed = 179; break;
                                case 220: seed = 86; break;
                                case 221: seed = 97; break;
                                case 222: seed = 217; break;
                                case 223: seed = 181; break;
                                case 224: seed = 239; break;
                                case 225: seed = 171; break;
                                case 226: seed = 130; break;
                                case 227: seed = 211; break;
                                case 228: seed = 251; break;
                                case 229: seed = 90; break;
                                case 230: seed = 168; break;
                                case 231: seed = 24; break;
                                case 232: seed = 107; break;
                                case 233: seed = 11; break;
                                case 234: seed = 127; break;
                                case 235: seed = 88; break;
                                case 236: seed = 10; break;
                                case 237: seed = 59; break;
                                case 238: seed = 236; break;
                                case 239: seed = 101; break;
                                case 240: seed = 63; break;
                                case 241: seed = 47; break;
                                case 242: seed = 210; break;
                                case 243: seed = 110; break;
                                case 244: seed = 222; break;
                                case 245: seed = 231; break;
                                case 246: seed = 245; break;
                                case 247: seed = 34; break;
                                case 248: seed = 190; break;
                                case 249: seed = 255; break;
                                case 250: seed = 223; break;
                                case 251: seed = 93; break;
                                case 252: seed = 115; break;
                                case 253: seed = 70; break;
                                case 254: seed = 141; break;
                                default: seed = 105; break;
                        }
                        int mixed = obfuscatedKey ^ key;
                        int evenKey = (mixed & 0xff) - seed;
                        if (evenKey < 0) {
                                evenKey += 256;
                        }
                        int oddKey = ((mixed & 0xffff) >>> 8) - seed;
                        if (oddKey < 0) {
                                oddKey += 256;
                        }
                        // even and odd positions use separate rolling keys fed by the decoded chars
                        for (int i = 0; i < chars.length; i++) {
                                if (i % 2 == 0) {
                                        chars[i] = (char) (chars[i] ^ evenKey);
                                        evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                                }
                                else {
                                        chars[i] = (char) (chars[i] ^ oddKey);
                                        oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                                }
                        }
                        decodedStrings[slot] = new String(chars).intern();
                }
                return decodedStrings[slot];
        }

}
