/*
 * Keeps a file-based index from function name to function info over .rb files. Each accepted file
 * is parsed as Ruby 2.0 with comments gathered, and a visitor walks the tree. It collects the
 * functions found in the Ruby modules that SassExtension reports into a map keyed by name. Values
 * are written and read through SassExtensionFunctionExternalizer.
 */
package org.jetbrains.plugins.sass.extensions;

import com.intellij.util.indexing.DataIndexer;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.ID;
import com.intellij.util.io.DataExternalizer;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jrubyparser.CompatVersion;
import org.jrubyparser.Parser;
import org.jrubyparser.ast.Node;
import org.jrubyparser.parser.ParserConfiguration;

/**
 * Indexes the Sass functions defined in Ruby files by name.
 */
public class SassRubyFunctionsIndex extends FileBasedIndexExtension<String, SassExtensionFunctionInfo> {
  /**
   * The ID that readers such as SassRubyIntegrationHelper query; a different string would name a
   * separate index.
   */
  public static final ID<String, SassExtensionFunctionInfo> NAME = ID.create("sass.ruby.functions");

  @NotNull
  @Override
  public ID<String, SassExtensionFunctionInfo> getName() {
    return NAME;
  }

  @NotNull
  @Override
  public DataIndexer<String, SassExtensionFunctionInfo, FileContent> getIndexer() {
    return new DataIndexer<String, SassExtensionFunctionInfo, FileContent>() {
      @Override
      public Map<String, SassExtensionFunctionInfo> map(FileContent content) {
        // A fresh map for each file; a later put under the same name replaces the earlier entry.
        final Map<String, SassExtensionFunctionInfo> result = new HashMap<String, SassExtensionFunctionInfo>();
        final ParserConfiguration configuration = new ParserConfiguration(0, CompatVersion.RUBY2_0);
        configuration.setSyntax(ParserConfiguration.SyntaxGathering.COMMENTS);
        try {
          // The whole file text is parsed, and the file path is handed to the parser together with
          // it.
          final Node root = new Parser().parse(content.getFile().getPath(), new StringReader(content.getContentAsText().toString()), configuration);
          root.accept(new CollectExtensionFunctionVisitor(SassExtension.getAppropriateRubyModules(), result));
        }
        catch (RuntimeException ignored) {
          // a file Ruby cannot parse defines nothing
        }
        // If parsing throws, the map is empty; if the visitor throws, the entries added before the
        // failure are kept.
        return result;
      }
    };
  }

  @NotNull
  @Override
  public DataExternalizer<SassExtensionFunctionInfo> getValueExternalizer() {
    return new SassExtensionFunctionExternalizer();
  }

  @NotNull
  @Override
  public FileBasedIndex.InputFilter getInputFilter() {
    return new FileBasedIndex.InputFilter() {
      @Override
      public boolean acceptInput(com.intellij.openapi.vfs.VirtualFile file) {
        // Only the extension is checked, and case-sensitively, so "file.rb" is indexed but
        // "file.RB" is not.
        return "rb".equals(file.getExtension());
      }
    };
  }
}
