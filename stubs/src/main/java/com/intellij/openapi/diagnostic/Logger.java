// Plain stand-in for the host's Logger: warnings go to standard error.
package com.intellij.openapi.diagnostic;

public class Logger {
  private final String myName;

  private Logger(String name) {
    myName = name;
  }

  public static Logger getInstance(Class<?> aClass) {
    return new Logger(aClass.getSimpleName());
  }

  public void warn(String message) {
    System.err.println("WARN " + myName + ": " + message);
  }
}
