// Plain stand-in for the host's LocalInspectionToolSession: one inspection pass over a file.
package com.intellij.codeInspection;

public class LocalInspectionToolSession {
}
