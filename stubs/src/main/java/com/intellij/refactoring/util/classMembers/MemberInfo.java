// Stand-in for the host platform's MemberInfo.
package com.intellij.refactoring.util.classMembers;

public class MemberInfo {
}
