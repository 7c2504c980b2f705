package com.jetbrains.rd.platform.codeWithMe.network.turn

import kotlinx.coroutines.future.await
import org.ice4j.message.Message
import java.util.concurrent.CompletableFuture

/**
 * Suspends until the TURN server's response to a sent request arrives.
 */
internal suspend fun CompletableFuture<Message>.awaitResponse(): Message = await()
