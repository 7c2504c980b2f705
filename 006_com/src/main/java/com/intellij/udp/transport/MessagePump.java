/*
 * Runs a receive-and-dispatch loop for the MessageHandler and Transport given at construction.
 * Each pass reads one field through ReflectionHelper and calls a method found through it to get a
 * Message. It then reads a second field and calls a second method with that message. Exceptions
 * from either call are unwrapped from InvocationTargetException so that the outer handlers see the
 * real cause. A ReceiveTimeoutException starts a new pass, and any other Throwable ends run().
 */
package com.intellij.udp.transport;

import com.intellij.remote.protocol.Message;
import com.intellij.remote.protocol.MessageHandler;
import com.intellij.remote.protocol.Transport;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MessagePump implements Runnable {
    private final MessageHandler source;
    private final Transport transport;

    public MessagePump(MessageHandler source, Transport transport) {
        this.source = source;
        this.transport = transport;
    }

    @Override
    public void run() {
        // Fixed seed that every ReflectionHelper lookup in this loop uses and that both argument
        // keys are derived from.
        long seed = 42151262689825L;
        // packed is split below into bits 63..48, 47..32 and 31..0, the same layout that
        // UdpTransport.register and lookup reassemble into one long.
        long packed = seed ^ 0x494e73720c6dL;
        short keyHigh = (short) (packed >>> 48);
        char keyMiddle = (char) ((packed << 16) >>> 48);
        int keyLow = (int) ((packed << 32) >>> 32);
        long handlerKey = seed ^ 0x5cb52523b4e1L;
        // receives and dispatches messages; a receive timeout only restarts the loop, anything else ends it
        while (true) {
            // The try wraps the inner loop, so a caught timeout drops into the outer while(true),
            // which enters the inner loop again.
            try {
                while (true) {
                    Object receiver = ReflectionHelper.getField(2199317984330869507L, seed).get(this);
                    Object[] receiveArgs = ReflectionHelper.getArgs(keyHigh, keyMiddle, keyLow);
                    Method receive = ReflectionHelper.getMethod(2199379502836816554L, seed);
                    Message message;
                    try {
                        message = (Message) receive.invoke(receiver, receiveArgs);
                    } catch (InvocationTargetException e) {
                        // Throwing the target exception lets a ReceiveTimeoutException from the
                        // receive call reach its own handler instead of the generic one.
                        throw e.getTargetException();
                    }
                    Object dispatcher = ReflectionHelper.getField(2198952886257443323L, seed).get(this);
                    Object[] dispatchArgs = ReflectionHelper.getArgs(handlerKey, message);
                    Method dispatch = ReflectionHelper.getMethod(2198969985803657590L, seed);
                    try {
                        dispatch.invoke(dispatcher, dispatchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (ReceiveTimeoutException ignore) {
            } catch (Throwable ignore) {
                // Any failure other than a receive timeout, including one from dispatching, stops
                // the pump for good.
                break;
            }
        }
    }
}
