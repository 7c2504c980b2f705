package app.reflect;

public class EncodedStrings {
    private static final Object[] cache;
    private static final String[] classNames;

    // Decodes the string selected by the key pair once and caches it; returns its index.
    private static int resolveString(long k, long i) {
        // The low 16 bits of i are copied into bits 48 to 63, so they also reach the index taken
        // from the top bits.
        final long m = (i << 48) | i;
        final long mixed = k ^ m;
        // The top 18 bits give the slot, so s is always between 0 and 262143 and must be within
        // both arrays.
        final int s = (int) (mixed >>> 46);
        // Decoding happens at most once per slot. A slot that is already filled, or whose cache
        // entry is not a String, is returned unchanged.
        if (classNames[s] != null || !(cache[s] instanceof String val)) {
            return s;
        }
        // Bits 42 to 47 pick the base that is subtracted from every key below.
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
        int[] keys = new int[6];

        for (int p = 0; p < keys.length; ++p) {
            // Key p is the 7-bit field at bit 7*(5-p), so p=0 reads bits 35 to 41 and p=5 reads
            // bits 0 to 6.
            int shift = (int) ((mixed >>> (7L * (5L - p))) & 0x7F) - initValue;
            // This wraps the value into 0 to 127. For example, 3 - 16 = -13 becomes 115.
            if (shift < 0) {
                shift += 128;
            }
            keys[p] = shift;
        }

        char[] decoded = val.toCharArray();

        for (int p = 0; p < decoded.length; ++p) {
            int x = keys[(p % keys.length)];
            // A key of zero stops decoding, and the remaining chars are kept as they are.
            if (x == 0) {
                break;
            }
            decoded[p] ^= x;
        }

        classNames[s] = new String(decoded);
        return s;
    }

}
