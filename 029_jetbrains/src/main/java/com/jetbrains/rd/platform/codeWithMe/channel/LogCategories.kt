package com.jetbrains.rd.platform.codeWithMe.channel

// Classes that the tree knows only as the categories of its loggers: no file calls anything else on them.

class BufferedChannel private constructor()

/**
 * Like BufferedChannel, its private constructor keeps it from being instantiated.
 */
class ChannelTransport private constructor()
