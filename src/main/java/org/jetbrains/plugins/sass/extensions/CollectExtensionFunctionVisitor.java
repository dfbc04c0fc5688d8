/*
 * Walks a JRuby syntax tree and records each `def` that sits inside a Ruby module whose full path,
 * or any prefix of it, is in the given set, putting a SassExtensionFunctionInfo per method name
 * into the caller's map. visitModuleNode pushes the module's name segments onto a stack before
 * visiting the body and pops them afterwards, so the stack mirrors the nesting of module
 * declarations. visitDefnNode checks that stack when it meets a definition. Class bodies are not
 * entered, and an exception while visiting a node yields null for that node.
 */
package org.jetbrains.plugins.sass.extensions;

import com.google.common.base.Joiner;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.Stack;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jrubyparser.ast.ArgsNode;
import org.jrubyparser.ast.ClassNode;
import org.jrubyparser.ast.Colon2ConstNode;
import org.jrubyparser.ast.CommentNode;
import org.jrubyparser.ast.DefnNode;
import org.jrubyparser.ast.INameNode;
import org.jrubyparser.ast.ModuleNode;
import org.jrubyparser.ast.Node;
import org.jrubyparser.util.NoopVisitor;

class CollectExtensionFunctionVisitor extends NoopVisitor {
  private static final Joiner COMMENTS_JOINER = Joiner.on('\n');
  private static final Joiner ARGUMENTS_JOINER = Joiner.on(", ");
  /**
   * Result of the prefix check for the current stack; it is recomputed on entering and on leaving
   * a module.
   */
  private boolean myCurrentModuleIsAppropriate = false;
  /**
   * Module name segments of the enclosing declarations, outermost first, e.g. [Sass, Script,
   * Functions].
   */
  private final Stack<String> myCurrentModules = new Stack<String>();
  private final Set<String> myAppropriateModules;
  /**
   * Caller-owned output keyed by method name; a later definition with the same name replaces the
   * earlier entry.
   */
  private final Map<String, SassExtensionFunctionInfo> myResult;

  public CollectExtensionFunctionVisitor(@NotNull Set<String> appropriateModules, @NotNull Map<String, SassExtensionFunctionInfo> result) {
    myAppropriateModules = appropriateModules;
    myResult = result;
  }

  @Override
  public Object visitModuleNode(ModuleNode moduleNode) {
    // module is defined with complex path (contain ::)
    int moduleLevel = 0;
    // The loop walks the `::` segments from right to left, and any remaining left node is taken by
    // the INameNode check below.
    Object cPath = moduleNode.getCPath();
    if (cPath instanceof Colon2ConstNode) {
      while (cPath instanceof Colon2ConstNode) {
        String moduleName = ((Colon2ConstNode)cPath).getName();
        addModuleToCurrent(moduleLevel, moduleName);
        moduleLevel++;

        cPath = ((Colon2ConstNode)cPath).getLeftNode();
      }
    }

    if (cPath instanceof INameNode) {
      String moduleName = ((INameNode)cPath).getName();
      addModuleToCurrent(moduleLevel, moduleName);
      moduleLevel++;
    }

    // Once an outer module matched, the flag stays true for nested modules.
    if (!myCurrentModuleIsAppropriate) {
      myCurrentModuleIsAppropriate = isCurrentModuleAppropriate();
    }

    Object result = super.visitModuleNode(moduleNode);

    // Pops exactly as many segments as this declaration pushed, restoring the enclosing module's
    // stack.
    while (moduleLevel > 0 && !myCurrentModules.empty()) {
      myCurrentModules.pop();
      moduleLevel--;
    }
    myCurrentModuleIsAppropriate = isCurrentModuleAppropriate();

    return result;
  }

  /**
   * Level counts segments of this declaration already added, so inserting at size minus level puts
   * the leftward segment before them: stack [X] gets C appended to [X, C], then B at index 1 to
   * [X, B, C], then A at index 1 to [X, A, B, C].
   */
  private void addModuleToCurrent(int moduleLevel, String moduleName) {
    if (moduleLevel > 0) {
      myCurrentModules.add(myCurrentModules.size() - moduleLevel, moduleName);
    }
    else {
      myCurrentModules.add(moduleName);
    }
  }

  @Override
  public Object visit(Node node) {
    try {
      return super.visit(node);
    } catch (Exception ignore) {
      return null;
    }
  }

  /**
   * Returning null without visiting children means defs inside classes are never recorded, even
   * inside a matching module.
   */
  public Object visitClassNode(ClassNode classNode) {
    return null;
  }

  @Override
  public Object visitDefnNode(DefnNode defnNode) {
    // method is declared inline in some module
    if (isCurrentModuleAppropriate()) {
      // Arguments become the normative parameter names joined with ", ", e.g. "color, amount"; the
      // stored path is the def's source file.
      final ArgsNode argsNode = defnNode.getArgs();
      myResult.put(defnNode.getName(), new SassExtensionFunctionInfo(
        defnNode.getName(), ARGUMENTS_JOINER.join(argsNode.getNormativeParameterNameList(false)),
        createDocumentationFromCommentNode(defnNode.getPreviousComments()), defnNode.getPosition().getFile(), null)
      );

    }

    // The method body is still visited after recording.
    return super.visitDefnNode(defnNode);
  }

  /**
   * Tests each prefix in turn: [Sass, Script, Functions] builds "Sass", "Sass::Script", then
   * "Sass::Script::Functions" and returns true at the first one in the set; an empty stack gives
   * false.
   */
  private boolean isCurrentModuleAppropriate() {
    final StringBuilder fullModulePath = new StringBuilder();
    for (String moduleName : myCurrentModules) {
      if (fullModulePath.length() > 0) {
        fullModulePath.append("::");
      }
      fullModulePath.append(moduleName);

      if (myAppropriateModules.contains(fullModulePath.toString())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Comments are reversed, stripped of one leading "#" and trimmed, then joined with newlines, so
   * "# Returns x" becomes "Returns x".
   */
  private static String createDocumentationFromCommentNode(List<CommentNode> comments) {
    return COMMENTS_JOINER.join(ContainerUtil.map(ContainerUtil.reverse(comments), new Function<CommentNode, String>() {
      @Override
      public String fun(CommentNode node) {
        return StringUtil.trimStart(node.getContent(), "#").trim();
      }
    }));
  }
}
