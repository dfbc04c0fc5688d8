// Plain stand-in for the host's InsertionContext: where a chosen completion item was put.
package com.intellij.codeInsight.completion;

public class InsertionContext {
}
