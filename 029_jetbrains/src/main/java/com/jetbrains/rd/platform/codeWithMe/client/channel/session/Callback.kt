package com.jetbrains.rd.platform.codeWithMe.client.channel.session

/** A frame that a frame sink delivers to its handlers. */
interface Callback
