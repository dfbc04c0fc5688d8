/*
 * Name-keyed stub index of SCSS function declarations, the lookup that function references resolve
 * through. find gives the declarations indexed under one function name, limited to a scope.
 * findAllNames gives the whole set of names stored for a project. All three methods use the one
 * shared KEY.
 */
package org.jetbrains.plugins.scss.psi.stubs;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.stubs.StringStubIndexExtension;
import com.intellij.psi.stubs.StubIndex;
import com.intellij.psi.stubs.StubIndexKey;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclaration;

public class ScssFunctionsIndex extends StringStubIndexExtension<SassScssFunctionDeclaration> {
    /**
     * "Scss.function" is this index's id; every lookup below goes through this constant rather
     * than the string.
     */
    public static final StubIndexKey<String, SassScssFunctionDeclaration> KEY = StubIndexKey.createIndexKey("Scss.function");

    @NotNull
    public StubIndexKey<String, SassScssFunctionDeclaration> getKey() {
        return KEY;
    }

    public static Collection<SassScssFunctionDeclaration> find(String key, Project project, GlobalSearchScope scope) {
        return StubIndex.getElements(KEY, key, project, scope, SassScssFunctionDeclaration.class);
    }

    public static Collection<String> findAllNames(final Project project) {
        // The key listing is wrapped in a read action so it runs under the read lock from any
        // calling thread.
        return ApplicationManager.getApplication().runReadAction(new Computable<Collection<String>>() {
            public Collection<String> compute() {
                return StubIndex.getInstance().getAllKeys(KEY, project);
            }
        });
    }
}
