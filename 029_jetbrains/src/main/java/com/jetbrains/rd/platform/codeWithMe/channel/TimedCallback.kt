/*
 * Pairs a callback with the milliseconds to wait before delivering it.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import com.jetbrains.rd.platform.codeWithMe.client.channel.session.Callback

internal class TimedCallback(val callback: Callback, val timeoutMillis: Long)
