// Plain stand-in for the host's ModuleServiceManager: module services registered in plugin.xml, one per module.
package com.intellij.openapi.module;

public class ModuleServiceManager {
  public static <T> T getService(Module module, Class<T> serviceClass) {
    return serviceClass.cast(((standin.ProjectImpl)module.getProject()).moduleService(serviceClass));
  }
}
