// Plain stand-in for the host's ProcessingContext.
package com.intellij.util;

public class ProcessingContext {
}
