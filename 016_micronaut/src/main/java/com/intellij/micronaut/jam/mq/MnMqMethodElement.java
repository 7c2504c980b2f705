package com.intellij.micronaut.jam.mq;

import com.intellij.jam.JamElement;
import com.intellij.microservices.mq.MQDestinationAnchor;
import com.intellij.semantic.SemKey;

import java.util.List;

/**
 * A messaging annotation of a method: the destinations it names, and whether the method receives from them (or sends
 * to them).
 */
public interface MnMqMethodElement extends JamElement {
  /**
   * The parent of the messaging element keys; one lookup by it finds any subkey's element.
   */
  SemKey<MnMqMethodElement> MN_MQ_METHOD_ELEMENT_SEM_KEY = SemKey.createKey("MnMqMethodElement");

  List<MQDestinationAnchor> getDestinations();

  boolean isListener();

  boolean isValid();
}
