/*
 * PSI root for an SCSS file: it passes the SCSS language to the shared Sass/SCSS file base and
 * reports the SCSS file type. It also tells callers that declarations end with a semicolon and
 * that the syntax is not indentation-based.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.SCSSFileType;
import org.jetbrains.plugins.scss.SCSSLanguage;

public class SCSSFileImpl extends SASSSCSSFile {
    private static final String SEMICOLON = ";";

    public SCSSFileImpl(FileViewProvider viewProvider) {
        super(viewProvider, SCSSLanguage.INSTANCE);
    }

    @Override
    @NotNull
    public FileType getFileType() {
        return SCSSFileType.SCSS;
    }

    @Override
    public String toString() {
        return "SCSS File:" + getName();
    }

    /**
     * The terminator is the one-character string ";" held in the SEMICOLON constant.
     */
    public String getDeclarationsTerminator() {
        return SEMICOLON;
    }

    public boolean isIndentBased() {
        return false;
    }
}
