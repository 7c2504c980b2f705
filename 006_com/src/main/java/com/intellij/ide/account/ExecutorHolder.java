package com.intellij.ide.account;

import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
final class ExecutorHolder {
    @NotNull
    static final ExecutorService executor;

    static {
        char[] data = "".toCharArray();
        
        // Decodes the pool name in place; the first character is always read.
        int chunkSize = 3;
        int c = 0;
        do {
            data[c] ^= chunkSize ^ (switch (c % 7) {
                case 0 -> 2;
                case 1 -> 61;
                case 2 -> 14;
                case 3 -> 116;
                case 4 -> 57;
                case 5 -> 75;
                default -> 90;
            });
            c ++;
        } while (c < data.length);

        executor = AppExecutorUtil.createBoundedApplicationPoolExecutor(new String(data).intern(), 1);
    }
}
