package app.reflect;

import com.intellij.ide.C.V.l6;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves packed ids to strings, classes, fields and methods, and stores each result in a shared
 * slot array so later lookups return the cached object.
 */
public class EncodedStrings {

    private static final long key = l6.a(226479681037911857L, 8552406760731828994L, null).a(100841536389244L);

    /**
     * Each slot holds a String until first resolved, then the Class, Field or Method built from
     * it. The instanceof String checks rely on this.
     */
    private static final Object[] cache;

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    private static final String[] classNames;

    /**
     * Both ids are turned into a slot index. The class name at that index is loaded once and then
     * replaces the slot's String. Any load failure is rethrown as a RuntimeException whose message
     * is only the exception's toString().
     */
    private static Class loadClass(long classId, long loaderId) {
        int index = EncodedStrings.resolveString(classId, loaderId);
        Object cached = EncodedStrings.cache[index];
        try {
            if (cached instanceof String) {
                Class loaded = Class.forName(EncodedStrings.classNames[index]);
                EncodedStrings.cache[index] = loaded;
                return loaded;
            }
        } catch(Exception e) {
            throw new RuntimeException(e.toString());
        }
        return (Class)cached;
    }

    /**
     * The name and the exact field type must both match, compared by Class identity, so a subtype
     * or a boxed or primitive counterpart does not match. Returns null when nothing matches.
     */
    private static Field findDeclaredField(Class c, String fieldName, Class type) {
        Field[] fields = c.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getName().equals(fieldName) && fields[i].getType() == type)
                return fields[i];
        }
        return null;
    }

    /**
     * Checks c itself first, then walks its interfaces depth-first in getInterfaces() order.
     * Superclasses are not visited here; the callers climb the class chain themselves.
     */
    private static Field findField(Class c, String fieldName, Class type) {
        Field field = findDeclaredField(c, fieldName, type);
        if (field != null) return field;
        Class[] ifaces = c.getInterfaces();
        if (ifaces != null) {
            for (int i = 0; i < ifaces.length; i++) {
                Field f = findField(ifaces[i], fieldName, type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Returns the cached Field when the slot is already resolved. Otherwise it parses the
     * descriptor, searches, and caches the first match.
     */
    public static Field resolveField(long fieldClassName, long classLoaderName) {
        int token = EncodedStrings.resolveString(fieldClassName, classLoaderName);
        Object cached = EncodedStrings.cache[token];
        if (cached instanceof String) {
            // descriptor: owner class id, field name and field type id, separated by (char) 8
            String className = classNames[token];
            int idx1 = className.indexOf((char)8);
            // Class ids are base-36 longs; for example, "z" parses to 35 and "10" parses to 36.
            Class c = EncodedStrings.loadClass(Long.parseLong(className.substring(0, idx1), 36), 0L);
            int idx2 = className.indexOf((char)8, ++idx1);
            String fieldName = className.substring(idx1, idx2);
            // The type id runs to the end of the string, so a field descriptor has no trailing
            // separator.
            Class t = EncodedStrings.loadClass(Long.parseLong(className.substring(idx2 + 1), 36), 0L);
            Class superClass = c;
            // At each class level, the declared fields are searched before that level's
            // interfaces, and only then does the search move up to the superclass. A field on a
            // nearer interface therefore wins over one declared in a superclass.
            for (;;) {
                Field field = findDeclaredField(superClass, fieldName, t);
                if (field != null) {
                    cache[token] = field;
                    return field;
                }
                Class[] ifaces = superClass.getInterfaces();
                if (ifaces != null) {
                    for (int i = 0; i < ifaces.length; i++) {
                        Field f = findField(ifaces[i], fieldName, t);
                        if (f != null) {
                            cache[token] = f;
                            return f;
                        }
                    }
                }

                // The loop stops after java.lang.Object has been searched. When getSuperclass()
                // returns null before that, as for an interface, the search continues from the
                // class loaded by that fixed id.
                String name = superClass.getName();
                if (name.equals("java.lang.Object")) {
                    break;
                } else if ((superClass = superClass.getSuperclass()) == null) {
                    superClass = EncodedStrings.loadClass(1346794319259078L, 0L);
                }
            }

            // This is reached only when no class or interface in the walk declares a field with
            // that exact name and type.
            StringBuffer sb = new StringBuffer();
            sb.append("NoSuchFieldException in ").append(c.getName()).append(' ').append(t.getName()).append(' ').append(fieldName);
            throw new RuntimeException(sb.toString());
        } else {
            return (Field)cached;
        }
    }

    private static Method findDeclaredMethod(Class c, String methodName, Class rtype, int argNumber, Class[] argClasses) {
        Method[] methods = c.getDeclaredMethods();
        outer: for (int j = 0; j < methods.length; j++) {
            if (methods[j].getName().equals(methodName) && methods[j].getReturnType() == rtype) {
                Class[] mArgClasses = methods[j].getParameterTypes();
                if (mArgClasses.length == argNumber) {
                    for (int k = 0; k < argNumber; k++) {
                        if (mArgClasses[k] != argClasses[k]) {
                            continue outer;
                        }
                    }
                    return methods[j];
                }
            }
        }
        return null;
    }

    private static Method findMethod(Class c, String methodName, Class rtype, int argNumber, Class[] argClasses) {
        Method method = findDeclaredMethod(c, methodName, rtype, argNumber, argClasses);
        if (method != null) return method;
        Class[] ifaces = c.getInterfaces();
        if (ifaces != null) {
            for (int i = 0; i < ifaces.length; i++) {
                Method m = findMethod(ifaces[i], methodName, rtype, argNumber, argClasses);
                if (m != null) return m;
            }
        }
        return null;
    }

    /**
     * Returns the cached Method when the slot is already resolved. Otherwise it parses the
     * descriptor, searches, and caches the first match.
     */
    public static Method resolveMethod(long methodClassName, long classLoaderName) {
        int token = EncodedStrings.resolveString(methodClassName, classLoaderName);
        Object cached = EncodedStrings.cache[token];
        if (cached instanceof String) {
            // descriptor: owner class id, method name, parameter type ids and the return type id last,
            // separated by (char) 8
            String className = classNames[token];
            int idx1 = className.indexOf((char)8);
            Class c = EncodedStrings.loadClass(Long.parseLong(className.substring(0, idx1), 36), 0L);
            int idx2 = className.indexOf((char)8, ++idx1);
            String methodName = className.substring(idx1, idx2);
            // This counts the separators after the method name. Every type id, including the last
            // one, must be followed by a separator. For example, with "owner", sep, "m", sep, "a",
            // sep, "r", sep, the count fp is 2: one parameter "a" and the return type "r".
            int fp = -1;
            idx1 = idx2;
            do {
                fp++;
                idx1++;
            } while ((idx1 = className.indexOf((char)8, idx1)) > -1);
            // The last id is the return type, so the parameters number fp - 1. A descriptor with
            // no type ids after the name gives fp 0 and a negative array size.
            Class[] argClasses = new Class[fp - 1];
            Class returnClass = null;
            idx1 = idx2 + 1;
            // Every id is loaded in turn. The last one loaded stays in returnClass, and all
            // earlier ones fill argClasses in order.
            for (int j = 0; j < fp; j++) {
                idx2 = className.indexOf((char)8, idx1);
                String paramClassName = className.substring(idx1, idx2);
                returnClass = EncodedStrings.loadClass(Long.parseLong(paramClassName, 36), 0L);
                if (j < argClasses.length) {
                    argClasses[j] = returnClass;
                }
                idx1 = idx2 + 1;
            }
            // The first pass checks only the declared methods of c and its superclasses, up to
            // java.lang.Object. When the chain ends early, it loads the fixed-id class and stops
            // without searching it.
            Class superClass = c;
            for (;;) {
                Method m = findDeclaredMethod(superClass, methodName, returnClass, argClasses.length, argClasses);
                if (m != null) {
                    cache[token] = m;
                    return m;
                }
                String name = superClass.getName();
                if (name.equals("java.lang.Object")) {
                    break;
                }
                else if ((superClass = superClass.getSuperclass()) == null) {
                    superClass = EncodedStrings.loadClass(1346794319259078L, 0L);
                    break;
                }
            }

            // The second pass searches the interfaces of c and of each superclass. A method
            // declared on a class is therefore always preferred over an interface method with the
            // same signature.
            superClass = c;
            for (;;) {
                Class[] ifaces = superClass.getInterfaces();
                if (ifaces != null) {
                    for (int i = 0; i < ifaces.length; i++) {
                        Method m = findMethod(ifaces[i], methodName, returnClass, argClasses.length, argClasses);
                        if (m != null) {
                            cache[token] = m;
                            return m;
                        }
                    }
                }
                String name = superClass.getName();
                if (name.equals("java.lang.Object")) {
                    break;
                } else if ((superClass = superClass.getSuperclass()) == null) {
                    superClass = EncodedStrings.loadClass(1346794319259078L, 0L);
                }
            }

            // The message lists the owner, the return type, the name and the parameter types, to
            // help locate a descriptor that matched nothing.
            StringBuffer sb = new StringBuffer();
            sb.append("NoSuchMethodException in ").append(c.getName()).append(' ').append(returnClass.getName()).append(' ').append(methodName).append('(');
            for (int i = 0; i < argClasses.length; i++) {
                sb.append(argClasses[i].getName());
                if (i + 1 < argClasses.length) {
                    sb.append(", ");
                }
            }
            sb.append(')');
            throw new RuntimeException(sb.toString());
        } else {
            return (Method)cached;
        }
    }
    /**
     * The packArgs overloads box primitives and keep the argument order, producing Object[] arrays
     * suitable for reflective invoke calls.
     */
    public static Object[] packArgs(long arg0, Object arg1) {
        return new Object[]{new Long(arg0), arg1};
    }

    public static Object[] packArgs(int arg0) {
        return new Object[]{new Integer(arg0)};
    }

    public static Object[] packArgs(Object arg0, long arg1, Object arg2) {
        return new Object[]{arg0, new Long(arg1), arg2};
    }

    public static Object[] packArgs(short arg0, char arg1, Object arg2, int arg3) {
        return new Object[]{new Short(arg0), new Character(arg1), arg2, new Integer(arg3)};
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2) {
        return new Object[]{arg0, arg1, arg2};
    }

    /**
     * This returns a fresh zero-length array on every call.
     */
    public static Object[] packArgs() {
        return new Object[]{};
    }

    public static Object[] packArgs(short arg0, char arg1, int arg2, Object arg3) {
        return new Object[]{new Short(arg0), new Character(arg1), new Integer(arg2), arg3};
    }

    public static Object[] packArgs(Object arg0, Object arg1) {
        return new Object[]{arg0, arg1};
    }

    public static Object[] packArgs(Object arg0) {
        return new Object[]{arg0};
    }

    public static Object[] packArgs(boolean arg0) {
        return new Object[]{new Boolean(arg0)};
    }

    public static Object[] packArgs(boolean arg0, boolean arg1, boolean arg2, int arg3) {
        return new Object[]{new Boolean(arg0), new Boolean(arg1), new Boolean(arg2), new Integer(arg3)};
    }

    public static Object[] packArgs(long arg0) {
        return new Object[]{new Long(arg0)};
    }

    public static Object[] packArgs(Object arg0, int arg1) {
        return new Object[]{arg0, new Integer(arg1)};
    }

    public static Object[] packArgs(int arg0, Object arg1) {
        return new Object[]{new Integer(arg0), arg1};
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    public static Object[] packArgs(boolean arg0, boolean arg1) {
        return new Object[]{new Boolean(arg0), new Boolean(arg1)};
    }

    public static Object[] packArgs(int arg0, int arg1) {
        return new Object[]{new Integer(arg0), new Integer(arg1)};
    }

    public static Object[] packArgs(Object arg0, int arg1, Object arg2) {
        return new Object[]{arg0, new Integer(arg1), arg2};
    }

    public static Object[] packArgs(Object arg0, long arg1, long arg2, Object arg3) {
        return new Object[]{arg0, new Long(arg1), new Long(arg2), arg3};
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return new Object[]{arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] packArgs(Object arg0, boolean arg1) {
        return new Object[]{arg0, new Boolean(arg1)};
    }

    // Decodes an encoded string constant once and caches the interned result.
    private static String decodeString(int index, int magic1, int magic2) {
        // Only the low 16 bits are used as the index, so offsets range from 0 to 65535 and must
        // lie within encodedStrings.
        int offset = ((index ^ magic2 ^ 0xfffff4a5) & 0xffff);
        // Each string is decoded only once. Without synchronisation, two threads may both decode
        // the same entry and store equal interned strings.
        if (!(EncodedStrings.decodedStrings[offset] != null)) {
            char[] chars = EncodedStrings.encodedStrings[offset].toCharArray();
            // the first character selects the key seed
            int seed;
            // Only the low byte of the first char selects the seed. Values of 255 and above fall
            // to the default case. The first char is itself decoded in the loop below as well.
            switch (chars[0] & 0xff) {
                case 0: seed = 255; break;
                case 1: seed = 223; break;
                case 2: seed = 51; break;
                case 3: seed = 252; break;
                case 4: seed = 143; break;
                case 5: seed = 58; break;
                case 6: seed = 24; break;
                case 7: seed = 26; break;
                case 8: seed = 253; break;
                case 9: seed = 200; break;
                case 10: seed = 21; break;
                case 11: seed = 161; break;
                case 12: seed = 194; break;
                case 13: seed = 176; break;
                case 14: seed = 241; break;
                case 15: seed = 20; break;
                case 16: seed = 202; break;
                case 17: seed = 33; break;
                case 18: seed = 64; break;
                case 19: seed = 10; break;
                case 20: seed = 195; break;
                case 21: seed = 242; break;
                case 22: seed = 126; break;
                case 23: seed = 236; break;
                case 24: seed = 137; break;
                case 25: seed = 25; break;
                case 26: seed = 220; break;
                case 27: seed = 238; break;
                case 28: seed = 1; break;
                case 29: seed = 254; break;
                case 30: seed = 106; break;
                case 31: seed = 60; break;
                case 32: seed = 139; break;
                case 33: seed = 6; break;
                case 34: seed = 55; break;
                case 35: seed = 42; break;
                case 36: seed = 171; break;
                case 37: seed = 96; break;
                case 38: seed = 65; break;
                case 39: seed = 86; break;
                case 40: seed = 186; break;
                case 41: seed = 101; break;
                case 42: seed = 209; break;
                case 43: seed = 211; break;
                case 44: seed = 185; break;
                case 45: seed = 148; break;
                case 46: seed = 47; break;
                case 47: seed = 62; break;
                case 48: seed = 30; break;
                case 49: seed = 249; break;
                case 50: seed = 56; break;
                case 51: seed = 29; break;
                case 52: seed = 205; break;
                case 53: seed = 163; break;
                case 54: seed = 166; break;
                case 55: seed = 198; break;
                case 56: seed = 82; break;
                case 57: seed = 100; break;
                case 58: seed = 221; break;
                case 59: seed = 158; break;
                case 60: seed = 156; break;
                case 61: seed = 146; break;
                case 62: seed = 182; break;
                case 63: seed = 193; break;
                case 64: seed = 125; break;
                case 65: seed = 246; break;
                case 66: seed = 37; break;
                case 67: seed = 91; break;
                case 68: seed = 61; break;
                case 69: seed = 93; break;
                case 70: seed = 234; break;
                case 71: seed = 189; break;
                case 72: seed = 135; break;
                case 73: seed = 219; break;
                case 74: seed = 159; break;
                case 75: seed = 128; break;
                case 76: seed = 201; break;
                case 77: seed = 45; break;
                case 78: seed = 151; break;
                case 79: seed = 95; break;
                case 80: seed = 116; break;
                case 81: seed = 22; break;
                case 82: seed = 174; break;
                case 83: seed = 207; break;
                case 84: seed = 71; break;
                case 85: seed = 147; break;
                case 86: seed = 84; break;
                case 87: seed = 75; break;
                case 88: seed = 199; break;
                case 89: seed = 90; break;
                case 90: seed = 39; break;
                case 91: seed = 232; break;
                case 92: seed = 149; break;
                case 93: seed = 0; break;
                case 94: seed = 179; break;
                case 95: seed = 50; break;
                case 96: seed = 227; break;
                case 97: seed = 117; break;
                case 98: seed = 108; break;
                case 99: seed = 247; break;
                case 100: seed = 111; break;
                case 101: seed = 44; break;
                case 102: seed = 72; break;
                case 103: seed = 243; break;
                case 104: seed = 165; break;
                case 105: seed = 248; break;
                case 106: seed = 250; break;
                case 107: seed = 217; break;
                case 108: seed = 190; break;
                case 109: seed = 17; break;
                case 110: seed = 92; break;
                case 111: seed = 19; break;
                case 112: seed = 191; break;
                case 113: seed = 167; break;
                case 114: seed = 144; break;
                case 115: seed = 79; break;
                case 116: seed = 11; break;
                case 117: seed = 160; break;
                case 118: seed = 233; break;
                case 119: seed = 87; break;
                case 120: seed = 94; break;
                case 121: seed = 109; break;
                case 122: seed = 18; break;
                case 123: seed = 228; break;
                case 124: seed = 77; break;
                case 125: seed = 2; break;
                case 126: seed = 229; break;
                case 127: seed = 69; break;
                case 128: seed = 140; break;
                case 129: seed = 68; break;
                case 130: seed = 225; break;
                case 131: seed = 120; break;
                case 132: seed = 177; break;
                case 133: seed = 67; break;
                case 134: seed = 46; break;
                case 135: seed = 9; break;
                case 136: seed = 206; break;
                case 137: seed = 48; break;
                case 138: seed = 5; break;
                case 139: seed = 181; break;
                case 140: seed = 172; break;
                case 141: seed = 63; break;
                case 142: seed = 187; break;
                case 143: seed = 4; break;
                case 144: seed = 52; break;
                case 145: seed = 133; break;
                case 146: seed = 83; break;
                case 147: seed = 208; break;
                case 148: seed = 97; break;
                case 149: seed = 230; break;
                case 150: seed = 73; break;
                case 151: seed = 13; break;
                case 152: seed = 16; break;
                case 153: seed = 226; break;
                case 154: seed = 23; break;
                case 155: seed = 119; break;
                case 156: seed = 107; break;
                case 157: seed = 81; break;
                case 158: seed = 162; break;
                case 159: seed = 53; break;
                case 160: seed = 141; break;
                case 161: seed = 196; break;
                case 162: seed = 218; break;
                case 163: seed = 168; break;
                case 164: seed = 169; break;
                case 165: seed = 14; break;
                case 166: seed = 89; break;
                case 167: seed = 12; break;
                case 168: seed = 54; break;
                case 169: seed = 237; break;
                case 170: seed = 78; break;
                case 171: seed = 112; break;
                case 172: seed = 197; break;
                case 173: seed = 216; break;
                case 174: seed = 170; break;
                case 175: seed = 15; break;
                case 176: seed = 240; break;
                case 177: seed = 66; break;
                case 178: seed = 7; break;
                case 179: seed = 110; break;
                case 180: seed = 215; break;
                case 181: seed = 175; break;
                case 182: seed = 184; break;
                case 183: seed = 214; break;
                case 184: seed = 57; break;
                case 185: seed = 98; break;
                case 186: seed = 3; break;
                case 187: seed = 115; break;
                case 188: seed = 102; break;
                case 189: seed = 104; break;
                case 190: seed = 203; break;
                case 191: seed = 210; break;
                case 192: seed = 36; break;
                case 193: seed = 136; break;
                case 194: seed = 85; break;
                case 195: seed = 154; break;
                case 196: seed = 74; break;
                case 197: seed = 244; break;
                case 198: seed = 138; break;
                case 199: seed = 99; break;
                case 200: seed = 113; break;
                case 201: seed = 127; break;
                case 202: seed = 35; break;
                case 203: seed = 121; break;
                case 204: seed = 183; break;
                case 205: seed = 212; break;
                case 206: seed = 49; break;
                case 207: seed = 192; break;
                case 208: seed = 123; break;
                case 209: seed = 213; break;
                case 210: seed = 178; break;
                case 211: seed = 118; break;
                case 212: seed = 38; break;
                case 213: seed = 122; break;
                case 214: seed = 41; break;
                case 215: seed = 70; break;
                case 216: seed = 131; break;
                case 217: seed = 32; break;
                case 218: seed = 40; break;
                case 219: seed = 222; break;
                case 220: seed = 114; break;
                case 221: seed = 31; break;
                case 222: seed = 157; break;
                case 223: seed = 59; break;
                case 224: seed = 173; break;
                case 225: seed = 224; break;
                case 226: seed = 88; break;
                case 227: seed = 80; break;
                case 228: seed = 103; break;
                case 229: seed = 28; break;
                case 230: seed = 132; break;
                case 231: seed = 130; break;
                case 232: seed = 34; break;
                case 233: seed = 251; break;
                case 234: seed = 245; break;
                case 235: seed = 164; break;
                case 236: seed = 8; break;
                case 237: seed = 129; break;
                case 238: seed = 145; break;
                case 239: seed = 180; break;
                case 240: seed = 188; break;
                case 241: seed = 150; break;
                case 242: seed = 239; break;
                case 243: seed = 134; break;
                case 244: seed = 142; break;
                case 245: seed = 153; break;
                case 246: seed = 76; break;
                case 247: seed = 105; break;
                case 248: seed = 235; break;
                case 249: seed = 27; break;
                case 250: seed = 124; break;
                case 251: seed = 231; break;
                case 252: seed = 43; break;
                case 253: seed = 155; break;
                case 254: seed = 204; break;
                default: seed = 152; break;
            }
            int mixed = magic1 ^ magic2;
            // Both keys stay in the range 0 to 255. For example, a low byte of 16 with a seed of
            // 20 gives -4, which is wrapped to 252.
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key comes from the second byte of magic1 ^ magic2, reduced by the
            // same seed and wrapped the same way.
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate key streams, so each char depends only on the
            // earlier decoded chars of the same parity. A wrong char corrupts every later char of
            // that parity.
            for (int i = 0; i < chars.length; i++) {
                if (0 == i % 2) {
                    chars[i] = (char) (evenKey ^ chars[i]);
                    // The key is rotated right by 3 bits within 8 bits and then XORed with the
                    // just-decoded char. For example, key 1 rotates to 32, and with a decoded char
                    // of 65 the next key becomes 97.
                    evenKey = ((((evenKey & 0x7) << 5 | (evenKey >>> 3)) ^ chars[i])) & 255;
                } else {
                    chars[i] = (char) (oddKey ^ chars[i]);
                    oddKey = ((((oddKey & 0x7) << 5 | (oddKey >>> 3)) ^ chars[i])) & 255;
                }
            }
            // Interning lets callers compare the results with == against other interned strings
            // and literals.
            EncodedStrings.decodedStrings[offset] = new String(chars).intern();
        }
        return EncodedStrings.decodedStrings[offset];
    }

}
