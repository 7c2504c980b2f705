// Stand-in for the host's database plug-in: BasicSequence, a sequence with its start and increment.
package com.intellij.database.model.basic;

import com.intellij.database.model.DasObject;
import com.intellij.database.model.ObjectKind;

import java.math.BigInteger;

public interface BasicSequence extends DasObject {
  /** The increment and bounds of a sequence. */
  record SequenceIdentity(BigInteger increment) {
    public BigInteger getIncrement() { return increment; }
  }

  default BigInteger getStartValue() { return BigInteger.ONE; }

  default SequenceIdentity getSequenceIdentity() { return new SequenceIdentity(BigInteger.ONE); }

  @Override
  default ObjectKind getKind() { return ObjectKind.SEQUENCE; }
}
