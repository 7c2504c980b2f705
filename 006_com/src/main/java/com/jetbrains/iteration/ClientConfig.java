/*
 * Reads a client configuration out of a list of DOM elements and holds it as an immutable object
 * with a name, host, path, token and a list of ConfigEntry values. parseConfig walks the elements
 * once and matches each tag name, case-insensitively, against names decoded at run time by
 * decodeString. For a matching tag it invokes a method resolved through ReflectionHelper and
 * stores the result. It then requires the four string values to be present before building the
 * object. The getters read fields through ReflectionHelper as well, so every caller must pass the
 * same long key that the lookups expect, and any failure reaches the caller as the original
 * exception, unchecked.
 */
package com.jetbrains.iteration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances can only be built inside this class, because the constructor is private, and in this
 * code only parseConfig does so; all fields are final, so an instance does not change after
 * parsing.
 */
public class ClientConfig {
    private final String name;
    private final String host;
    private final String path;
    private final String token;

    /**
     * Holds the read-only view made in the constructor, so code that reads this list cannot add or
     * remove entries through it.
     */
    private final List<ConfigEntry> entries;

    private ClientConfig(String name, String host, String path, String token, List<ConfigEntry> entries) {
        this.name = name;
        this.host = host;
        this.path = path;
        this.token = token;
        // Collections.unmodifiableList wraps the given list rather than copying it, so the view
        // shows whatever the list passed in holds.
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * Parses the entry elements among the given nodes. An entry whose flag attribute is set to anything
     * other than {@code true} is skipped, as is one without an id or type.
     *
     * @param entries child nodes of the entries element
     * @param key     key used to decode the element and attribute names
     * @return the list of parsed ConfigEntry
     */
    private static List<ConfigEntry> parseEntries(NodeList entries, long key) {
        // Entries keep the order of the matching child elements, and nodes that are not elements,
        // such as text between tags, are passed over.
        List<ConfigEntry> res = new ArrayList<>();
        for (int i = 0; i < entries.getLength(); i++) {
            Node item = entries.item(i);
            if (item instanceof Element) {
                Element elem = (Element) item;
                // Only the low 32 bits of the key reach decodeString, so two keys that differ only
                // in their upper bits decode the same names.
                if (decodeString(-1497645951, -1497631843, (int) key).equalsIgnoreCase(elem.getTagName())) {
                    String enabled = elem.getAttribute(decodeString(-1497645952, -1497637152, (int) key));
                    // A missing or empty flag keeps the entry, and Boolean.parseBoolean ignores
                    // case, so "TRUE" keeps it too; a value such as "yes" parses as false and the
                    // entry is skipped.
                    if (enabled != null && !enabled.isEmpty() && !Boolean.parseBoolean(enabled)) {
                        continue;
                    }
                    String id = elem.getAttribute(decodeString(-1497645949, -1497645966, (int) key));
                    String type = elem.getAttribute(decodeString(-1497645950, 1497628752, (int) key));
                    // Both id and type must pass this test before an entry is built; the other two
                    // attributes are read without any check.
                    if (id == null || type == null) {
                        continue;
                    }
                    // The constructor arguments go in the order id, the two further attributes,
                    // then type, so the type read above is passed last even though it is read
                    // before them.
                    res.add(new ConfigEntry(id,
                            elem.getAttribute(decodeString(-1497645947, -1497651740, (int) key)),
                            elem.getAttribute(decodeString(-1497645948, 1497655967, (int) key)), type));
                }
            }
        }
        // An empty list is returned when no child element matches, never null.
        return res;
    }

    /**
     * Matches each element's tag name and fills the slot for that tag, and ignores tags that match
     * none of the five names. When a tag repeats, the later element overwrites the earlier value.
     */
    public static ClientConfig parseConfig(NodeList elements, long key) throws Exception {
        try {
            // Two keys are derived from the caller's key by XOR with fixed constants: one goes to
            // the four text branches and the other to the entries branch, while the caller's key
            // itself is kept for decoding names and resolving methods.
            long textKey = key ^ 0x7eb71c06df55L;
            long entriesKey = key ^ 0x43b8f0dc5d73L;
            String name = null;
            String host = null;
            String path = null;
            String token = null;
            List<ConfigEntry> entries = null;

            // The loop does not stop at the first match, so every element is visited, and the
            // order of elements only matters for repeated tags.
            for (int i = 0; i < elements.getLength(); i++) {
                Node item = elements.item(i);
                if (item instanceof Element) {
                    Element elem = (Element) item;
                    String tagName = elem.getTagName();
                    // The tag name is compared with equalsIgnoreCase, so the element's case does
                    // not matter; a null tag name simply fails every branch.
                    if (decodeString(1449648628, 1449652940, (int) key).equalsIgnoreCase(tagName)) {
                        // The arguments for the resolved method are built from the whole element
                        // and the text key, so that method receives the element together with a
                        // key.
                        Object[] arguments = ReflectionHelper.buildArguments(elem, textKey);
                        // The same method id is used in all four text branches, so the name, host,
                        // path and token are each read in the same way and differ only in their
                        // element.
                        Method method = ReflectionHelper.resolveMethod(-8062061640600262162L, key);
                        try {
                            // Invoking with a null receiver works only if the resolved method is
                            // static; its return value is cast to String, so any other return type
                            // fails here with a ClassCastException.
                            name = (String) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            // Unwrapping the InvocationTargetException lets the reflected method's
                            // own exception propagate instead of the reflection wrapper around it.
                            throw e.getTargetException();
                        }
                    } else if (decodeString(1449648629, -1449654103, (int) key).equalsIgnoreCase(tagName)) {
                        Object[] arguments = ReflectionHelper.buildArguments(elem, textKey);
                        Method method = ReflectionHelper.resolveMethod(-8062061640600262162L, key);
                        try {
                            host = (String) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (decodeString(1449648634, -1449640439, (int) key).equalsIgnoreCase(tagName)) {
                        Object[] arguments = ReflectionHelper.buildArguments(elem, textKey);
                        Method method = ReflectionHelper.resolveMethod(-8062061640600262162L, key);
                        try {
                            path = (String) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (decodeString(1449648635, 1449636247, (int) key).equalsIgnoreCase(tagName)) {
                        Object[] arguments = ReflectionHelper.buildArguments(elem, textKey);
                        Method method = ReflectionHelper.resolveMethod(-8062061640600262162L, key);
                        try {
                            token = (String) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (decodeString(1449648632, 1449635923, (int) key).equalsIgnoreCase(tagName)) {
                        // Unlike the text branches, this one passes the element's child nodes and
                        // the entries key, so the resolved method receives a node list in the
                        // shape that parseEntries takes.
                        Object[] arguments = ReflectionHelper.buildArguments(elem.getChildNodes(), entriesKey);
                        // A different method id is used here from the one in the text branches,
                        // and the unchecked cast to List<ConfigEntry> is not checked at run time:
                        // a wrong element type would only fail later, when an element is read.
                        Method method = ReflectionHelper.resolveMethod(-8062131979694184105L, key);
                        try {
                            entries = (List<ConfigEntry>) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
            }

            // The four string values are checked in a fixed order, name, host, path, token, so
            // when several are missing the exception names the first one in that order.
            if (name != null == false) {
                throw new Exception(decodeString(1449648633, -1449628167, (int) key));
            }

            if (host == null) {
                throw new Exception(decodeString(1449648638, -1449653571, (int) key));
            }

            if (path == null) {
                throw new Exception(decodeString(1449648639, 1449637214, (int) key));
            }

            if (token == null) {
                throw new Exception(decodeString(1449648636, 1449642258, (int) key));
            }

            // Reaching this line means all four strings are non-null; entries has no check of its
            // own and is handed to the constructor as found.
            return new ClientConfig(name, host, path, token, entries);
        } catch (Throwable thrown) {
            // Every Throwable, including the Exceptions thrown just above, is rethrown unchanged
            // through sneakyThrow, so the caller sees the original type and not a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Returns the trimmed text of the element's first child, or null if there is none
    static private String readText(Element elem, long key) {
        Node fchild = elem.getFirstChild();
        // The first child can be any kind of node: a text or CDATA node gives its content, while
        // an element child has a null node value under DOM, so an element whose first child is
        // another element yields null.
        String ftext = fchild != null ? fchild.getNodeValue() : null;
        // Only leading and trailing whitespace is removed, so text that is all whitespace becomes
        // an empty string rather than null.
        return ftext != null ? ftext.trim() : null;
    }

    /**
     * Looks up a field through ReflectionHelper with a fixed id and the caller's key, then reads
     * it from this instance; a lookup or access failure reaches the caller as the original
     * exception, through sneakyThrow.
     */
    public String getHost(long key) {
        try {
            return (String) ReflectionHelper.resolveField(-706658323588178827L, key).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Follows the same pattern as getHost but with its own field id, so the key passed in must
     * suit that lookup as well.
     */
    public String getName(long key) {
        try {
            return (String) ReflectionHelper.resolveField(3128401827848233967L, key).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads a field in the same way as the other getters, and the result is cast to String, so a
     * field of any other type fails here with a ClassCastException.
     */
    public String getToken(long key) {
        try {
            return (String) ReflectionHelper.resolveField(2737488243165693528L, key).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses the same lookup-and-read pattern as the other getters, with a fixed field id and the
     * caller's key.
     */
    public String getPath(long key) {
        try {
            return (String) ReflectionHelper.resolveField(-7161316263887698886L, key).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public List<ConfigEntry> getEntries(long key) {
        try {
            // The cast to List<ConfigEntry> is unchecked, so the list's element type is not
            // verified here; it returns whatever list object the resolved field holds.
            return (List<ConfigEntry>) ReflectionHelper.resolveField(3376076341758394649L, key).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks an encoded string by index, decodes it with two rolling byte keys and caches the
     * result, so each index is decoded at most once and later calls return the same interned
     * String.
     */
    private static String decodeString(int key, int initialKey, int eventKey) {
        // The index is built from the first and third arguments, so for a given eventKey each call
        // site's first argument selects one slot. The result is masked to 16 bits, but both arrays
        // hold only 15 slots, so callers must pass values that give an index from 0 to 14.
        int stringId = (key ^ eventKey ^ 0x7530) & 0xffff;
        // A cached value is returned before any decoding work is done, so the cost of decoding
        // applies only to the first call for each index.
        if (decodedStrings[stringId] != null) {
            return decodedStrings[stringId];
        }

        // toCharArray returns a new array, so decoding in place below leaves the stored encoded
        // string unchanged, and a later decode would start from the same input.
        char[] encodedFragment = encodedStrings[stringId].toCharArray();

        int salt;
        // The salt is chosen by the low byte of the first encoded character, read before that
        // character is decoded; the cases cover 0 to 254, and 255 falls to the default.
        switch (encodedFragment[0] & 0xff) {
            case 0: {
                salt = 99;
                break;
            }
            case 1: {
                salt = 167;
                break;
            }
            case 2: {
                salt = 231;
                break;
            }
            case 3: {
                salt = 75;
                break;
            }
            case 4: {
                salt = 215;
                break;
            }
            case 5: {
                salt = 238;
                break;
            }
            case 6: {
                salt = 91;
                break;
            }
            case 7: {
                salt = 160;
                break;
            }
            case 8: {
                salt = 104;
                break;
            }
            case 9: {
                salt = 185;
                break;
            }
            case 10: {
                salt = 178;
                break;
            }
            case 11: {
                salt = 216;
                break;
            }
            case 12: {
                salt = 22;
                break;
            }
            case 13: {
                salt = 246;
                break;
            }
            case 14: {
                salt = 235;
                break;
            }
            case 15: {
                salt = 147;
                break;
            }
            case 16: {
                salt = 135;
                break;
            }
            case 17: {
                salt = 114;
                break;
            }
            case 18: {
                salt = 64;
                break;
            }
            case 19: {
                salt = 33;
                break;
            }
            case 20: {
                salt = 157;
                break;
            }
            case 21: {
                salt = 56;
                break;
            }
            case 22: {
                salt = 194;
                break;
            }
            case 23: {
                salt = 245;
                break;
            }
            case 24: {
                salt = 182;
                break;
            }
            case 25: {
                salt = 217;
                break;
            }
            case 26: {
                salt = 83;
                break;
            }
            case 27: {
                salt = 66;
                break;
            }
            case 28: {
                salt = 240;
                break;
            }
            case 29: {
                salt = 195;
                break;
            }
            case 30: {
                salt = 126;
                break;
            }
            case 31: {
                salt = 199;
                break;
            }
            case 32: {
                salt = 6;
                break;
            }
            case 33: {
                salt = 102;
                break;
            }
            case 34: {
                salt = 79;
                break;
            }
            case 35: {
                salt = 184;
                break;
            }
            case 36: {
                salt = 24;
                break;
            }
            case 37: {
                salt = 122;
                break;
            }
            case 38: {
                salt = 148;
                break;
            }
            case 39: {
                salt = 125;
                break;
            }
            case 40: {
                salt = 87;
                break;
            }
            case 41: {
                salt = 80;
                break;
            }
            case 42: {
                salt = 174;
                break;
            }
            case 43: {
                salt = 59;
                break;
            }
            case 44: {
                salt = 8;
                break;
            }
            case 45: {
                salt = 58;
                break;
            }
            case 46: {
                salt = 201;
                break;
            }
            case 47: {
                salt = 74;
                break;
            }
            case 48: {
                salt = 198;
                break;
            }
            case 49: {
                salt = 36;
                break;
            }
            case 50: {
                salt = 105;
                break;
            }
            case 51: {
                salt = 50;
                break;
            }
            case 52: {
                salt = 111;
                break;
            }
            case 53: {
                salt = 210;
                break;
            }
            case 54: {
                salt = 116;
                break;
            }
            case 55: {
                salt = 206;
                break;
            }
            case 56: {
                salt = 19;
                break;
            }
            case 57: {
                salt = 27;
                break;
            }
            case 58: {
                salt = 96;
                break;
            }
            case 59: {
                salt = 200;
                break;
            }
            case 60: {
                salt = 28;
                break;
            }
            case 61: {
                salt = 117;
                break;
            }
            case 62: {
                salt = 31;
                break;
            }
            case 63: {
                salt = 211;
                break;
            }
            case 64: {
                salt = 39;
                break;
            }
            case 65: {
                salt = 173;
                break;
            }
            case 66: {
                salt = 163;
                break;
            }
            case 67: {
                salt = 255;
                break;
            }
            case 68: {
                salt = 150;
                break;
            }
            case 69: {
                salt = 95;
                break;
            }
            case 70: {
                salt = 5;
                break;
            }
            case 71: {
                salt = 176;
                break;
            }
            case 72: {
                salt = 108;
                break;
            }
            case 73: {
                salt = 26;
                break;
            }
            case 74: {
                salt = 152;
                break;
            }
            case 75: {
                salt = 249;
                break;
            }
            case 76: {
                salt = 41;
                break;
            }
            case 77: {
                salt = 42;
                break;
            }
            case 78: {
                salt = 1;
                break;
            }
            case 79: {
                salt = 100;
                break;
            }
            case 80: {
                salt = 242;
                break;
            }
            case 81: {
                salt = 244;
                break;
            }
            case 82: {
                salt = 222;
                break;
            }
            case 83: {
                salt = 78;
                break;
            }
            case 84: {
                salt = 171;
                break;
            }
            case 85: {
                salt = 52;
                break;
            }
            case 86: {
                salt = 165;
                break;
            }
            case 87: {
                salt = 226;
                break;
            }
            case 88: {
                salt = 118;
                break;
            }
            case 89: {
                salt = 57;
                break;
            }
            case 90: {
                salt = 154;
                break;
            }
            case 91: {
                salt = 207;
                break;
            }
            case 92: {
                salt = 123;
                break;
            }
            case 93: {
                salt = 247;
                break;
            }
            case 94: {
                salt = 25;
                break;
            }
            case 95: {
                salt = 86;
                break;
            }
            case 96: {
                salt = 81;
                break;
            }
            case 97: {
                salt = 0;
                break;
            }
            case 98: {
                salt = 44;
                break;
            }
            case 99: {
                salt = 7;
                break;
            }
            case 100: {
                salt = 113;
                break;
            }
            case 101: {
                salt = 224;
                break;
            }
            case 102: {
                salt = 220;
                break;
            }
            case 103: {
                salt = 214;
                break;
            }
            case 104: {
                salt = 252;
                break;
            }
            case 105: {
                salt = 158;
                break;
            }
            case 106: {
                salt = 53;
                break;
            }
            case 107: {
                salt = 93;
                break;
            }
            case 108: {
                salt = 23;
                break;
            }
            case 109: {
                salt = 221;
                break;
            }
            case 110: {
                salt = 70;
                break;
            }
            case 111: {
                salt = 88;
                break;
            }
            case 112: {
                salt = 172;
                break;
            }
            case 113: {
                salt = 149;
                break;
            }
            case 114: {
                salt = 137;
                break;
            }
            case 115: {
                salt = 110;
                break;
            }
            case 116: {
                salt = 164;
                break;
            }
            case 117: {
                salt = 133;
                break;
            }
            case 118: {
                salt = 60;
                break;
            }
            case 119: {
                salt = 202;
                break;
            }
            case 120: {
                salt = 130;
                break;
            }
            case 121: {
                salt = 40;
                break;
            }
            case 122: {
                salt = 35;
                break;
            }
            case 123: {
                salt = 239;
                break;
            }
            case 124: {
                salt = 18;
                break;
            }
            case 125: {
                salt = 29;
                break;
            }
            case 126: {
                salt = 62;
                break;
            }
            case 127: {
                salt = 177;
                break;
            }
            case 128: {
                salt = 204;
                break;
            }
            case 129: {
                salt = 106;
                break;
            }
            case 130: {
                salt = 134;
                break;
            }
            case 131: {
                salt = 73;
                break;
            }
            case 132: {
                salt = 37;
                break;
            }
            case 133: {
                salt = 103;
                break;
            }
            case 134: {
                salt = 12;
                break;
            }
            case 135: {
                salt = 65;
                break;
            }
            case 136: {
                salt = 186;
                break;
            }
            case 137: {
                salt = 49;
                break;
            }
            case 138: {
                salt = 203;
                break;
            }
            case 139: {
                salt = 159;
                break;
            }
            case 140: {
                salt = 205;
                break;
            }
            case 141: {
                salt = 145;
                break;
            }
            case 142: {
                salt = 63;
                break;
            }
            case 143: {
                salt = 109;
                break;
            }
            case 144: {
                salt = 192;
                break;
            }
            case 145: {
                salt = 72;
                break;
            }
            case 146: {
                salt = 68;
                break;
            }
            case 147: {
                salt = 76;
                break;
            }
            case 148: {
                salt = 162;
                break;
            }
            case 149: {
                salt = 156;
                break;
            }
            case 150: {
                salt = 141;
                break;
            }
            case 151: {
                salt = 212;
                break;
            }
            case 152: {
                salt = 170;
                break;
            }
            case 153: {
                salt = 228;
                break;
            }
            case 154: {
                salt = 223;
                break;
            }
            case 155: {
                salt = 248;
                break;
            }
            case 156: {
                salt = 90;
                break;
            }
            case 157: {
                salt = 197;
                break;
            }
            case 158: {
                salt = 146;
                break;
            }
            case 159: {
                salt = 82;
                break;
            }
            case 160: {
                salt = 69;
                break;
            }
            case 161: {
                salt = 71;
                break;
            }
            case 162: {
                salt = 77;
                break;
            }
            case 163: {
                salt = 97;
                break;
            }
            case 164: {
                salt = 13;
                break;
            }
            case 165: {
                salt = 208;
                break;
            }
            case 166: {
                salt = 127;
                break;
            }
            case 167: {
                salt = 155;
                break;
            }
            case 168: {
                salt = 9;
                break;
            }
            case 169: {
                salt = 129;
                break;
            }
            case 170: {
                salt = 92;
                break;
            }
            case 171: {
                salt = 253;
                break;
            }
            case 172: {
                salt = 136;
                break;
            }
            case 173: {
                salt = 14;
                break;
            }
            case 174: {
                salt = 98;
                break;
            }
            case 175: {
                salt = 124;
                break;
            }
            case 176: {
                salt = 131;
                break;
            }
            case 177: {
                salt = 218;
                break;
            }
            case 178: {
                salt = 10;
                break;
            }
            case 179: {
                salt = 166;
                break;
            }
            case 180: {
                salt = 115;
                break;
            }
            case 181: {
                salt = 180;
                break;
            }
            case 182: {
                salt = 213;
                break;
            }
            case 183: {
                salt = 241;
                break;
            }
            case 184: {
                salt = 232;
                break;
            }
            case 185: {
                salt = 94;
                break;
            }
            case 186: {
                salt = 15;
                break;
            }
            case 187: {
                salt = 38;
                break;
            }
            case 188: {
                salt = 179;
                break;
            }
            case 189: {
                salt = 190;
                break;
            }
            case 190: {
                salt = 112;
                break;
            }
            case 191: {
                salt = 4;
                break;
            }
            case 192: {
                salt = 251;
                break;
            }
            case 193: {
                salt = 161;
                break;
            }
            case 194: {
                salt = 17;
                break;
            }
            case 195: {
                salt = 168;
                break;
            }
            case 196: {
                salt = 237;
                break;
            }
            case 197: {
                salt = 132;
                break;
            }
            case 198: {
                salt = 45;
                break;
            }
            case 199: {
                salt = 121;
                break;
            }
            case 200: {
                salt = 85;
                break;
            }
            case 201: {
                salt = 189;
                break;
            }
            case 202: {
                salt = 84;
                break;
            }
            case 203: {
                salt = 21;
                break;
            }
            case 204: {
                salt = 120;
                break;
            }
            case 205: {
                salt = 219;
                break;
            }
            case 206: {
                salt = 187;
                break;
            }
            case 207: {
                salt = 3;
                break;
            }
            case 208: {
                salt = 138;
                break;
            }
            case 209: {
                salt = 183;
                break;
            }
            case 210: {
                salt = 43;
                break;
            }
            case 211: {
                salt = 233;
                break;
            }
            case 212: {
                salt = 234;
                break;
            }
            case 213: {
                salt = 54;
                break;
            }
            case 214: {
                salt = 16;
                break;
            }
            case 215: {
                salt = 143;
                break;
            }
            case 216: {
                salt = 101;
                break;
            }
            case 217: {
                salt = 227;
                break;
            }
            case 218: {
                salt = 89;
                break;
            }
            case 219: {
                salt = 107;
                break;
            }
            case 220: {
                salt = 30;
                break;
            }
            case 221: {
                salt = 250;
                break;
            }
            case 222: {
                salt = 209;
                break;
            }
            case 223: {
                salt = 51;
                break;
            }
            case 224: {
                salt = 55;
                break;
            }
            case 225: {
                salt = 128;
                break;
            }
            case 226: {
                salt = 229;
                break;
            }
            case 227: {
                salt = 153;
                break;
            }
            case 228: {
                salt = 188;
                break;
            }
            case 229: {
                salt = 139;
                break;
            }
            case 230: {
                salt = 151;
                break;
            }
            case 231: {
                salt = 175;
                break;
            }
            case 232: {
                salt = 191;
                break;
            }
            case 233: {
                salt = 48;
                break;
            }
            case 234: {
                salt = 225;
                break;
            }
            case 235: {
                salt = 47;
                break;
            }
            case 236: {
                salt = 254;
                break;
            }
            case 237: {
                salt = 20;
                break;
            }
            case 238: {
                salt = 243;
                break;
            }
            case 239: {
                salt = 61;
                break;
            }
            case 240: {
                salt = 193;
                break;
            }
            case 241: {
                salt = 11;
                break;
            }
            case 242: {
                salt = 142;
                break;
            }
            case 243: {
                salt = 144;
                break;
            }
            case 244: {
                salt = 2;
                break;
            }
            case 245: {
                salt = 230;
                break;
            }
            case 246: {
                salt = 140;
                break;
            }
            case 247: {
                salt = 34;
                break;
            }
            case 248: {
                salt = 196;
                break;
            }
            case 249: {
                salt = 46;
                break;
            }
            case 250: {
                salt = 67;
                break;
            }
            case 251: {
                salt = 181;
                break;
            }
            case 252: {
                salt = 236;
                break;
            }
            case 253: {
                salt = 32;
                break;
            }
            case 254: {
                salt = 119;
                break;
            }
            default: {
                salt = 169;
                break;
            }
        }

        // Only the XOR of initialKey and eventKey matters from here on, so the decoded text
        // depends on that combined value and on the salt.
        int mixedKey = initialKey ^ eventKey;

        // The low byte of the combined key, minus the salt, gives the starting key for even
        // positions. For example, a low byte of 0x10 with a salt of 0x20 gives -16, which the next
        // step wraps to 240.
        int seedA = (mixedKey & 0xff) - salt;

        // The subtraction can go below zero because the salt can exceed the byte value, and adding
        // 0x100 keeps the seed in the range 0 to 255.
        if (seedA < 0x00) {
            seedA = seedA + 0x100;
        }

        // The second byte of the combined key, bits 8 to 15, is taken the same way and seeds the
        // odd positions.
        int seedB = ((mixedKey & 0xffff) >>> 8) - salt;

        // The same wrap as for seedA applies, so seedB also stays within 0 to 255.
        if (seedB < 0x00) {
            seedB = seedB + 0x100;
        }

        int seed = seedA;
        // Characters at even and odd positions are decoded with two separate keys, so each key
        // advances only on its own positions and the two chains do not affect each other.
        for (int i = 0; i < encodedFragment.length; i++) {
            if ((i % 0x02) == 0x00) {
                // Only the low eight bits of a character are changed by the XOR, because the seed
                // is at most 255, so any higher bits of the encoded character pass through
                // unchanged.
                encodedFragment[i] = (char) (encodedFragment[i] ^ seed);
                // The shift and OR, followed by the 0xff mask on the next line, rotate the seed
                // left by five within one byte. For example, 240 (binary 11110000) becomes
                // 00011110, which is 30, before it is mixed with the character.
                seed = (seed << 5) | (seed >>> 3);
                // The seed is mixed with the character just decoded, not the encoded one, so each
                // later key depends on the plain text that came before it at the same parity.
                seed = (seed ^ encodedFragment[i]) & 0xff;
            } else {
                // The odd positions use the same two steps, XOR and then rotate and mix, but with
                // their own seed, so an error at one position carries forward only along positions
                // of the same parity.
                encodedFragment[i] = (char) (encodedFragment[i] ^ seedB);
                seedB = (seedB << 5) | (seedB >>> 3);
                seedB = (seedB ^ encodedFragment[i]) & 0xff;
            }
        }

        // Interning means equal decoded strings share one instance; the cache is written without
        // locking, so two threads decoding the same index at once both compute the same value and
        // one write replaces the other.
        decodedStrings[stringId] = new String(encodedFragment).intern();

        return decodedStrings[stringId];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original Throwable is thrown as it is; callers
        // write "throw sneakyThrow(...)" so the compiler treats the call as a statement that does
        // not return.
        throw (T) thrown;
    }

    /**
     * Holds the 15 encoded strings built in the static block; decodeString reads them but never
     * changes them.
     */
    private static final String[] encodedStrings;
    /**
     * Holds one cache slot for each encoded string, with the same length of 15, and a null slot
     * means that index has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // The encoded strings are stored as length-prefixed, XOR-masked chunks in two blocks
    static {
        // The array size fixes how many strings the two blocks may hold together, and the
        // decodeString index must fall inside this size.
        String[] strings = new String[15];
        int currentId = 0;

        String encodedFragment = "";
        int fragmentLength = encodedFragment.length();

        // The first chunk's length comes from this initial value rather than from a prefix; every
        // later chunk in a block is preceded by one character that gives its length.
        int chunkLength = 8;
        int fragmentId = -1;
        // The block key differs between the two blocks, so the same characters decode differently
        // depending on which block they belong to.
        int blockKey = 4;

        while (true) {
            // Starting at -1 and adding one before each read skips the length character that sits
            // in front of every chunk except the first.
            fragmentId++;
            char[] chunk = encodedFragment.substring(fragmentId, fragmentId + chunkLength).toCharArray();
            for (int j = 0; j < chunk.length; j++) {
                int mask;
                // The mask repeats every seven characters, so positions 0 and 7 in a chunk share a
                // mask, and the chunk position, not the position in the block, decides which mask
                // is used.
                switch (j % 7) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 94;
                        break;
                    case 4:
                        mask = 19;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                // Each character is XORed with the block key combined with the position mask;
                // applying the same XOR a second time restores the stored character.
                chunk[j] = (char) (chunk[j] ^ (blockKey ^ mask));
            }
            // Strings are stored in the order their chunks appear, first block first, and this
            // order is the index that decodeString uses.
            strings[currentId++] = new String(chunk).intern();

            // After this step fragmentId points at the next chunk's length character, which the
            // next line reads when the block still has characters left.
            fragmentId += chunkLength;
            if (fragmentId < fragmentLength) {
                // The length is taken from the character's numeric value, so a chunk can be as
                // long as a char value allows.
                chunkLength = encodedFragment.charAt(fragmentId);
                continue;
            }

            // The second block uses the key 34, so the loop ends once that block is used up, after
            // exactly two blocks have been read.
            if (blockKey == 34) {
                break;
            }

            // The variables are reset for the second block in the same shape as the first: a fixed
            // starting chunk length, the -1 start position and the second block's key.
            encodedFragment = "";
            fragmentLength = encodedFragment.length();
            chunkLength = 37;
            fragmentId = -1;
            blockKey = 34;
        }

        encodedStrings = strings;
        // The cache starts empty, with every slot null, so decodeString decodes each string the
        // first time it is asked for.
        decodedStrings = new String[15];
    }
}
