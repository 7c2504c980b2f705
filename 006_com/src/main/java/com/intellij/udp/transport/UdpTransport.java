/*
 * Sends and receives Message objects as single UDP datagrams over one DatagramSocket. The
 * constructor calls down() on a Semaphore and lookup calls up() on one before it receives.
 * awaitReady waits on a Semaphore, so it can return once lookup has begun. Fields are read and
 * Message methods are called through ReflectionHelper using keys from the caller. Receive errors
 * are turned into protocol exceptions and send errors are dropped.
 */
package com.intellij.udp.transport;

import com.intellij.remote.protocol.AuthException;
import com.intellij.remote.protocol.Message;
import com.intellij.remote.protocol.RemoteAddress;
import com.intellij.remote.protocol.TimeoutException;
import com.intellij.remote.protocol.Transport;
import com.intellij.util.concurrency.Semaphore;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class UdpTransport implements Transport {
    private final DatagramSocket socket;
    private final Semaphore semaphore = new Semaphore();

    public static int defaultTimeout = 10000;

    public UdpTransport(long key, DatagramSocket socket) {
        // The socket must be assigned before the reflective read below, which reads fields of this
        // object.
        this.socket = socket;
        try {
            ((Semaphore) ReflectionHelper.getField(742321837682496074L, key).get(this)).down();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public UdpTransport(DatagramSocket socket, int timeout, long key) {
        // The caller's key is XORed with a constant before it is passed to the other constructor.
        this(key ^ 0x391216751112L, socket);
        try {
            try {
                ((DatagramSocket) ReflectionHelper.getField(1972364913526108090L, key).get(this)).setSoTimeout(timeout);
            } catch (SocketException e) {
                // the socket keeps its previous timeout
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends msg as one datagram to the address that msg supplies; the address, the payload and the
     * socket address are each fetched through a reflected method.
     */
    @Override
    public void register(short keyHigh, char keyMiddle, int keyLow, Message msg) {
        try {
            // Reassembles a 64-bit key; keyHigh 0x0001, keyMiddle 0x0002 and keyLow 0x00000003
            // give 0x0001000200000003, and the shifts keep a negative keyLow from sign-extending
            // into the upper bits.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            Object[] addressArgs = ReflectionHelper.getArgs(key ^ 0x2d515cb6bdccL);
            Method addressMethod = ReflectionHelper.getMethod(7651407593303144637L, key);
            SessionAddress address;
            try {
                address = (SessionAddress) addressMethod.invoke(msg, addressArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] bytesArgs = ReflectionHelper.getArgs(key ^ 0x459c5041f9b9L);
            Method bytesMethod = ReflectionHelper.getMethod(7651562000970407541L, key);
            byte[] bytes;
            try {
                bytes = (byte[]) bytesMethod.invoke(msg, bytesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] socketAddressArgs = ReflectionHelper.getArgs(key ^ 0x5eb22e78ba96L);
            Method socketAddressMethod = ReflectionHelper.getMethod(7685344580887410712L, key);
            InetSocketAddress inetSocketAddress;
            try {
                inetSocketAddress = (InetSocketAddress) socketAddressMethod.invoke(address, socketAddressArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            DatagramPacket packet = null;
            try {
                // A null payload or an unsupported address makes the constructor throw, and the
                // broad catch below swallows it.
                packet = new DatagramPacket(bytes, bytes.length, inetSocketAddress);
            } catch (Exception e) {
                // an unusable address leaves the packet unset
            }
            // Nothing is sent when the packet could not be built.
            if (packet == null) {
                return;
            }
            try {
                ((DatagramSocket) ReflectionHelper.getField(7683151397072707141L, key).get(this)).send(packet);
            } catch (IOException e) {
                // a failed send is dropped silently
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public Message lookup(short keyHigh, char keyMiddle, int keyLow) throws TimeoutException, AuthException {
        try {
            // Same three-part key layout as in register.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long messageKey = key ^ 0x601aad4b276aL;
            ((Semaphore) ReflectionHelper.getField(1362363601374382831L, key).get(this)).up();

            // A datagram longer than 10000 bytes is cut off to fit this buffer.
            byte[] buf = new byte[10000];
            DatagramPacket response = new DatagramPacket(buf, buf.length);
            // SocketTimeoutException maps to ReceiveTimeoutException, which the pump retries;
            // SocketException, which a receive on a closed socket throws, maps to
            // TimeoutException; any other IOException maps to AuthException. IOException has to
            // stay last because it is the supertype of the other two.
            try {
                ((DatagramSocket) ReflectionHelper.getField(1362428906415384077L, key).get(this)).receive(response);
            } catch (SocketTimeoutException e) {
                throw new ReceiveTimeoutException();
            } catch (SocketException e) {
                throw new TimeoutException();
            } catch (IOException e) {
                throw new AuthException();
            }

            // Copies only the bytes received, so a 37-byte datagram yields a 37-byte array rather
            // than all 10000.
            byte[] received = Arrays.copyOfRange(response.getData(), response.getOffset(), response.getOffset() + response.getLength());

            // The sender's address becomes the message's address.
            return new Message(received, new SessionAddress((InetSocketAddress) response.getSocketAddress()), messageKey);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void close(long key) {
        try {
            ((DatagramSocket) ReflectionHelper.getField(-2521412860461372953L, key).get(this)).close();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void awaitReady(long key) {
        try {
            ((Semaphore) ReflectionHelper.getField(-2904535233801531466L, key).get(this)).waitFor();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public RemoteAddress resolveAddress(long key) {
        try {
            // getLocalSocketAddress returns null for an unbound socket, and that null is then
            // wrapped.
            return new SessionAddress((InetSocketAddress) ((DatagramSocket) ReflectionHelper.getField(-8920487608436100911L, key).get(this)).getLocalSocketAddress());
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same undeclared rethrow as in SessionAddress.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
