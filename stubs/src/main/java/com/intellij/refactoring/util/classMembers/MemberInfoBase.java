// Stand-in for the host platform's MemberInfoBase.
package com.intellij.refactoring.util.classMembers;

public interface MemberInfoBase<T> {
}
