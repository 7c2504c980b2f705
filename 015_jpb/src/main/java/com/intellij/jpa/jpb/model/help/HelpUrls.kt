package com.intellij.jpa.jpb.model.help

/** The page of a help topic relative to the root of the IDE's help, as links in the plug-in's texts use it. */
fun helpUrlWithoutPrefix(topic: String): String = "$topic.html"
