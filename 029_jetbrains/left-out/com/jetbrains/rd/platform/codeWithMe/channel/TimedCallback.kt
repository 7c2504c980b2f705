package com.jetbrains.rd.platform.codeWithMe.channel

private class TimedCallback(val callback: Session.Callback, val timeoutMillis: Long)
