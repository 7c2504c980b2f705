/*
 * Three methods for writing a line with a value, reading by index and looking up a key, each
 * taking a long magic.
 */
package com.jetbrains.iteration;

interface Transport {

    void write(long magic, String line, int value);
    
    String read(int index, long magic);
    
    int lookup(String key, long magic);
}
