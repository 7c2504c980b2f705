package com.jetbrains.rd.platform.codeWithMe.diagnostics

// A class that the tree knows only as the category of its logger: no file calls anything else on it.

class FileTransmissionHandler private constructor()
