/*
 * Resolves classes, fields and methods from pairs of numeric ids at run time, and keeps every
 * result in shared static tables. resolveString mixes a pair into an 18-bit slot and decodes the
 * String held there in cache into classNames. loadClass turns that text into a Class. resolveField
 * and resolveMethod split it into an owner id, a member name and type ids, then search the owner's
 * class chain and interfaces. Each successful lookup overwrites its slot in cache, so repeat calls
 * skip both decoding and search. initTables fills cache through decodeString, and the packArgs
 * overloads box arguments for reflective calls.
 */
package app.reflect;

import com.intellij.ide.chain.HashChain;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Every member is static, and the tables are plain arrays read and written without locking, so all
 * callers share one set of slots. The resolve methods only ever replace a String in cache with a
 * Class, Field or Method; they never put a String back.
 */
public class EncodedStrings {

    /**
     * Computed once during class initialization, before the static block below, because static
     * initializers run in source order. If HashChain.combine or step throws, the first use of
     * EncodedStrings fails with ExceptionInInitializerError and later uses with
     * NoClassDefFoundError. initTables declares its own local key, which shadows this field inside
     * that method.
     */
    private static final long key = HashChain.combine(226479681037911857L, 8552406760731828994L, null).step(100841536389244L);

    /**
     * Indexed by the 18-bit slot from resolveString. A slot holds an encoded String until a
     * resolve method replaces it with the Class, Field or Method found for it. initTables also
     * stores Class objects for primitive types here directly. A null slot makes resolveString
     * return early without decoding.
     */
    private static final Object[] cache;

    /**
     * Source text for decodeString, indexed by the 16-bit offset it derives. decodeString only
     * reads this table, so a null entry at a requested offset ends in NullPointerException from
     * toCharArray.
     */
    private static final String[] encodedStrings;

    /**
     * Memo for decodeString at the same 16-bit offsets. Once an entry is set, later calls for that
     * offset return it directly and skip decoding, and every caller shares the same interned
     * String.
     */
    private static final String[] decodedStrings;

    /**
     * Decoded text per 18-bit slot, written by resolveString and, for primitive types, by
     * initTables. A non-null entry tells resolveString the slot is already decoded. loadClass,
     * resolveField and resolveMethod read their descriptor text from here rather than from cache,
     * because cache keeps the encoded form until the slot is resolved.
     */
    private static final String[] classNames;

    static {
        // Sized as resolveString and decodeString index them. The encoded strings are not in this
        // tree, so the tables stay empty and initTables does not run.
        cache = new Object[1 << 18];
        // Both 18-bit tables match resolveString: mixed >>> 46 on a 64-bit value leaves 64 - 46 =
        // 18 bits, so slots run from 0 to 262143.
        classNames = new String[1 << 18];
        // 1 << 16 = 65536 matches the & 0xffff mask in decodeString, so every offset it computes
        // falls inside these two tables.
        encodedStrings = new String[1 << 16];
        decodedStrings = new String[1 << 16];
    }

    // Decodes the string selected by the key pair once and caches it; returns its index.
    private static int resolveString(long k, long i) {
        // Copies the low 16 bits of i into bits 48..63 and also keeps i in the low bits, so the
        // second argument changes both the slot (top bits) and the key fields (low bits). For
        // example, i = 5 gives m = 0x0005000000000005. With i = 0, which every loadClass call
        // inside this class passes, m is 0 and mixed equals k.
        final long m = (i << 48) | i;
        final long mixed = k ^ m;
        // Bits 46..63 form the slot. With i = 0 the slot comes straight from the top 18 bits of
        // the id, so two ids that share those bits share a slot and its cached result.
        final int s = (int) (mixed >>> 46);
        // Returns without decoding when the slot is already decoded (classNames is set) or holds
        // no String: null, or a Class, Field or Method stored earlier. The pattern variable val
        // binds only on the path that continues, so decoding works on the encoded String itself.
        if (classNames[s] != null || !(cache[s] instanceof String val)) {
            return s;
        }
        // Bits 42..47 of mixed pick an offset from 0 to 63, which is subtracted from each key
        // field below. Values 0 to 62 have their own case and 63 falls to the default. Bits 46 and
        // 47 feed both this choice and the slot number.
        int initValue = switch ((int) ((mixed >>> 42) & 0x3F)) {
            case 0 -> 16;
            case 1 -> 59;
            case 2 -> 8;
            case 3 -> 22;
            case 4 -> 51;
            case 5 -> 29;
            case 6 -> 47;
            case 7 -> 53;
            case 8 -> 14;
            case 9 -> 40;
            case 10 -> 46;
            case 11 -> 18;
            case 12 -> 33;
            case 13 -> 4;
            case 14 -> 55;
            case 15 -> 61;
            case 16 -> 25;
            case 17 -> 35;
            case 18 -> 5;
            case 19 -> 54;
            case 20 -> 50;
            case 21 -> 60;
            case 22 -> 26;
            case 23 -> 15;
            case 24 -> 23;
            case 25 -> 58;
            case 26 -> 38;
            case 27 -> 9;
            case 28 -> 32;
            case 29 -> 1;
            case 30 -> 12;
            case 31 -> 11;
            case 32 -> 20;
            case 33 -> 27;
            case 34 -> 41;
            case 35 -> 39;
            case 36 -> 13;
            case 37 -> 52;
            case 38 -> 34;
            case 39 -> 36;
            case 40 -> 10;
            case 41 -> 6;
            case 42 -> 19;
            case 43 -> 31;
            case 44 -> 45;
            case 45 -> 3;
            case 46 -> 0;
            case 47 -> 63;
            case 48 -> 21;
            case 49 -> 37;
            case 50 -> 48;
            case 51 -> 30;
            case 52 -> 62;
            case 53 -> 43;
            case 54 -> 42;
            case 55 -> 56;
            case 56 -> 7;
            case 57 -> 24;
            case 58 -> 57;
            case 59 -> 44;
            case 60 -> 49;
            case 61 -> 28;
            case 62 -> 2;
            default -> 17;
        };
        // Six 7-bit key values, one for each 7-bit field in bits 0..41 of mixed.
        int[] keys = new int[6];

        for (int p = 0; p < keys.length; ++p) {
            // Field p starts at bit 7 * (5 - p), so p = 0 reads bits 35..41 and p = 5 reads bits
            // 0..6. Subtracting initValue and adding 128 when the result is negative keeps each
            // key in 0..127. For example, a field of 10 with initValue 16 gives 10 - 16 + 128 =
            // 122.
            int shift = (int) ((mixed >>> (7L * (5L - p))) & 0x7F) - initValue;
            if (shift < 0) {
                shift += 128;
            }
            keys[p] = shift;
        }

        // toCharArray returns a fresh array, so the String still held in cache stays unchanged and
        // loadClass still sees the slot as a String.
        char[] decoded = val.toCharArray();

        for (int p = 0; p < decoded.length; ++p) {
            // Cycles through the six keys: character p uses keys[p % 6], so characters 0 and 6
            // share keys[0].
            int x = keys[(p % keys.length)];
            // A zero key ends decoding for the rest of the string, not just for this character.
            // For example, keys {3, 0, ...} XOR only character 0 and copy every later character
            // unchanged, and keys[0] = 0 leaves the whole text as stored.
            if (x == 0) {
                break;
            }
            // A key of at most 127 changes only the low 7 bits of each char, and XOR with the same
            // keys again would restore the input.
            decoded[p] ^= x;
        }

        // Stores the text in classNames but leaves the encoded String in cache. The non-null
        // classNames entry is what stops a second decode on the next call, and the String in cache
        // is what tells the resolve methods the slot still needs work.
        classNames[s] = new String(decoded);
        return s;
    }

    /**
     * Returns the Class for an id pair and loads it by name on first use. The slot's text must be
     * a fully qualified name accepted by Class.forName, which uses this class's defining loader
     * and initializes the class. Primitive types work only because initTables stores their Class
     * in cache directly, so the forName branch is skipped for them.
     */
    private static Class loadClass(long classId, long loaderId) {
        // resolveString must run first, because it fills the classNames[index] that forName reads
        // below.
        int index = EncodedStrings.resolveString(classId, loaderId);
        Object cached = EncodedStrings.cache[index];
        try {
            // Only a String slot is loaded. A slot that already holds a Class is returned by the
            // cast at the end, a null slot yields null, and a Field or Method in the slot makes
            // that cast throw ClassCastException.
            if (cached instanceof String) {
                Class loaded = Class.forName(EncodedStrings.classNames[index]);
                // Replacing the String with the Class lets every later call for this slot return
                // the cached Class without forName or any decoding.
                EncodedStrings.cache[index] = loaded;
                return loaded;
            }
        } catch(Exception e) {
            // A checked failure such as ClassNotFoundException becomes an unchecked
            // RuntimeException whose message is e.toString(), and the caught exception is not
            // attached as its cause. Errors such as ExceptionInInitializerError or
            // NoClassDefFoundError are not Exceptions, so they pass through unwrapped.
            throw new RuntimeException(e.toString());
        }
        return (Class)cached;
    }

    /**
     * Searches only the fields c declares itself, at any access level. Returns the first field
     * whose name is equal and whose type is the very same Class object, so a subtype or boxed type
     * does not match; returns null if none matches.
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
     * Looks in c first, then depth-first through each interface c lists and their superinterfaces
     * in declaration order, and returns the first match. It does not walk c's superclasses;
     * resolveField does that itself.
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
     * Returns the Field for an id pair, searching on first use and caching the Field in the same
     * slot. The descriptor needs both separators: if either is missing, indexOf returns -1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    public static Field resolveField(long fieldClassName, long classLoaderName) {
        int token = EncodedStrings.resolveString(fieldClassName, classLoaderName);
        Object cached = EncodedStrings.cache[token];
        // A String still in the slot means the field has not been resolved yet, so the decoded
        // descriptor is parsed and searched for.
        if (cached instanceof String) {
            // descriptor: owner class id, field name and field type id, separated by (char) 8
            String className = classNames[token];
            int idx1 = className.indexOf((char)8);
            // Ids are base-36 text. For example, a descriptor of 1z, separator, count, separator,
            // 2a gives owner id 1 * 36 + 35 = 71, field name count and type id 2 * 36 + 10 = 82.
            // Each id is loaded with loaderId 0, so the id alone picks the slot.
            Class c = EncodedStrings.loadClass(Long.parseLong(className.substring(0, idx1), 36), 0L);
            // ++idx1 steps past the first separator, so the name starts right after it and the
            // search for the next separator does not find the first one again.
            int idx2 = className.indexOf((char)8, ++idx1);
            String fieldName = className.substring(idx1, idx2);
            // Everything after the second separator is read as the type id, so a third separator
            // there would make parseLong throw NumberFormatException.
            Class t = EncodedStrings.loadClass(Long.parseLong(className.substring(idx2 + 1), 36), 0L);
            // Walks from the owner up its superclasses. At each level the class's own fields are
            // checked first, then its interfaces, and both come before the superclass.
            Class superClass = c;
            for (;;) {
                Field field = findDeclaredField(superClass, fieldName, t);
                if (field != null) {
                    // Caches the Field in the slot in place of the descriptor String, so the next
                    // call returns it at once.
                    cache[token] = field;
                    return field;
                }
                // Searches this level's interfaces and, through findField, their superinterfaces
                // before moving up to the superclass.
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

                String name = superClass.getName();
                // Stops once java.lang.Object itself has been searched.
                if (name.equals("java.lang.Object")) {
                    break;
                } else if ((superClass = superClass.getSuperclass()) == null) {
                    superClass = EncodedStrings.loadClass(1346794319259078L, 0L);
                }
            }

            StringBuffer sb = new StringBuffer();
            // The message lists owner, field type and field name, for example NoSuchFieldException
            // in a.B int count. It is thrown as an unchecked RuntimeException, not as the checked
            // NoSuchFieldException.
            sb.append("NoSuchFieldException in ").append(c.getName()).append(' ').append(t.getName()).append(' ').append(fieldName);
            throw new RuntimeException(sb.toString());
        } else {
            // The slot was already resolved, so it is cast back to Field. A Class or Method in the
            // slot would throw ClassCastException, and a null slot returns null.
            return (Field)cached;
        }
    }

    /**
     * Matches a method declared by c on name, exact return type and exact parameter types in
     * order, all compared by identity. Overloads and methods that differ only in return type are
     * therefore told apart, and no widening or boxing is applied.
     */
    private static Method findDeclaredMethod(Class c, String methodName, Class rtype, int argNumber, Class[] argClasses) {
        Method[] methods = c.getDeclaredMethods();
        outer: for (int j = 0; j < methods.length; j++) {
            if (methods[j].getName().equals(methodName) && methods[j].getReturnType() == rtype) {
                Class[] mArgClasses = methods[j].getParameterTypes();
                // A method with a different parameter count is skipped before any parameter type
                // is compared.
                if (mArgClasses.length == argNumber) {
                    for (int k = 0; k < argNumber; k++) {
                        if (mArgClasses[k] != argClasses[k]) {
                            // continue outer moves to the next method as soon as one parameter
                            // differs, so only a full match reaches the return.
                            continue outer;
                        }
                    }
                    // Returns the first full match in the order getDeclaredMethods yields, which
                    // the platform does not specify.
                    return methods[j];
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first interface search as findField, but over methods: c first, then each
     * interface and its superinterfaces.
     */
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
     * Returns the Method for an id pair, parsing and searching on first use and then caching the
     * Method in the slot.
     */
    public static Method resolveMethod(long methodClassName, long classLoaderName) {
        int token = EncodedStrings.resolveString(methodClassName, classLoaderName);
        Object cached = EncodedStrings.cache[token];
        if (cached instanceof String) {
            // descriptor: owner class id, method name, parameter type ids and the return type id last,
            // separated by (char) 8
            String className = classNames[token];
            int idx1 = className.indexOf((char)8);
            // Owner id and method name are parsed exactly as in resolveField, and a missing
            // separator fails the same way in substring.
            Class c = EncodedStrings.loadClass(Long.parseLong(className.substring(0, idx1), 36), 0L);
            int idx2 = className.indexOf((char)8, ++idx1);
            String methodName = className.substring(idx1, idx2);
            // Counts the separators after the one that ends the method name, so each type id must
            // be followed by a separator, including the last. For example, owner, name, P, R with
            // a separator after each gives fp = 2.
            int fp = -1;
            idx1 = idx2;
            do {
                fp++;
                idx1++;
            } while ((idx1 = className.indexOf((char)8, idx1)) > -1);
            // The last id is the return type and the ones before it are parameter types, so fp = 2
            // gives one parameter and fp = 1 gives none. A descriptor that ends right after the
            // name's separator gives fp = 0, so this size is -1 and the line throws
            // NegativeArraySizeException.
            Class[] argClasses = new Class[fp - 1];
            Class returnClass = null;
            idx1 = idx2 + 1;
            // Each pass loads one id. After the loop, returnClass holds the last id loaded, which
            // is the return type, and every earlier id has been copied into argClasses.
            for (int j = 0; j < fp; j++) {
                idx2 = className.indexOf((char)8, idx1);
                String paramClassName = className.substring(idx1, idx2);
                // Parameter and return ids all load through loadClass with loaderId 0, so a
                // primitive type such as int must come from a slot that already holds its Class.
                returnClass = EncodedStrings.loadClass(Long.parseLong(paramClassName, 36), 0L);
                // The guard keeps the last id, the return type, out of argClasses.
                if (j < argClasses.length) {
                    argClasses[j] = returnClass;
                }
                idx1 = idx2 + 1;
            }
            // The first pass walks only superclasses and their declared methods, so a method a
            // class declares or inherits from a superclass is found before any interface method.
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

            // The second pass restarts at the owner and searches each level's interfaces
            // depth-first through findMethod.
            superClass = c;
            for (;;) {
                // findMethod also looks at each interface's own declared methods, so an interface
                // owner's inherited methods are found here rather than in the first pass.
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
                    // Unlike the first pass, this walk continues from the class for the fixed id,
                    // and the loop ends only when it reaches java.lang.Object.
                    superClass = EncodedStrings.loadClass(1346794319259078L, 0L);
                }
            }

            StringBuffer sb = new StringBuffer();
            // Builds a message such as NoSuchMethodException in a.B void put(int,
            // java.lang.String) and throws it as an unchecked RuntimeException.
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
            // The slot was already resolved, so it is cast to Method. A Class or Field there
            // throws ClassCastException, and a null slot returns null.
            return (Method)cached;
        }
    }
    /**
     * Each packArgs overload puts its arguments, in order, into a new Object array for a
     * reflective call such as Method.invoke. Primitives are boxed with wrapper constructors, which
     * create a new object on every call instead of reusing cached instances.
     */
    public static Object[] packArgs(long arg0, Object arg1) {
        return new Object[]{new Long(arg0), arg1};
    }

    /**
     * For example, packArgs(7) returns an array of length 1 holding an Integer equal to 7.
     */
    public static Object[] packArgs(int arg0) {
        return new Object[]{new Integer(arg0)};
    }

    public static Object[] packArgs(Object arg0, long arg1, Object arg2) {
        return new Object[]{arg0, new Long(arg1), arg2};
    }

    /**
     * Order follows the parameters, so this overload and the one taking (short, char, int, Object)
     * give different arrays: here the Object sits third and the int last.
     */
    public static Object[] packArgs(short arg0, char arg1, Object arg2, int arg3) {
        return new Object[]{new Short(arg0), new Character(arg1), arg2, new Integer(arg3)};
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2) {
        return new Object[]{arg0, arg1, arg2};
    }

    /**
     * Returns a new empty array on each call, which Method.invoke accepts for a method with no
     * parameters.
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

    /**
     * new Boolean allocates a fresh object, so the element equals Boolean.TRUE or Boolean.FALSE
     * but is not the same instance.
     */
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

    /**
     * The int comes first here, while packArgs(Object, int) puts it second. Callers must pick the
     * overload whose order matches the target method's parameters.
     */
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

    /**
     * The two long values are boxed separately. For example, packArgs(o, 1L, 2L, p) gives {o, Long
     * 1, Long 2, p}.
     */
    public static Object[] packArgs(Object arg0, long arg1, long arg2, Object arg3) {
        return new Object[]{arg0, new Long(arg1), new Long(arg2), arg3};
    }

    /**
     * Object arguments go into the array as the same references, including null.
     */
    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return new Object[]{arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] packArgs(Object arg0, boolean arg1) {
        return new Object[]{arg0, new Boolean(arg1)};
    }

    // Fills the lookup tables; every entry is decoded with a key derived from the given seed.
    private static void initTables(long seed) {
        // This local key shadows the static field of the same name. Its low 32 bits, taken by the
        // (int) casts below, are the magic2 value for every decodeString call here, so a different
        // seed changes the offset and the keys of every entry at once.
        long key = HashChain.combine(8552688235708541730L, -3144168547703601746L, null).step(50058042467533L) ^ seed;
        // A local alias of the shared static array, so every write below lands in the table the
        // resolve methods read. Slots 3, 7, 8, 9, 10 and 14 get a Class; every other slot set here
        // gets decoded text.
        Object[] cache = EncodedStrings.cache;
        // Each first argument is -358083240 minus a number. decodeString XORs it with the same
        // magic2 and constant, which is one-to-one, so different index values map to different
        // offsets in the 16-bit tables.
        cache[0] = decodeString(-358083240 - 13988, 358083240 + 15855, (int) key);
        cache[1] = decodeString(-358083240 - 13987, 358083240 + 6039, (int) key);
        cache[2] = decodeString(-358083240 - 13986, 358083240 + 7452, (int) key);
        // Class.forName cannot load a primitive type by a name such as long, so the Class object
        // is stored here directly and loadClass returns it without calling forName.
        cache[3] = long.class;
        // The decoded name goes to classNames for the same slot. cache already holds a Class, so
        // resolveString and loadClass both return this slot unchanged.
        classNames[3] = decodeString(-358083240 - 13985, -358083240 - 16914, (int) key);
        cache[4] = decodeString(-358083240 - 13992, 358083240 + 16174, (int) key);
        cache[5] = decodeString(-358083240 - 13991, 358083240 + 8974, (int) key);
        // (char) -28301 is 65536 - 28301 = 37235, so -(char) -28301 is -37235 and the second
        // argument is -358083240 - 37235 = -358120475.
        cache[6] = decodeString(-358083240 - 13990, -358083240 + -(char) -28301, (int) key);
        cache[7] = short.class;
        // (char) -31990 is 65536 - 31990 = 33546, which gives 358083240 + 33546 = 358116786 as
        // magic1.
        classNames[7] = decodeString(-358083240 - 13989, 358083240 + (char) -31990, (int) key);
        cache[8] = char.class;
        classNames[8] = decodeString(-358083240 - 13980, 358083240 + (char) -29812, (int) key);
        cache[9] = int.class;
        classNames[9] = decodeString(-358083240 - 13979, -358083240 - 32404, (int) key);
        cache[10] = boolean.class;
        classNames[10] = decodeString(-358083240 - 13978, -358083240 - 17090, (int) key);
        cache[11] = decodeString(-358083240 - 13977, -358083240 + -(char) -30590, (int) key);
        cache[12] = decodeString(-358083240 - 13984, 358083240 + 26982, (int) key);
        cache[13] = decodeString(-358083240 - 13983, -358083240 - 14312, (int) key);
        // loadClass returns void.class for this slot, and findDeclaredMethod compares it with
        // getReturnType, which is void.class for methods that return nothing.
        cache[14] = void.class;
        classNames[14] = decodeString(-358083240 - 13982, -358083240 - 29666, (int) key);
        cache[15] = decodeString(-358083240 - 13981, 358083240 + 11678, (int) key);
        cache[16] = decodeString(-358083240 - 14004, 358083240 + 14799, (int) key);
        cache[17] = decodeString(-358083240 - 14003, 358083240 + 27810, (int) key);
        cache[18] = decodeString(-358083240 - 14002, 358083240 + (char) -30604, (int) key);
        cache[19] = decodeString(-358083240 - 14001, 358083240 + 28591, (int) key);
        cache[20] = decodeString(-358083240 - 14008, 358083240 + (char) -30586, (int) key);
        cache[21] = decodeString(-358083240 - 14007, 358083240 + 19364, (int) key);
        cache[22] = decodeString(-358083240 - 14006, 358083240 + (char) -31707, (int) key);
        cache[23] = decodeString(-358083240 - 14005, 358083240 + (char) -29805, (int) key);
        cache[24] = decodeString(-358083240 - 13996, 358083240 + 16656, (int) key);
        cache[25] = decodeString(-358083240 - 13995, -358083240 - 20086, (int) key);
        cache[26] = decodeString(-358083240 - 13994, 358083240 + (char) -29967, (int) key);
        cache[27] = decodeString(-358083240 - 13993, -358083240 - 12739, (int) key);
        cache[28] = decodeString(-358083240 - 14000, 358083240 + 27586, (int) key);
        cache[29] = decodeString(-358083240 - 13999, -358083240 - 19748, (int) key);
        cache[30] = decodeString(-358083240 - 13998, -358083240 - 5563, (int) key);
        cache[31] = decodeString(-358083240 - 13997, -358083240 + -(char) -28936, (int) key);
        cache[32] = decodeString(-358083240 - 14020, 358083240 + 8218, (int) key);
        cache[33] = decodeString(-358083240 - 14019, -358083240 + -(char) -30895, (int) key);
        cache[34] = decodeString(-358083240 - 14018, -358083240 - 10332, (int) key);
        cache[35] = decodeString(-358083240 - 14017, 358083240 + 23398, (int) key);
        cache[36] = decodeString(-358083240 - 14024, 358083240 + 16639, (int) key);
        cache[37] = decodeString(-358083240 - 14023, 358083240 + 22192, (int) key);
        cache[38] = decodeString(-358083240 - 14022, -358083240 - 27088, (int) key);
        cache[39] = decodeString(-358083240 - 14021, 358083240 + 15470, (int) key);
        cache[40] = decodeString(-358083240 - 14012, -358083240 - 11041, (int) key);
        cache[41] = decodeString(-358083240 - 14011, -358083240 - 27477, (int) key);
        cache[42] = decodeString(-358083240 - 14010, 358083240 + 23778, (int) key);
        cache[43] = decodeString(-358083240 - 14009, 358083240 + 7433, (int) key);
        cache[44] = decodeString(-358083240 - 14016, -358083240 - 24914, (int) key);
        cache[45] = decodeString(-358083240 - 14015, 358083240 + 27825, (int) key);
        cache[46] = decodeString(-358083240 - 14014, -358083240 - 16336, (int) key);
        cache[47] = decodeString(-358083240 - 14013, -358083240 + -(char) -30215, (int) key);
        cache[48] = decodeString(-358083240 - 14036, -358083240 - 29788, (int) key);
        cache[49] = decodeString(-358083240 - 14035, 358083240 + 31965, (int) key);
        cache[50] = decodeString(-358083240 - 14034, 358083240 + 23857, (int) key);
        cache[51] = decodeString(-358083240 - 14033, 358083240 + 19251, (int) key);
        cache[52] = decodeString(-358083240 - 14040, -358083240 - 11754, (int) key);
        cache[53] = decodeString(-358083240 - 14039, -358083240 - 30354, (int) key);
        cache[54] = decodeString(-358083240 - 14038, 358083240 + (char) -29059, (int) key);
        cache[55] = decodeString(-358083240 - 14037, -358083240 - 9266, (int) key);
        cache[56] = decodeString(-358083240 - 14028, 358083240 + 31275, (int) key);
        cache[57] = decodeString(-358083240 - 14027, -358083240 - 21772, (int) key);
        cache[58] = decodeString(-358083240 - 14026, 358083240 + 22872, (int) key);
        cache[59] = decodeString(-358083240 - 14025, -358083240 + -(char) -28468, (int) key);
        cache[60] = decodeString(-358083240 - 14032, -358083240 + -(char) -27376, (int) key);
        cache[61] = decodeString(-358083240 - 14031, -358083240 - 22852, (int) key);
        cache[62] = decodeString(-358083240 - 14030, 358083240 + 12846, (int) key);
        cache[63] = decodeString(-358083240 - 14029, -358083240 - 19507, (int) key);
        cache[64] = decodeString(-358083240 - 13924, 358083240 + 6289, (int) key);
        cache[65] = decodeString(-358083240 - 13923, -358083240 - 29169, (int) key);
        cache[66] = decodeString(-358083240 - 13922, 358083240 + 26420, (int) key);
        cache[67] = decodeString(-358083240 - 13921, 358083240 + 7567, (int) key);
        cache[68] = decodeString(-358083240 - 13928, 358083240 + (char) -30500, (int) key);
        cache[69] = decodeString(-358083240 - 13927, 358083240 + (char) -27614, (int) key);
        cache[70] = decodeString(-358083240 - 13926, -358083240 - 24223, (int) key);
        cache[71] = decodeString(-358083240 - 13925, 358083240 + 22625, (int) key);
        cache[72] = decodeString(-358083240 - 13916, 358083240 + 18494, (int) key);
        cache[73] = decodeString(-358083240 - 13915, 358083240 + 13710, (int) key);
        cache[74] = decodeString(-358083240 - 13914, 358083240 + 23367, (int) key);
        cache[75] = decodeString(-358083240 - 13913, 358083240 + 13529, (int) key);
        cache[76] = decodeString(-358083240 - 13920, 358083240 + 11011, (int) key);
        cache[77] = decodeString(-358083240 - 13919, 358083240 + 5827, (int) key);
        cache[78] = decodeString(-358083240 - 13918, 358083240 + (char) -30080, (int) key);
        cache[79] = decodeString(-358083240 - 13917, 358083240 + 30973, (int) key);
        cache[80] = decodeString(-358083240 - 13940, -358083240 - 27672, (int) key);
        cache[81] = decodeString(-358083240 - 13939, 358083240 + (char) -32413, (int) key);
        cache[82] = decodeString(-358083240 - 13938, 358083240 + 18115, (int) key);
        cache[83] = decodeString(-358083240 - 13937, 358083240 + (char) -30701, (int) key);
        cache[84] = decodeString(-358083240 - 13944, -358083240 - 9851, (int) key);
        cache[85] = decodeString(-358083240 - 13943, -358083240 - 30324, (int) key);
        cache[86] = decodeString(-358083240 - 13942, 358083240 + 29577, (int) key);
        cache[87] = decodeString(-358083240 - 13941, 358083240 + (char) -32284, (int) key);
        cache[88] = decodeString(-358083240 - 13932, 358083240 + 13884, (int) key);
        cache[89] = decodeString(-358083240 - 13931, -358083240 + -(char) -32017, (int) key);
        cache[90] = decodeString(-358083240 - 13930, -358083240 + -(char) -29198, (int) key);
        cache[91] = decodeString(-358083240 - 13929, -358083240 - 24229, (int) key);
        cache[92] = decodeString(-358083240 - 13936, 358083240 + 8629, (int) key);
        cache[93] = decodeString(-358083240 - 13935, 358083240 + 23395, (int) key);
        cache[94] = decodeString(-358083240 - 13934, 358083240 + 24334, (int) key);
        cache[95] = decodeString(-358083240 - 13933, -358083240 - 16654, (int) key);
        cache[96] = decodeString(-358083240 - 13956, 358083240 + (char) -30921, (int) key);
        cache[97] = decodeString(-358083240 - 13955, 358083240 + (char) -29259, (int) key);
        cache[98] = decodeString(-358083240 - 13954, 358083240 + 31294, (int) key);
        cache[99] = decodeString(-358083240 - 13953, 358083240 + (char) -30467, (int) key);
        cache[100] = decodeString(-358083240 - 13960, -358083240 - 26924, (int) key);
        cache[101] = decodeString(-358083240 - 13959, -358083240 - 10734, (int) key);
        cache[102] = decodeString(-358083240 - 13958, -358083240 - 29350, (int) key);
        cache[103] = decodeString(-358083240 - 13957, -358083240 - 16899, (int) key);
        cache[104] = decodeString(-358083240 - 13948, -358083240 - 32105, (int) key);
        cache[105] = decodeString(-358083240 - 13947, -358083240 + -(char) -29524, (int) key);
        cache[106] = decodeString(-358083240 - 13946, 358083240 + 15641, (int) key);
        cache[107] = decodeString(-358083240 - 13945, -358083240 - 8078, (int) key);
        cache[108] = decodeString(-358083240 - 13952, -358083240 - 20325, (int) key);
        cache[109] = decodeString(-358083240 - 13951, 358083240 + (char) -31063, (int) key);
        cache[110] = decodeString(-358083240 - 13950, 358083240 + 22969, (int) key);
        cache[111] = decodeString(-358083240 - 13949, -358083240 - 30350, (int) key);
        cache[112] = decodeString(-358083240 - 13972, 358083240 + 5541, (int) key);
        cache[113] = decodeString(-358083240 - 13971, -358083240 + -(char) -29588, (int) key);
        cache[114] = decodeString(-358083240 - 13970, 358083240 + 28041, (int) key);
        cache[115] = decodeString(-358083240 - 13969, 358083240 + (char) -30048, (int) key);
        cache[116] = decodeString(-358083240 - 13976, 358083240 + 21762, (int) key);
        cache[117] = decodeString(-358083240 - 13975, 358083240 + 8379, (int) key);
        cache[118] = decodeString(-358083240 - 13974, -358083240 - 20147, (int) key);
        cache[119] = decodeString(-358083240 - 13973, -358083240 - 24352, (int) key);
        cache[120] = decodeString(-358083240 - 13964, 358083240 + 17235, (int) key);
        cache[121] = decodeString(-358083240 - 13963, -358083240 - 24750, (int) key);
        cache[122] = decodeString(-358083240 - 13962, -358083240 + -(char) -30318, (int) key);
        cache[123] = decodeString(-358083240 - 13961, -358083240 + -(char) -30753, (int) key);
        cache[124] = decodeString(-358083240 - 13968, -358083240 - 9427, (int) key);
        cache[125] = decodeString(-358083240 - 13967, -358083240 - 11310, (int) key);
        cache[126] = decodeString(-358083240 - 13966, 358083240 + 8538, (int) key);
        cache[127] = decodeString(-358083240 - 13965, -358083240 - 18068, (int) key);
        cache[128] = decodeString(-358083240 - 14116, -358083240 - 9318, (int) key);
        cache[129] = decodeString(-358083240 - 14115, 358083240 + 14247, (int) key);
        cache[130] = decodeString(-358083240 - 14114, 358083240 + 5664, (int) key);
        cache[131] = decodeString(-358083240 - 14113, -358083240 + -(char) -31103, (int) key);
        cache[132] = decodeString(-358083240 - 14120, 358083240 + 25801, (int) key);
        cache[133] = decodeString(-358083240 - 14119, -358083240 - 15114, (int) key);
        cache[134] = decodeString(-358083240 - 14118, -358083240 - 21469, (int) key);
        cache[135] = decodeString(-358083240 - 14117, 358083240 + 27187, (int) key);
        cache[136] = decodeString(-358083240 - 14108, 358083240 + 14884, (int) key);
        cache[137] = decodeString(-358083240 - 14107, 358083240 + 17592, (int) key);
        cache[138] = decodeString(-358083240 - 14106, 358083240 + 25264, (int) key);
        cache[139] = decodeString(-358083240 - 14105, -358083240 - 13193, (int) key);
        cache[140] = decodeString(-358083240 - 14112, -358083240 - 10966, (int) key);
        cache[141] = decodeString(-358083240 - 14111, 358083240 + 17924, (int) key);
        cache[142] = decodeString(-358083240 - 14110, -358083240 - 9792, (int) key);
        cache[143] = decodeString(-358083240 - 14109, -358083240 - 16667, (int) key);
        cache[144] = decodeString(-358083240 - 14132, -358083240 - 17913, (int) key);
        cache[145] = decodeString(-358083240 - 14131, -358083240 - 25100, (int) key);
        cache[146] = decodeString(-358083240 - 14130, -358083240 + -(char) -29823, (int) key);
        cache[147] = decodeString(-358083240 - 14129, -358083240 + -(char) -29237, (int) key);
        cache[148] = decodeString(-358083240 - 14136, -358083240 - 31164, (int) key);
        cache[149] = decodeString(-358083240 - 14135, 358083240 + 10387, (int) key);
        cache[150] = decodeString(-358083240 - 14134, 358083240 + 25030, (int) key);
        cache[151] = decodeString(-358083240 - 14133, -358083240 - 11795, (int) key);
        cache[152] = decodeString(-358083240 - 14124, 358083240 + (char) -29168, (int) key);
        cache[153] = decodeString(-358083240 - 14123, -358083240 - 16801, (int) key);
        cache[154] = decodeString(-358083240 - 14122, -358083240 - 6253, (int) key);
        cache[155] = decodeString(-358083240 - 14121, 358083240 + 12657, (int) key);
        cache[156] = decodeString(-358083240 - 14128, -358083240 - 24453, (int) key);
        cache[157] = decodeString(-358083240 - 14127, 358083240 + 22494, (int) key);
        cache[158] = decodeString(-358083240 - 14126, -358083240 - 25848, (int) key);
        cache[159] = decodeString(-358083240 - 14125, -358083240 - 31340, (int) key);
        cache[160] = decodeString(-358083240 - 14148, -358083240 - 24111, (int) key);
        cache[161] = decodeString(-358083240 - 14147, 358083240 + 15208, (int) key);
        cache[162] = decodeString(-358083240 - 14146, 358083240 + 13224, (int) key);
        cache[163] = decodeString(-358083240 - 14145, -358083240 - 18345, (int) key);
        cache[164] = decodeString(-358083240 - 14152, -358083240 - 11466, (int) key);
        cache[165] = decodeString(-358083240 - 14151, 358083240 + (char) -27772, (int) key);
        cache[166] = decodeString(-358083240 - 14150, 358083240 + 13592, (int) key);
        cache[167] = decodeString(-358083240 - 14149, 358083240 + 20896, (int) key);
        cache[168] = decodeString(-358083240 - 14140, 358083240 + (char) -32559, (int) key);
        cache[169] = decodeString(-358083240 - 14139, 358083240 + 15358, (int) key);
        cache[170] = decodeString(-358083240 - 14138, -358083240 - 19162, (int) key);
        cache[171] = decodeString(-358083240 - 14137, 358083240 + 24244, (int) key);
        cache[172] = decodeString(-358083240 - 14144, 358083240 + 10254, (int) key);
        cache[173] = decodeString(-358083240 - 14143, -358083240 - 32762, (int) key);
        cache[174] = decodeString(-358083240 - 14142, -358083240 - 29748, (int) key);
        cache[175] = decodeString(-358083240 - 14141, -358083240 - 25302, (int) key);
        cache[176] = decodeString(-358083240 - 14164, -358083240 - 13445, (int) key);
        cache[177] = decodeString(-358083240 - 14163, -358083240 - 31795, (int) key);
        cache[178] = decodeString(-358083240 - 14162, -358083240 - 5672, (int) key);
        cache[179] = decodeString(-358083240 - 14161, 358083240 + 9563, (int) key);
        cache[180] = decodeString(-358083240 - 14168, -358083240 - 15062, (int) key);
        cache[181] = decodeString(-358083240 - 14167, 358083240 + 7459, (int) key);
        cache[182] = decodeString(-358083240 - 14166, 358083240 + 11616, (int) key);
        cache[183] = decodeString(-358083240 - 14165, 358083240 + 16593, (int) key);
        cache[184] = decodeString(-358083240 - 14156, -358083240 - 14659, (int) key);
        cache[185] = decodeString(-358083240 - 14155, -358083240 - 32584, (int) key);
        cache[186] = decodeString(-358083240 - 14154, -358083240 - 19734, (int) key);
        cache[187] = decodeString(-358083240 - 14153, -358083240 - 22648, (int) key);
        cache[188] = decodeString(-358083240 - 14160, 358083240 + 19282, (int) key);
        cache[189] = decodeString(-358083240 - 14159, -358083240 - 31527, (int) key);
        cache[190] = decodeString(-358083240 - 14158, 358083240 + (char) -29739, (int) key);
        cache[191] = decodeString(-358083240 - 14157, 358083240 + 28867, (int) key);
        cache[192] = decodeString(-358083240 - 14052, -358083240 - 20644, (int) key);
        cache[193] = decodeString(-358083240 - 14051, -358083240 - 28380, (int) key);
        cache[194] = decodeString(-358083240 - 14050, -358083240 - 18091, (int) key);
        cache[195] = decodeString(-358083240 - 14049, -358083240 - 27924, (int) key);
        cache[196] = decodeString(-358083240 - 14056, 358083240 + 6474, (int) key);
        cache[197] = decodeString(-358083240 - 14055, 358083240 + 19619, (int) key);
        cache[198] = decodeString(-358083240 - 14054, -358083240 - 32497, (int) key);
        cache[199] = decodeString(-358083240 - 14053, 358083240 + (char) -30529, (int) key);
        cache[200] = decodeString(-358083240 - 14044, 358083240 + 20415, (int) key);
        cache[201] = decodeString(-358083240 - 14043, -358083240 - 13393, (int) key);
        cache[202] = decodeString(-358083240 - 14042, 358083240 + 15310, (int) key);
        cache[203] = decodeString(-358083240 - 14041, 358083240 + 10486, (int) key);
        cache[204] = decodeString(-358083240 - 14048, 358083240 + 15560, (int) key);
        cache[205] = decodeString(-358083240 - 14047, -358083240 - 23112, (int) key);
        cache[206] = decodeString(-358083240 - 14046, 358083240 + (char) -29961, (int) key);
        cache[207] = decodeString(-358083240 - 14045, -358083240 - 10711, (int) key);
        cache[208] = decodeString(-358083240 - 14068, 358083240 + (char) -29131, (int) key);
        cache[209] = decodeString(-358083240 - 14067, -358083240 - 20328, (int) key);
        cache[210] = decodeString(-358083240 - 14066, 358083240 + (char) -27742, (int) key);
        cache[211] = decodeString(-358083240 - 14065, -358083240 - 14731, (int) key);
        cache[212] = decodeString(-358083240 - 14072, -358083240 - 30995, (int) key);
        cache[213] = decodeString(-358083240 - 14071, 358083240 + 14939, (int) key);
        cache[214] = decodeString(-358083240 - 14070, -358083240 - 6972, (int) key);
        cache[215] = decodeString(-358083240 - 14069, -358083240 - 24035, (int) key);
        cache[216] = decodeString(-358083240 - 14060, -358083240 - 5712, (int) key);
        cache[217] = decodeString(-358083240 - 14059, 358083240 + 21641, (int) key);
        cache[218] = decodeString(-358083240 - 14058, -358083240 - 21238, (int) key);
        cache[219] = decodeString(-358083240 - 14057, 358083240 + (char) -27644, (int) key);
        cache[220] = decodeString(-358083240 - 14064, 358083240 + 26860, (int) key);
        cache[221] = decodeString(-358083240 - 14063, 358083240 + 12020, (int) key);
        cache[222] = decodeString(-358083240 - 14062, 358083240 + 19084, (int) key);
        cache[223] = decodeString(-358083240 - 14061, 358083240 + (char) -30473, (int) key);
        cache[224] = decodeString(-358083240 - 14084, -358083240 - 26187, (int) key);
        cache[225] = decodeString(-358083240 - 14083, 358083240 + 5539, (int) key);
        cache[226] = decodeString(-358083240 - 14082, -358083240 - 10742, (int) key);
        cache[227] = decodeString(-358083240 - 14081, -358083240 + -(char) -29494, (int) key);
        cache[228] = decodeString(-358083240 - 14088, -358083240 - 20067, (int) key);
        cache[229] = decodeString(-358083240 - 14087, -358083240 - 29411, (int) key);
        cache[230] = decodeString(-358083240 - 14086, -358083240 - 6530, (int) key);
        cache[231] = decodeString(-358083240 - 14085, 358083240 + 23144, (int) key);
        cache[232] = decodeString(-358083240 - 14076, -358083240 - 10809, (int) key);
        cache[233] = decodeString(-358083240 - 14075, 358083240 + 19030, (int) key);
        cache[234] = decodeString(-358083240 - 14074, 358083240 + 27161, (int) key);
        cache[235] = decodeString(-358083240 - 14073, 358083240 + 18977, (int) key);
        cache[236] = decodeString(-358083240 - 14080, 358083240 + 18012, (int) key);
        cache[237] = decodeString(-358083240 - 14079, -358083240 - 15045, (int) key);
        cache[238] = decodeString(-358083240 - 14078, -358083240 - 12451, (int) key);
        cache[239] = decodeString(-358083240 - 14077, -358083240 - 25444, (int) key);
        cache[240] = decodeString(-358083240 - 14100, -358083240 - 21341, (int) key);
        cache[241] = decodeString(-358083240 - 14099, 358083240 + 15188, (int) key);
        cache[242] = decodeString(-358083240 - 14098, -358083240 - 12584, (int) key);
        cache[243] = decodeString(-358083240 - 14097, 358083240 + (char) -28732, (int) key);
        cache[244] = decodeString(-358083240 - 14104, -358083240 - 19312, (int) key);
        cache[245] = decodeString(-358083240 - 14103, -358083240 - 20441, (int) key);
        cache[246] = decodeString(-358083240 - 14102, 358083240 + 6344, (int) key);
        cache[247] = decodeString(-358083240 - 14101, 358083240 + 20237, (int) key);
        cache[248] = decodeString(-358083240 - 14092, 358083240 + 20387, (int) key);
        cache[249] = decodeString(-358083240 - 14091, 358083240 + 10958, (int) key);
        cache[250] = decodeString(-358083240 - 14090, -358083240 - 25668, (int) key);
        cache[251] = decodeString(-358083240 - 14089, 358083240 + 30716, (int) key);
        cache[252] = decodeString(-358083240 - 14096, 358083240 + 25119, (int) key);
        cache[253] = decodeString(-358083240 - 14095, 358083240 + 5750, (int) key);
        cache[254] = decodeString(-358083240 - 14094, 358083240 + 28910, (int) key);
        cache[255] = decodeString(-358083240 - 14093, 358083240 + (char) -30415, (int) key);
        cache[256] = decodeString(-358083240 - 13732, 358083240 + 22472, (int) key);
        cache[257] = decodeString(-358083240 - 13731, 358083240 + 27349, (int) key);
        cache[258] = decodeString(-358083240 - 13730, -358083240 - 14141, (int) key);
        cache[259] = decodeString(-358083240 - 13729, 358083240 + 7422, (int) key);
        cache[260] = decodeString(-358083240 - 13736, -358083240 - 17350, (int) key);
        cache[261] = decodeString(-358083240 - 13735, -358083240 - 7999, (int) key);
        cache[262] = decodeString(-358083240 - 13734, 358083240 + 8851, (int) key);
        cache[263] = decodeString(-358083240 - 13733, -358083240 - 26476, (int) key);
        cache[264] = decodeString(-358083240 - 13724, -358083240 - 14345, (int) key);
        cache[265] = decodeString(-358083240 - 13723, 358083240 + 12177, (int) key);
        cache[266] = decodeString(-358083240 - 13722, 358083240 + (char) -29448, (int) key);
        cache[267] = decodeString(-358083240 - 13721, -358083240 + -(char) -29025, (int) key);
        cache[268] = decodeString(-358083240 - 13728, 358083240 + 27226, (int) key);
        cache[269] = decodeString(-358083240 - 13727, 358083240 + 6450, (int) key);
        cache[270] = decodeString(-358083240 - 13726, -358083240 - 22038, (int) key);
        cache[271] = decodeString(-358083240 - 13725, 358083240 + 14984, (int) key);
        cache[272] = decodeString(-358083240 - 13748, 358083240 + 11784, (int) key);
        cache[273] = decodeString(-358083240 - 13747, -358083240 - 21421, (int) key);
        cache[274] = decodeString(-358083240 - 13746, 358083240 + 9077, (int) key);
        cache[275] = decodeString(-358083240 - 13745, 358083240 + (char) -32703, (int) key);
        cache[276] = decodeString(-358083240 - 13752, -358083240 - 7523, (int) key);
        cache[277] = decodeString(-358083240 - 13751, 358083240 + (char) -28554, (int) key);
        cache[278] = decodeString(-358083240 - 13750, -358083240 - 17927, (int) key);
        cache[279] = decodeString(-358083240 - 13749, 358083240 + 5745, (int) key);
        cache[280] = decodeString(-358083240 - 13740, 358083240 + (char) -30482, (int) key);
        cache[281] = decodeString(-358083240 - 13739, -358083240 - 23876, (int) key);
        cache[282] = decodeString(-358083240 - 13738, 358083240 + (char) -30940, (int) key);
        cache[283] = decodeString(-358083240 - 13737, 358083240 + (char) -32664, (int) key);
        cache[284] = decodeString(-358083240 - 13744, -358083240 - 10627, (int) key);
        cache[285] = decodeString(-358083240 - 13743, 358083240 + 17793, (int) key);
        cache[286] = decodeString(-358083240 - 13742, 358083240 + 27401, (int) key);
        cache[287] = decodeString(-358083240 - 13741, -358083240 - 30123, (int) key);
        cache[288] = decodeString(-358083240 - 13764, -358083240 - 25765, (int) key);
        cache[289] = decodeString(-358083240 - 13763, 358083240 + 21945, (int) key);
        cache[290] = decodeString(-358083240 - 13762, -358083240 - 13354, (int) key);
        cache[291] = decodeString(-358083240 - 13761, -358083240 - 22802, (int) key);
        cache[292] = decodeString(-358083240 - 13768, -358083240 - 19729, (int) key);
        cache[293] = decodeString(-358083240 - 13767, 358083240 + 8855, (int) key);
        cache[294] = decodeString(-358083240 - 13766, -358083240 - 26584, (int) key);
        cache[295] = decodeString(-358083240 - 13765, -358083240 - 14420, (int) key);
        cache[296] = decodeString(-358083240 - 13756, 358083240 + 24310, (int) key);
        cache[297] = decodeString(-358083240 - 13755, 358083240 + (char) -28552, (int) key);
        cache[298] = decodeString(-358083240 - 13754, -358083240 - 25394, (int) key);
        cache[299] = decodeString(-358083240 - 13753, -358083240 - 18656, (int) key);
        cache[300] = decodeString(-358083240 - 13760, -358083240 - 18871, (int) key);
        cache[301] = decodeString(-358083240 - 13759, -358083240 - 13103, (int) key);
        cache[302] = decodeString(-358083240 - 13758, 358083240 + 25053, (int) key);
        cache[303] = decodeString(-358083240 - 13757, -358083240 - 26980, (int) key);
        cache[304] = decodeString(-358083240 - 13780, -358083240 - 15708, (int) key);
        cache[305] = decodeString(-358083240 - 13779, -358083240 - 30465, (int) key);
        cache[306] = decodeString(-358083240 - 13778, -358083240 - 9320, (int) key);
        cache[307] = decodeString(-358083240 - 13777, -358083240 - 20624, (int) key);
        cache[308] = decodeString(-358083240 - 13784, 358083240 + 31672, (int) key);
        cache[309] = decodeString(-358083240 - 13783, -358083240 + -(char) -32761, (int) key);
        cache[310] = decodeString(-358083240 - 13782, 358083240 + 9869, (int) key);
        cache[311] = decodeString(-358083240 - 13781, -358083240 - 6305, (int) key);
        cache[312] = decodeString(-358083240 - 13772, 358083240 + 7878, (int) key);
        cache[313] = decodeString(-358083240 - 13771, 358083240 + 13216, (int) key);
        cache[314] = decodeString(-358083240 - 13770, -358083240 - 6334, (int) key);
        cache[315] = decodeString(-358083240 - 13769, -358083240 - 16976, (int) key);
        cache[316] = decodeString(-358083240 - 13776, -358083240 - 31535, (int) key);
        cache[317] = decodeString(-358083240 - 13775, 358083240 + 21256, (int) key);
        cache[318] = decodeString(-358083240 - 13774, -358083240 - 17742, (int) key);
        cache[319] = decodeString(-358083240 - 13773, -358083240 - 23718, (int) key);
        cache[320] = decodeString(-358083240 - 13668, 358083240 + (char) -29941, (int) key);
        cache[321] = decodeString(-358083240 - 13667, 358083240 + 25828, (int) key);
        cache[322] = decodeString(-358083240 - 13666, -358083240 + -(char) -32468, (int) key);
        cache[323] = decodeString(-358083240 - 13665, 358083240 + 10837, (int) key);
        cache[324] = decodeString(-358083240 - 13672, 358083240 + (char) -31513, (int) key);
        cache[325] = decodeString(-358083240 - 13671, -358083240 + -(char) -32454, (int) key);
        cache[326] = decodeString(-358083240 - 13670, 358083240 + 10239, (int) key);
        cache[327] = decodeString(-358083240 - 13669, -358083240 - 12221, (int) key);
        cache[328] = decodeString(-358083240 - 13660, 358083240 + (char) -29458, (int) key);
        cache[329] = decodeString(-358083240 - 13659, -358083240 - 14386, (int) key);
        cache[330] = decodeString(-358083240 - 13658, -358083240 - 13629, (int) key);
        cache[331] = decodeString(-358083240 - 13657, -358083240 - 32109, (int) key);
        cache[332] = decodeString(-358083240 - 13664, 358083240 + 12086, (int) key);
        cache[333] = decodeString(-358083240 - 13663, 358083240 + 13113, (int) key);
        cache[334] = decodeString(-358083240 - 13662, -358083240 - 6589, (int) key);
        cache[335] = decodeString(-358083240 - 13661, -358083240 - 32747, (int) key);
        cache[336] = decodeString(-358083240 - 13684, 358083240 + 12520, (int) key);
        cache[337] = decodeString(-358083240 - 13683, 358083240 + 27766, (int) key);
        cache[338] = decodeString(-358083240 - 13682, -358083240 - 16462, (int) key);
        cache[339] = decodeString(-358083240 - 13681, 358083240 + 10065, (int) key);
        cache[340] = decodeString(-358083240 - 13688, 358083240 + 10336, (int) key);
        cache[341] = decodeString(-358083240 - 13687, 358083240 + (char) -28568, (int) key);
        cache[342] = decodeString(-358083240 - 13686, -358083240 + -(char) -29806, (int) key);
        cache[343] = decodeString(-358083240 - 13685, 358083240 + 7441, (int) key);
        cache[344] = decodeString(-358083240 - 13676, -358083240 - 17413, (int) key);
        cache[345] = decodeString(-358083240 - 13675, -358083240 - 19935, (int) key);
        cache[346] = decodeString(-358083240 - 13674, 358083240 + (char) -30958, (int) key);
        cache[347] = decodeString(-358083240 - 13673, 358083240 + 8365, (int) key);
        cache[348] = decodeString(-358083240 - 13680, -358083240 + -(char) -32063, (int) key);
        cache[349] = decodeString(-358083240 - 13679, 358083240 + 10725, (int) key);
        cache[350] = decodeString(-358083240 - 13678, -358083240 + -(char) -31803, (int) key);
        cache[351] = decodeString(-358083240 - 13677, 358083240 + 32286, (int) key);
        cache[352] = decodeString(-358083240 - 13700, -358083240 - 12059, (int) key);
        cache[353] = decodeString(-358083240 - 13699, 358083240 + 22222, (int) key);
        cache[354] = decodeString(-358083240 - 13698, 358083240 + 22524, (int) key);
        cache[355] = decodeString(-358083240 - 13697, 358083240 + 31126, (int) key);
        cache[356] = decodeString(-358083240 - 13704, -358083240 - 25045, (int) key);
        cache[357] = decodeString(-358083240 - 13703, 358083240 + 27245, (int) key);
        cache[358] = decodeString(-358083240 - 13702, -358083240 - 20118, (int) key);
        cache[359] = decodeString(-358083240 - 13701, 358083240 + 31556, (int) key);
        cache[360] = decodeString(-358083240 - 13692, -358083240 + -(char) -31104, (int) key);
        cache[361] = decodeString(-358083240 - 13691, -358083240 - 17912, (int) key);
        cache[362] = decodeString(-358083240 - 13690, 358083240 + 26944, (int) key);
        cache[363] = decodeString(-358083240 - 13689, 358083240 + 29548, (int) key);
        cache[364] = decodeString(-358083240 - 13696, -358083240 - 12419, (int) key);
        cache[365] = decodeString(-358083240 - 13695, -358083240 - 32391, (int) key);
        cache[366] = decodeString(-358083240 - 13694, 358083240 + 25622, (int) key);
        cache[367] = decodeString(-358083240 - 13693, -358083240 - 5896, (int) key);
        cache[368] = decodeString(-358083240 - 13716, -358083240 - 31054, (int) key);
        cache[369] = decodeString(-358083240 - 13715, 358083240 + 28203, (int) key);
        cache[370] = decodeString(-358083240 - 13714, 358083240 + 9976, (int) key);
        cache[371] = decodeString(-358083240 - 13713, -358083240 - 12270, (int) key);
        cache[372] = decodeString(-358083240 - 13720, 358083240 + 14550, (int) key);
        cache[373] = decodeString(-358083240 - 13719, 358083240 + 7907, (int) key);
        cache[374] = decodeString(-358083240 - 13718, -358083240 - 6786, (int) key);
        cache[375] = decodeString(-358083240 - 13717, 358083240 + 29331, (int) key);
        cache[376] = decodeString(-358083240 - 13708, -358083240 - 8309, (int) key);
        cache[377] = decodeString(-358083240 - 13707, 358083240 + 13067, (int) key);
        cache[378] = decodeString(-358083240 - 13706, 358083240 + 24483, (int) key);
        cache[379] = decodeString(-358083240 - 13705, 358083240 + 19490, (int) key);
        cache[380] = decodeString(-358083240 - 13712, -358083240 - 7341, (int) key);
        cache[381] = decodeString(-358083240 - 13711, -358083240 - 9675, (int) key);
        cache[382] = decodeString(-358083240 - 13710, -358083240 - 28864, (int) key);
        cache[383] = decodeString(-358083240 - 13709, 358083240 + 7211, (int) key);
        cache[384] = decodeString(-358083240 - 13860, 358083240 + 27666, (int) key);
        cache[385] = decodeString(-358083240 - 13859, -358083240 - 23612, (int) key);
        cache[386] = decodeString(-358083240 - 13858, -358083240 - 9704, (int) key);
        cache[387] = decodeString(-358083240 - 13857, 358083240 + 14726, (int) key);
        cache[388] = decodeString(-358083240 - 13864, -358083240 - 9714, (int) key);
        cache[389] = decodeString(-358083240 - 13863, -358083240 - 14105, (int) key);
        cache[390] = decodeString(-358083240 - 13862, 358083240 + 9576, (int) key);
        cache[391] = decodeString(-358083240 - 13861, 358083240 + (char) -30048, (int) key);
        cache[392] = decodeString(-358083240 - 13852, 358083240 + 22541, (int) key);
        cache[393] = decodeString(-358083240 - 13851, -358083240 - 9068, (int) key);
        cache[394] = decodeString(-358083240 - 13850, -358083240 - 23130, (int) key);
        cache[395] = decodeString(-358083240 - 13849, -358083240 - 13087, (int) key);
        cache[396] = decodeString(-358083240 - 13856, 358083240 + 11044, (int) key);
        cache[397] = decodeString(-358083240 - 13855, 358083240 + (char) -30724, (int) key);
        cache[398] = decodeString(-358083240 - 13854, -358083240 - 22678, (int) key);
        cache[399] = decodeString(-358083240 - 13853, -358083240 - 16431, (int) key);
        cache[400] = decodeString(-358083240 - 13876, -358083240 - 28230, (int) key);
        cache[401] = decodeString(-358083240 - 13875, -358083240 - 11978, (int) key);
        cache[402] = decodeString(-358083240 - 13874, -358083240 - 19291, (int) key);
        cache[403] = decodeString(-358083240 - 13873, -358083240 - 11277, (int) key);
        cache[404] = decodeString(-358083240 - 13880, -358083240 + -(char) -28908, (int) key);
        cache[405] = decodeString(-358083240 - 13879, 358083240 + 32493, (int) key);
        cache[406] = decodeString(-358083240 - 13878, 358083240 + (char) -29116, (int) key);
        cache[407] = decodeString(-358083240 - 13877, 358083240 + 27065, (int) key);
        cache[408] = decodeString(-358083240 - 13868, 358083240 + (char) -27705, (int) key);
        cache[409] = decodeString(-358083240 - 13867, 358083240 + (char) -28442, (int) key);
        cache[410] = decodeString(-358083240 - 13866, 358083240 + 20482, (int) key);
        cache[411] = decodeString(-358083240 - 13865, -358083240 + -(char) -31511, (int) key);
        cache[412] = decodeString(-358083240 - 13872, -358083240 - 20702, (int) key);
        cache[413] = decodeString(-358083240 - 13871, 358083240 + 28231, (int) key);
        cache[414] = decodeString(-358083240 - 13870, 358083240 + 29545, (int) key);
        cache[415] = decodeString(-358083240 - 13869, -358083240 - 19238, (int) key);
        cache[416] = decodeString(-358083240 - 13892, 358083240 + 13059, (int) key);
        cache[417] = decodeString(-358083240 - 13891, -358083240 - 27739, (int) key);
        cache[418] = decodeString(-358083240 - 13890, -358083240 - 29384, (int) key);
        cache[419] = decodeString(-358083240 - 13889, 358083240 + 27454, (int) key);
        cache[420] = decodeString(-358083240 - 13896, 358083240 + 12970, (int) key);
        cache[421] = decodeString(-358083240 - 13895, 358083240 + 31088, (int) key);
        cache[422] = decodeString(-358083240 - 13894, 358083240 + 5873, (int) key);
        cache[423] = decodeString(-358083240 - 13893, -358083240 - 25640, (int) key);
        cache[424] = decodeString(-358083240 - 13884, 358083240 + 21142, (int) key);
        cache[425] = decodeString(-358083240 - 13883, 358083240 + 7419, (int) key);
        cache[426] = decodeString(-358083240 - 13882, -358083240 - 14960, (int) key);
        cache[427] = decodeString(-358083240 - 13881, -358083240 - 17760, (int) key);
        cache[428] = decodeString(-358083240 - 13888, 358083240 + 9304, (int) key);
        cache[429] = decodeString(-358083240 - 13887, 358083240 + 8119, (int) key);
        cache[430] = decodeString(-358083240 - 13886, -358083240 + -(char) -30376, (int) key);
        cache[431] = decodeString(-358083240 - 13885, 358083240 + 7779, (int) key);
        cache[432] = decodeString(-358083240 - 13908, -358083240 - 32529, (int) key);
        cache[433] = decodeString(-358083240 - 13907, 358083240 + 32686, (int) key);
        cache[434] = decodeString(-358083240 - 13906, 358083240 + 15206, (int) key);
        cache[435] = decodeString(-358083240 - 13905, -358083240 - 8242, (int) key);
        cache[436] = decodeString(-358083240 - 13912, 358083240 + 25652, (int) key);
        cache[437] = decodeString(-358083240 - 13911, 358083240 + 32357, (int) key);
        cache[438] = decodeString(-358083240 - 13910, -358083240 - 29706, (int) key);
        cache[439] = decodeString(-358083240 - 13909, 358083240 + 10192, (int) key);
        cache[440] = decodeString(-358083240 - 13900, 358083240 + 11159, (int) key);
        cache[441] = decodeString(-358083240 - 13899, -358083240 - 8409, (int) key);
        cache[442] = decodeString(-358083240 - 13898, 358083240 + (char) -32695, (int) key);
        cache[443] = decodeString(-358083240 - 13897, 358083240 + 10226, (int) key);
        cache[444] = decodeString(-358083240 - 13904, -358083240 - 11137, (int) key);
        cache[445] = decodeString(-358083240 - 13903, 358083240 + (char) -30614, (int) key);
        cache[446] = decodeString(-358083240 - 13902, 358083240 + 14595, (int) key);
        cache[447] = decodeString(-358083240 - 13901, -358083240 - 7059, (int) key);
        cache[448] = decodeString(-358083240 - 13796, 358083240 + 11950, (int) key);
        cache[449] = decodeString(-358083240 - 13795, 358083240 + (char) -28762, (int) key);
        cache[450] = decodeString(-358083240 - 13794, 358083240 + 22481, (int) key);
        cache[451] = decodeString(-358083240 - 13793, -358083240 - 8779, (int) key);
        cache[452] = decodeString(-358083240 - 13800, 358083240 + 5583, (int) key);
        cache[453] = decodeString(-358083240 - 13799, 358083240 + 31003, (int) key);
        cache[454] = decodeString(-358083240 - 13798, 358083240 + (char) -29895, (int) key);
        cache[455] = decodeString(-358083240 - 13797, -358083240 + -(char) -27859, (int) key);
        cache[456] = decodeString(-358083240 - 13788, 358083240 + 18020, (int) key);
        cache[457] = decodeString(-358083240 - 13787, -358083240 - 22079, (int) key);
        cache[458] = decodeString(-358083240 - 13786, -358083240 + -(char) -28565, (int) key);
        cache[459] = decodeString(-358083240 - 13785, 358083240 + 23301, (int) key);
        cache[460] = decodeString(-358083240 - 13792, -358083240 - 23376, (int) key);
        cache[461] = decodeString(-358083240 - 13791, -358083240 - 29881, (int) key);
        cache[462] = decodeString(-358083240 - 13790, 358083240 + 9404, (int) key);
        cache[463] = decodeString(-358083240 - 13789, -358083240 - 23214, (int) key);
        cache[464] = decodeString(-358083240 - 13812, -358083240 - 6251, (int) key);
        cache[465] = decodeString(-358083240 - 13811, -358083240 - 10608, (int) key);
        cache[466] = decodeString(-358083240 - 13810, -358083240 - 21381, (int) key);
        cache[467] = decodeString(-358083240 - 13809, 358083240 + 9192, (int) key);
        cache[468] = decodeString(-358083240 - 13816, 358083240 + 6601, (int) key);
        cache[469] = decodeString(-358083240 - 13815, -358083240 - 17922, (int) key);
        cache[470] = decodeString(-358083240 - 13814, 358083240 + 10762, (int) key);
        cache[471] = decodeString(-358083240 - 13813, 358083240 + 19751, (int) key);
        cache[472] = decodeString(-358083240 - 13804, 358083240 + 29476, (int) key);
        cache[473] = decodeString(-358083240 - 13803, 358083240 + 9152, (int) key);
        cache[474] = decodeString(-358083240 - 13802, -358083240 - 32066, (int) key);
        cache[475] = decodeString(-358083240 - 13801, -358083240 - 9221, (int) key);
        cache[476] = decodeString(-358083240 - 13808, 358083240 + 21351, (int) key);
        cache[477] = decodeString(-358083240 - 13807, 358083240 + 17567, (int) key);
        cache[478] = decodeString(-358083240 - 13806, -358083240 + -(char) -29161, (int) key);
        cache[479] = decodeString(-358083240 - 13805, 358083240 + 12337, (int) key);
        cache[480] = decodeString(-358083240 - 13828, -358083240 - 12826, (int) key);
        cache[481] = decodeString(-358083240 - 13827, 358083240 + 23277, (int) key);
        cache[482] = decodeString(-358083240 - 13826, -358083240 - 9439, (int) key);
        cache[483] = decodeString(-358083240 - 13825, -358083240 - 14802, (int) key);
        cache[484] = decodeString(-358083240 - 13832, 358083240 + 22362, (int) key);
        cache[485] = decodeString(-358083240 - 13831, -358083240 - 31396, (int) key);
        cache[486] = decodeString(-358083240 - 13830, 358083240 + 11344, (int) key);
        cache[487] = decodeString(-358083240 - 13829, -358083240 - 27331, (int) key);
        cache[488] = decodeString(-358083240 - 13820, 358083240 + 21140, (int) key);
        cache[489] = decodeString(-358083240 - 13819, -358083240 - 27549, (int) key);
        cache[490] = decodeString(-358083240 - 13818, 358083240 + 17526, (int) key);
        cache[491] = decodeString(-358083240 - 13817, 358083240 + 16578, (int) key);
        cache[492] = decodeString(-358083240 - 13824, -358083240 + -(char) -30322, (int) key);
        cache[493] = decodeString(-358083240 - 13823, -358083240 + -(char) -29884, (int) key);
        cache[494] = decodeString(-358083240 - 13822, -358083240 + -(char) -27726, (int) key);
        cache[495] = decodeString(-358083240 - 13821, 358083240 + (char) -31662, (int) key);
        cache[496] = decodeString(-358083240 - 13844, 358083240 + 7822, (int) key);
        cache[497] = decodeString(-358083240 - 13843, 358083240 + 18423, (int) key);
        cache[498] = decodeString(-358083240 - 13842, 358083240 + (char) -32025, (int) key);
        cache[499] = decodeString(-358083240 - 13841, 358083240 + (char) -30326, (int) key);
        cache[500] = decodeString(-358083240 - 13848, 358083240 + 24112, (int) key);
        cache[501] = decodeString(-358083240 - 13847, 358083240 + 29267, (int) key);
        cache[502] = decodeString(-358083240 - 13846, -358083240 - 27845, (int) key);
        cache[503] = decodeString(-358083240 - 13845, -358083240 + -(char) -31887, (int) key);
        cache[504] = decodeString(-358083240 - 13836, -358083240 - 24808, (int) key);
        cache[505] = decodeString(-358083240 - 13835, -358083240 - 18765, (int) key);
        cache[506] = decodeString(-358083240 - 13834, -358083240 - 18712, (int) key);
        cache[507] = decodeString(-358083240 - 13833, 358083240 + (char) -28704, (int) key);
        cache[508] = decodeString(-358083240 - 13840, 358083240 + (char) -31443, (int) key);
        cache[509] = decodeString(-358083240 - 13839, 358083240 + (char) -31362, (int) key);
        cache[510] = decodeString(-358083240 - 13838, -358083240 - 15651, (int) key);
        cache[511] = decodeString(-358083240 - 13837, -358083240 - 29585, (int) key);
        cache[512] = decodeString(-358083240 - 14500, -358083240 - 30694, (int) key);
        cache[513] = decodeString(-358083240 - 14499, 358083240 + (char) -31461, (int) key);
        cache[514] = decodeString(-358083240 - 14498, 358083240 + (char) -28757, (int) key);
        cache[515] = decodeString(-358083240 - 14497, 358083240 + (char) -30843, (int) key);
        cache[516] = decodeString(-358083240 - 14504, 358083240 + 17601, (int) key);
        cache[517] = decodeString(-358083240 - 14503, -358083240 + -(char) -31985, (int) key);
        cache[518] = decodeString(-358083240 - 14502, 358083240 + (char) -27674, (int) key);
        cache[519] = decodeString(-358083240 - 14501, -358083240 - 20142, (int) key);
        cache[520] = decodeString(-358083240 - 14492, 358083240 + 8126, (int) key);
        cache[521] = decodeString(-358083240 - 14491, -358083240 - 18697, (int) key);
        cache[522] = decodeString(-358083240 - 14490, 358083240 + 22365, (int) key);
        cache[523] = decodeString(-358083240 - 14489, -358083240 - 29572, (int) key);
        cache[524] = decodeString(-358083240 - 14496, 358083240 + 7452, (int) key);
        cache[525] = decodeString(-358083240 - 14495, 358083240 + 27509, (int) key);
        cache[526] = decodeString(-358083240 - 14494, 358083240 + 12804, (int) key);
        cache[527] = decodeString(-358083240 - 14493, -358083240 - 22449, (int) key);
        cache[528] = decodeString(-358083240 - 14516, 358083240 + 20098, (int) key);
        cache[529] = decodeString(-358083240 - 14515, -358083240 - 23250, (int) key);
        cache[530] = decodeString(-358083240 - 14514, 358083240 + 9353, (int) key);
        cache[531] = decodeString(-358083240 - 14513, -358083240 - 6639, (int) key);
        cache[532] = decodeString(-358083240 - 14520, -358083240 - 12862, (int) key);
        cache[533] = decodeString(-358083240 - 14519, -358083240 - 29345, (int) key);
        cache[534] = decodeString(-358083240 - 14518, -358083240 + -(char) -32178, (int) key);
        cache[535] = decodeString(-358083240 - 14517, -358083240 - 30322, (int) key);
        cache[536] = decodeString(-358083240 - 14508, 358083240 + 32720, (int) key);
        cache[537] = decodeString(-358083240 - 14507, -358083240 - 19378, (int) key);
        cache[538] = decodeString(-358083240 - 14506, 358083240 + 14890, (int) key);
        cache[539] = decodeString(-358083240 - 14505, -358083240 + -(char) -30793, (int) key);
        cache[540] = decodeString(-358083240 - 14512, 358083240 + 12942, (int) key);
        cache[541] = decodeString(-358083240 - 14511, -358083240 - 15400, (int) key);
        cache[542] = decodeString(-358083240 - 14510, 358083240 + 6386, (int) key);
        cache[543] = decodeString(-358083240 - 14509, 358083240 + 27599, (int) key);
        cache[544] = decodeString(-358083240 - 14532, -358083240 - 25598, (int) key);
        cache[545] = decodeString(-358083240 - 14531, 358083240 + 18512, (int) key);
        cache[546] = decodeString(-358083240 - 14530, 358083240 + 13217, (int) key);
        cache[547] = decodeString(-358083240 - 14529, -358083240 - 23428, (int) key);
        cache[548] = decodeString(-358083240 - 14536, -358083240 - 26098, (int) key);
        cache[549] = decodeString(-358083240 - 14535, -358083240 - 27607, (int) key);
        cache[550] = decodeString(-358083240 - 14534, -358083240 + -(char) -30034, (int) key);
        cache[551] = decodeString(-358083240 - 14533, -358083240 - 16643, (int) key);
        cache[552] = decodeString(-358083240 - 14524, 358083240 + 9871, (int) key);
        cache[553] = decodeString(-358083240 - 14523, -358083240 - 14664, (int) key);
        cache[554] = decodeString(-358083240 - 14522, -358083240 - 30486, (int) key);
        cache[555] = decodeString(-358083240 - 14521, -358083240 + -(char) -31232, (int) key);
        cache[556] = decodeString(-358083240 - 14528, -358083240 - 32399, (int) key);
        cache[557] = decodeString(-358083240 - 14527, -358083240 - 28257, (int) key);
        cache[558] = decodeString(-358083240 - 14526, 358083240 + (char) -29404, (int) key);
        cache[559] = decodeString(-358083240 - 14525, -358083240 - 20360, (int) key);
        cache[560] = decodeString(-358083240 - 14548, -358083240 + -(char) -31838, (int) key);
        cache[561] = decodeString(-358083240 - 14547, 358083240 + (char) -29041, (int) key);
        cache[562] = decodeString(-358083240 - 14546, -358083240 - 20993, (int) key);
        cache[563] = decodeString(-358083240 - 14545, -358083240 - 22120, (int) key);
        cache[564] = decodeString(-358083240 - 14552, 358083240 + 19521, (int) key);
        cache[565] = decodeString(-358083240 - 14551, -358083240 + -(char) -27997, (int) key);
        cache[566] = decodeString(-358083240 - 14550, -358083240 - 25604, (int) key);
        cache[567] = decodeString(-358083240 - 14549, 358083240 + (char) -31488, (int) key);
        cache[568] = decodeString(-358083240 - 14540, -358083240 + -(char) -28324, (int) key);
        cache[569] = decodeString(-358083240 - 14539, -358083240 - 27427, (int) key);
        cache[570] = decodeString(-358083240 - 14538, -358083240 + -(char) -31058, (int) key);
        cache[571] = decodeString(-358083240 - 14537, -358083240 - 9320, (int) key);
        cache[572] = decodeString(-358083240 - 14544, 358083240 + 18488, (int) key);
        cache[573] = decodeString(-358083240 - 14543, -358083240 - 8079, (int) key);
        cache[574] = decodeString(-358083240 - 14542, -358083240 + -(char) -29489, (int) key);
        cache[575] = decodeString(-358083240 - 14541, 358083240 + 8076, (int) key);
        cache[576] = decodeString(-358083240 - 14436, -358083240 - 15800, (int) key);
        cache[577] = decodeString(-358083240 - 14435, 358083240 + 27728, (int) key);
        cache[578] = decodeString(-358083240 - 14434, -358083240 - 26050, (int) key);
        cache[579] = decodeString(-358083240 - 14433, -358083240 - 31795, (int) key);
        cache[580] = decodeString(-358083240 - 14440, -358083240 - 25744, (int) key);
        cache[581] = decodeString(-358083240 - 14439, -358083240 - 18769, (int) key);
        cache[582] = decodeString(-358083240 - 14438, 358083240 + 16937, (int) key);
        cache[583] = decodeString(-358083240 - 14437, -358083240 + -(char) -31205, (int) key);
        cache[584] = decodeString(-358083240 - 14428, 358083240 + 21380, (int) key);
        cache[585] = decodeString(-358083240 - 14427, -358083240 + -(char) -28362, (int) key);
        cache[586] = decodeString(-358083240 - 14426, -358083240 - 5586, (int) key);
        cache[587] = decodeString(-358083240 - 14425, 358083240 + 8358, (int) key);
        cache[588] = decodeString(-358083240 - 14432, -358083240 + -(char) -30858, (int) key);
        cache[589] = decodeString(-358083240 - 14431, 358083240 + 19570, (int) key);
        cache[590] = decodeString(-358083240 - 14430, 358083240 + (char) -28616, (int) key);
        cache[591] = decodeString(-358083240 - 14429, -358083240 + -(char) -27521, (int) key);
        cache[592] = decodeString(-358083240 - 14452, -358083240 - 12233, (int) key);
        cache[593] = decodeString(-358083240 - 14451, -358083240 - 13238, (int) key);
        cache[594] = decodeString(-358083240 - 14450, 358083240 + 11542, (int) key);
        // This is the last slot filled. initTables leaves slots from 596 upward untouched.
        cache[595] = decodeString(-358083240 - 14449, 358083240 + 25311, (int) key);
    }

    // Decodes an encoded string constant once and caches the interned result.
    private static String decodeString(int index, int magic1, int magic2) {
        // Only the low 16 bits matter here. For example, index low bits 0x0001 with magic2 low
        // bits 0x0000 give 0x0001 ^ 0xf4a5 = 0xf4a4. The result, 0 to 65535, fits both 16-bit
        // tables.
        int offset = ((index ^ magic2 ^ 0xfffff4a5) & 0xffff);
        // Decodes only when no cached result exists for this offset. A cached String is returned
        // as is, even when magic1 differs on this call.
        if (!(EncodedStrings.decodedStrings[offset] != null)) {
            // The encoded entry must be non-null and non-empty. A null entry throws
            // NullPointerException here, and an empty string throws ArrayIndexOutOfBoundsException
            // at chars[0].
            char[] chars = EncodedStrings.encodedStrings[offset].toCharArray();
            // the first character selects the key seed
            int seed;
            // The low byte of the first encoded character picks a seed from 0 to 255: byte values
            // 0 to 254 have cases and 255 uses the default. The first character is still decoded
            // below like all the others.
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
            // magic1 and magic2 contribute only through their XOR, and only its low 16 bits are
            // used: the low byte starts the even-position key and the next byte the odd-position
            // key.
            int mixed = magic1 ^ magic2;
            // Subtracts the seed and wraps the result into 0..255. For example, a low byte of 16
            // with seed 200 gives 16 - 200 + 256 = 72.
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Takes bits 8..15 of mixed; for example, 0x3c00 gives 60 before the seed is
            // subtracted and the result wrapped the same way.
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate key streams, and each key depends on every
            // earlier decoded character of the same parity. The loop must therefore run from index
            // 0 in order, and one wrong character changes every later key in its stream.
            for (int i = 0; i < chars.length; i++) {
                if (0 == i % 2) {
                    // Only the low 8 bits of the char change, because the key stays in 0..255.
                    chars[i] = (char) (evenKey ^ chars[i]);
                    // Rotates the 8-bit key right by 3, XORs in the decoded character just
                    // written, then masks to 8 bits. For example, key 5 rotates to (5 & 7) << 5 |
                    // 5 >>> 3 = 160 | 0 = 160, and a decoded value of 65 then gives 160 ^ 65 =
                    // 225.
                    evenKey = ((((evenKey & 0x7) << 5 | (evenKey >>> 3)) ^ chars[i])) & 255;
                } else {
                    chars[i] = (char) (oddKey ^ chars[i]);
                    // Same update for odd positions with their own key, so even characters never
                    // affect odd keys.
                    oddKey = ((((oddKey & 0x7) << 5 | (oddKey >>> 3)) ^ chars[i])) & 255;
                }
            }
            // Interning makes equal decoded text from different offsets the same String instance.
            // Caching it here lets later calls for this offset skip the switch and the loop.
            EncodedStrings.decodedStrings[offset] = new String(chars).intern();
        }
        return EncodedStrings.decodedStrings[offset];
    }

}
