/*
 * Holds an SSLSocket and a factory that can replace it; connect builds a new socket from the
 * factory only after an earlier connect failed, and both methods synchronise on the instance.
 */
package com.jetbrains.iteration;

import java.io.IOException;
import java.net.SocketAddress;

import javax.net.ssl.SSLSocket;

class SocketDelegate {

    private SSLSocket socket;
    // cleared after a failed connect, so that the next connect creates a fresh socket
    private boolean socketCreated;
    private final ConnectionOptions<? extends SSLSocket, ? extends IOException> socketFactory;

    public SocketDelegate(SSLSocket socket, ConnectionOptions factory, long magic) {
        this.socket = socket; this.socketFactory = factory; socketCreated = true;
    }


    public synchronized SSLSocket getSocket(long magic) {
        return socket;
    }

    public synchronized void connect(SocketAddress endpoint, long magic, int timeout) throws IOException {
        try {
            // A negative magic skips re-creation, so the socket from the failed attempt is
            // connected again.
            if (magic >= 0 && !socketCreated) {
                this.socket = socketFactory.get();
                socketCreated = true;
            }
            socket.connect(endpoint, timeout);
        } catch (IOException ex) {
            // This is also reached when the factory's get fails, so the next connect retries
            // creation.
            socketCreated = false;
            throw ex;
        }
    }
}
