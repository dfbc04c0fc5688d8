// Plain stand-in for the host's PairedBraceMatcher.
package com.intellij.lang;

public interface PairedBraceMatcher {
  BracePair[] getPairs();
}
