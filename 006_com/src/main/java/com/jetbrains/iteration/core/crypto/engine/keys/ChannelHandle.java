package com.jetbrains.iteration.core.crypto.engine.keys;

/** The first half of the key pair that an RSA signature verifier creates by reflection. */
public class ChannelHandle {
}
