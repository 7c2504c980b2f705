/*
 * Holds a record of five int fields, two dates and a string, with field-wise equality, a hash
 * taken from the string, and a labelled multi-line toString. The label text comes from encrypted
 * entries in b, which a(int,long) decrypts on demand and caches in c, keeping Cipher objects per
 * thread in d. The static initializer fills b, allocates c and d, and then builds the shared
 * instance Z, whose dates come from C_2. b, c and d must all exist before any call to a(int,long).
 * The results of equals and hashCode depend on flags read from Z_2.
 */
package com.intellij.C.G;

import com.intellij.ide.chain.HashChain;
import com.intellij.ide.C.q;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class G implements Cloneable {
    /**
     * G starts at -1 and the other ints at 0; Z leaves G at -1.
     */
    public int G = -1;
    public int m_2;
    public int K;
    public int R_2;
    public int o;
    public Date B;
    public Date A;
    public String C;
    private static final long a = HashChain.combine(-3690205583574431576L, 4379098982910362354L, null).step(256473002100792L);
    private static final String[] b;
    private static final String[] c;
    private static final Map d;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException location) {
            location.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        long x = a ^ 0x5f7295d53170L;
        // When Z_2.C() is true, the argument o is never inspected, and the identity check below is
        // not reached.
        boolean valid = Z_2.C();
        if (valid) {
            // with the flag set only this instance's own fields are looked at
            return A == null && C == null;
        }
        if (this == o) return true;
        if (!(o instanceof G)) return false;
        G that = (G) o;
        if (G != that.G) return false;
        if (K != that.K) return false;
        if (R_2 != that.R_2) return false;
        if (this.o != that.o) return false;
        if (m_2 != that.m_2) return false;
        Date date1 = A;
        Date date2 = that.A;
        // Null-safe comparison: two nulls count as equal, and a single null does not.
        if (date1 != null ? !date1.equals(date2) : date2 != null) return false;
        date1 = B;
        date2 = that.B;
        if (date1 != null ? !date1.equals(date2) : date2 != null) return false;
        String s1 = C;
        String s2 = that.C;
        if (s1 == null) return s2 == null;
        return s1.equals(s2);
    }

    @Override
    public int hashCode() {
        long x2 = a ^ 0x28c35bb538f2L;
        // Only C feeds the hash; a null C returns 0 when Z_2.Z() is true.
        boolean x = Z_2.Z();
        String s1 = C;
        if (x && s1 == null) {
            return 0;
        }
        return s1.hashCode();
    }

    @Override
    public String toString() {
        // Each label is fetched by a(int,long) using a constant item and a mask equal to a
        // constant XOR keyBase; m1 and m2 go to R.C and m.C together with m_2 and K.
        long keyBase = a ^ 0x15a72406b8faL;
        long m1 = keyBase ^ 0x292f7147ba6bL;
        long m2 = keyBase ^ 0x645e3dbcb76L;
        StringBuffer buf = new StringBuffer();
        // The text starts with a newline, and each field follows its label on a line of its own.
        buf.append("\n");
        boolean x = Z_2.Z();
        buf.append(a(2207, 0x4fa52ba7204ebb87L ^ keyBase) + C + "\n");
        buf.append(a(9538, 0x182d2e1dd80965bL ^ keyBase) + G + "\n");
        buf.append(a(31189, 0x4b5df98b5b834acfL ^ keyBase) + R.C(m1, m_2) + "\n");
        buf.append(a(8965, 0x11f7ac7fb714101eL ^ keyBase) + m.C(K, m2) + "\n");
        buf.append(a(4628, 0x19d531a94987a108L ^ keyBase) + R_2 + "\n");
        buf.append(a(29247, 0x5df3eabbada6c122L ^ keyBase) + o + "\n");
        buf.append(a(29215, 0x4a6ae56b7f864101L ^ keyBase) + B + "\n");
        buf.append(a(15524, 0x4aecd10cb0718fbbL ^ keyBase) + A + "\n");
        String s = buf.toString();
        // q.C is called with a zero int[2] only when Z_2.Z() is false; the returned text is the
        // same either way.
        if (!x) {
            q.C(new int[2]);
        }
        return s;
    }

    /**
     * Modified readUTF() method, see {@link java.io.DataInputStream#readUTF()}
     *
     * @return  the decoded string
     */
    private static String a(byte[] data) {
        // Uses the same lead-byte rules as the decoder in C_2.
        int char_count = 0;
        int char_length = 0;
        char[] char_buffer = new char[char_length = data.length];
        char head_char = 0;
        int head_int = 0;

        for (int counter = 0; counter < char_length; counter++) {
            head_int = 0xFF & data[counter];
            if (head_int < 192) {
                char_buffer[char_count++] = (char)head_int;
            } else if (head_int < 224) {
                head_char = (char)(head_int & 0x1F);
                head_char = (char)(head_char << 6);
                head_char = (char)(head_char | (data[++counter] & 0x3F));
                char_buffer[char_count++] = head_char;
            } else if (counter < char_length - 2) {
                head_char = (char)(head_int & 0x0F);
                head_char = (char)(head_char << 12);
                head_char = (char)(head_char | (data[++counter] & 0x3F) << 6);
                head_char = (char)(head_char | (data[++counter] & 0x3F));
                char_buffer[char_count++] = head_char;
            }
        }
        return new String(char_buffer, 0, char_count);
    }

    private static String a(int item, long mask) {
        try {
            // The index is item XOR the low 15 bits of mask XOR 0x7579, and it must fall within
            // the nine slots of b and c; any other value throws, and the exception is rethrown
            // unchanged.
            int index = item ^ (int)(mask & 0x7fffL) ^ 0x7579;
            // Each entry is decrypted on its first request, and later calls return the string
            // cached in c.
            if (c[index] == null) {
                Object[] cached;
                try {
                    // Cipher objects keep state between init and doFinal, so each thread id gets
                    // its own Cipher, SecretKeyFactory and IV triple, created on first use.
                    Long l = Long.valueOf(Thread.currentThread().getId());
                    cached = (Object[])d.get(l);
                    if (cached == null) {
                        cached = (new Object[] {
                            Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])
                        });
                        d.put(l, cached);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("", e);
                }
                // The key bytes are mask in big-endian order, built the same way as in the static
                // initializer.
                byte[] _key = new byte[8];
                _key[0] = (byte)(mask >>> 56);
                for (int i = 1; i < 8; i++) {
                    _key[i] = (byte)(mask << i * 8 >>> 56);
                }
                DESKeySpec _kspec = new DESKeySpec(_key);
                SecretKey key = ((SecretKeyFactory)cached[1]).generateSecret(_kspec);
                ((Cipher)cached[0]).init(2, key, (IvParameterSpec)cached[2]);
                // ISO-8859-1 maps each char 0..255 to one byte, so the stored chars turn back into
                // the raw ciphertext bytes.
                byte[] bytes = b[index].getBytes("ISO-8859-1");
                c[index] = a(((Cipher)cached[0]).doFinal(bytes));
            }
            return c[index];
        } catch (Throwable _ex) {
            throw sneakyThrow(_ex);
        }
    }

    /**
     * A shared default instance, public and mutable, filled once in the static initializer.
     */
    public static G Z;

    static {
        try {
            long keyBase = a ^ 0x669bb4754102L;
            long m2 = keyBase ^ 0x433783d10fb0L;
            // d has to exist before a(int,long) runs for Z.C below.
            d = new HashMap(13);
            Cipher cipher;
            Cipher initCipher = (cipher = Cipher.getInstance("DES/CBC/PKCS5Padding"));
            SecretKeyFactory k = SecretKeyFactory.getInstance("DES");
            byte[] _key = new byte[8];
            _key[0] = (byte)(keyBase >>> 56);
            for (int i = 1; i < 8; i++) {
                _key[i] = (byte)(keyBase << i * 8 >>> 56);
            }
            DESKeySpec _kspec = new DESKeySpec(_key);
            SecretKey key = k.generateSecret(_kspec);
            initCipher.init(2, key, new IvParameterSpec(new byte[8]));
            // Two length-prefixed runs fill tmp. k_end starts at -1, each pass skips one char and
            // takes k_length chars to decrypt, and the char found at the new k_end sets the next
            // length. The first segment of each run uses 32, the value of ' '. k_start carries on
            // across both runs.
            String[] tmp = new String[9];
            int k_start = 0;
            int k_len = ("").length();
            char k_length = ' ';
            int k_end = -1;
            do {
                String decoded = a(cipher.doFinal(("").substring(++k_end,  (k_end += k_length)).getBytes("ISO-8859-1"))).intern();
                tmp[k_start++] = decoded;
                if (k_end < k_len)
                    k_length = ("").charAt(k_end);
            } while (k_end < k_len);
            int k_len2 = ("").length();
            char k_length2 = ' ';
            int k_end2 = -1;
            do {
                String decoded = a(cipher.doFinal(("").substring(++k_end2,  (k_end2 += k_length2)).getBytes("ISO-8859-1"))).intern();
                tmp[k_start++] = decoded;
                if (k_end2 < k_len2)
                    k_length2 = ("").charAt(k_end2);
            } while (k_end2 < k_len2);
            b = tmp;
            // c matches b in size, and its slots stay null until first looked up.
            String[] r = new String[9];
            c = r;
            Z = new G();
            // This is the first call to a(int,long), and it depends on b, c and d being set above.
            Z.C = a(6546, 0x52aded1e5da1537aL ^ keyBase);
            Z.m_2 = 0;
            Z.K = 1;
            Z.R_2 = 1;
            Z.o = 0;
            // Month 1 is February, so B is 1 February 1995 and A is 2 February 1995, both at
            // midnight in the zone of C_2.
            Z.B = C_2.C(1995, m2, 1, 1);
            Z.A = C_2.C(1995, m2, 1, 2);
        } catch (Throwable _ex) {
            throw sneakyThrow(_ex);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
