/*
 * Wraps an InetSocketAddress as a RemoteAddress. It provides a display string, a test of whether
 * the address belongs to this machine, and equality and hashing. Most methods reach the address
 * through ReflectionHelper, either as a field looked up with a key or as a call to another method
 * found the same way. Every Throwable from these reflective calls leaves the method unchanged
 * through rethrow, without being declared.
 */
package com.intellij.udp.transport;

import com.intellij.remote.protocol.RemoteAddress;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class SessionAddress implements RemoteAddress {
    private final InetSocketAddress address;

    /**
     * Placed between the host name and the host address in getHost.
     */
    private static final String EOL;

    // decodes the separator placed between host name and host address
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char secret;
            switch (i % 7) {
                case 0:
                    secret = 35;
                    break;
                case 1:
                    secret = 78;
                    break;
                case 2:
                    secret = 82;
                    break;
                case 3:
                    secret = 112;
                    break;
                case 4:
                    secret = 121;
                    break;
                case 5:
                    secret = 111;
                    break;
                default:
                    secret = 43;
                    break;
            }
            // Each char is XORed with 127 ^ secret, and the mask repeats every 7 positions; at i =
            // 8, i % 7 = 1, so secret is 78 and the mask is 49.
            chars[i] = (char) (chars[i] ^ (127 ^ secret));
        }
        // intern() returns the pooled instance that equals this string.
        EOL = new String(chars).intern();
    }

    /**
     * InetSocketAddress tries to resolve host and throws IllegalArgumentException for a port
     * outside 0..65535.
     */
    public SessionAddress(String host, int port) {
        this(new InetSocketAddress(host, port));
    }

    public SessionAddress(InetSocketAddress address) {
        this.address = address;
    }

    /**
     * Reads a field through ReflectionHelper with the caller's key; a wrong cast or a failed
     * lookup is rethrown unchanged.
     */
    @Override
    public InetSocketAddress getSocketAddress(long key) {
        try {
            return (InetSocketAddress) ReflectionHelper.getField(-3444693731951791731L, key).get(this);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public String getHost(long key) {
        try {
            // The argument for the reflected call is the caller's key XORed with a constant.
            Object[] args = ReflectionHelper.getArgs(key ^ 0x33c8f0bcba22L);
            Method method = ReflectionHelper.getMethod(7643656778684594348L, key);
            InetSocketAddress address;
            try {
                address = (InetSocketAddress) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            InetAddress addr = address.getAddress();
            // getHostName may do a reverse name lookup, which can block.
            String hostName = addr.getHostName();
            String addrName = addr.getHostAddress();
            return hostName + EOL + addrName + ')';
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public boolean isReachable(long key) {
        try {
            Object[] args = ReflectionHelper.getArgs(key ^ 0x71631c1e8db8L);
            Method method = ReflectionHelper.getMethod(6740195378330750774L, key);
            InetSocketAddress address;
            try {
                address = (InetSocketAddress) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            InetAddress addr = address.getAddress();
            // An unresolved address has no InetAddress and counts as not local.
            if (addr == null) {
                return false;
            }
            try {
                if (addr.isLoopbackAddress()) {
                    return true;
                }
                if (addr.isAnyLocalAddress()) {
                    return true;
                }
                // otherwise the address must belong to one of this machine's interfaces
                final Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
                while (interfaceEnumeration.hasMoreElements()) {
                    final Enumeration<InetAddress> addressEnumeration = interfaceEnumeration.nextElement().getInetAddresses();
                    while (addressEnumeration.hasMoreElements()) {
                        if (addressEnumeration.nextElement().equals(addr)) return true;
                    }
                }
                // No interface carries the address.
                return false;
            } catch (SocketException e) {
                // If the interfaces cannot be listed, the address is treated as not local.
                return false;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public String toString() {
        try {
            return ((InetSocketAddress) ReflectionHelper.getField(1571669055524533363L, 40581525934444L).get(this)).toString();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            long key = 25407172846607L;
            if (this == o) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false.
            if (!(o instanceof SessionAddress)) {
                return false;
            }
            SessionAddress other = (SessionAddress) o;
            InetSocketAddress own = (InetSocketAddress) ReflectionHelper.getField(2354401148211839248L, key).get(this);
            // Two wrapped values that are both null compare equal.
            if (own == null) {
                return ReflectionHelper.getField(2354401148211839248L, key).get(other) == null;
            }
            own = (InetSocketAddress) ReflectionHelper.getField(2354401148211839248L, key).get(this);
            // InetSocketAddress equality compares the IP address and the port, and compares host
            // names when the address is unresolved.
            return own.equals(ReflectionHelper.getField(2354401148211839248L, key).get(other));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public int hashCode() {
        try {
            long key = 117892857885159L;
            // A null field value hashes to 0.
            return ReflectionHelper.getField(8450159709995472120L, key).get(this) != null ? ReflectionHelper.getField(8450159709995472120L, key).get(this).hashCode() : 0;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so checked exceptions pass through
     * undeclared; the return type lets callers write "throw rethrow(...)" so the compiler sees
     * that the path ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
