package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

// The other message types whose serializers the *Serializers accessors hand out. Nothing in the plug-ins reads or
// writes their fields, so each is a serializable type with none.

@Serializable
class Access

/**
 * Like Access, each type here has no properties and encodes as an empty structure.
 */
@Serializable
class Client

@Serializable
class Handshake

@Serializable
class Item

@Serializable
class Message

@Serializable
class Model

@Serializable
class Notification

@Serializable
class Payload

@Serializable
class Project

@Serializable
class Request

@Serializable
class Result

@Serializable
class Session

@Serializable
class Token

@Serializable
class Update

@Serializable
class User

@Serializable
class Zone

