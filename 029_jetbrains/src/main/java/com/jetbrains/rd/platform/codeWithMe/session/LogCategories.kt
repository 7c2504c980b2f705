package com.jetbrains.rd.platform.codeWithMe.session

// Classes that the tree knows only as the categories of its loggers: no file calls anything else on them.

class Transport private constructor()

class FrameSource private constructor()

/**
 * The private constructor means no instance is ever made; only the class object serves as a logger
 * category.
 */
class ServerLogHolder private constructor()
