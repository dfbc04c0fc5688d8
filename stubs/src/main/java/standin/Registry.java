// The stand-in host's registry: reads META-INF/plugin.xml from the class path and answers the extensions it declares.
package standin;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTFactory;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssFileType;
import com.intellij.psi.impl.source.tree.CompositeElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.swing.Icon;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads every META-INF/plugin.xml on the class path once, in the static initializer, into lists of
 * extensions keyed by namespace and tag name, plus a list of component elements, and hands these
 * and lazily made instances to the host's lookups. Extensions keep document order and no order
 * attribute is read, unlike the IntelliJ Platform, which sorts extensions by it.
 */
public final class Registry {
  /** One extension declared in plugin.xml: its attributes, and the instance made from its class. */
  public static final class Extension {
    public final String name;
    public final Map<String, String> attributes;
    public final Element element;
    private Object myInstance;

    Extension(String name, Map<String, String> attributes, Element element) {
      this.name = name;
      this.attributes = attributes;
      this.element = element;
    }

    public String get(String attribute) {
      return attributes.get(attribute);
    }

    public synchronized Object instance() {
      if (myInstance == null) {
        String className = implementationClass();
        if (className == null) return null;
        myInstance = newInstance(className);
      }
      return myInstance;
    }

    public String implementationClass() {
      for (String key : new String[]{"implementationClass", "implementation", "serviceImplementation", "implementation-class"}) {
        if (attributes.containsKey(key)) return attributes.get(key);
      }
      return null;
    }
  }

  private static final Map<String, List<Extension>> ourExtensions = new LinkedHashMap<>();
  private static final List<Element> ourComponents = new ArrayList<>();
  private static final FileType UNKNOWN = new FileType() {
    public String getName() { return "UNKNOWN"; }
    public String getDescription() { return "Unknown"; }
    public String getDefaultExtension() { return ""; }
    public Icon getIcon() { return null; }
  };

  static {
    try {
      Enumeration<URL> resources = Registry.class.getClassLoader().getResources("META-INF/plugin.xml");
      while (resources.hasMoreElements()) {
        try (InputStream in = resources.nextElement().openStream()) {
          load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
        }
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read plugin.xml", e);
    }
  }

  private Registry() {
  }

  private static void load(Document document) {
    Element root = document.getDocumentElement();
    for (Element section : children(root)) {
      switch (section.getTagName()) {
        case "extensions":
          String ns = section.hasAttribute("defaultExtensionNs") ? section.getAttribute("defaultExtensionNs") : "com.intellij";
          for (Element extension : children(section)) {
            String name = ns + "." + extension.getTagName();
            Map<String, String> attributes = new LinkedHashMap<>();
            NamedNodeMap map = extension.getAttributes();
            for (int i = 0; i < map.getLength(); i++) attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
            ourExtensions.computeIfAbsent(name, k -> new ArrayList<>()).add(new Extension(name, attributes, extension));
          }
          break;
        case "project-components":
        case "module-components":
        case "application-components":
          for (Element component : children(section)) ourComponents.add(component);
          break;
        default:
      }
    }
  }

  static List<Element> children(Element element) {
    List<Element> result = new ArrayList<>();
    NodeList nodes = element.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) result.add((Element)nodes.item(i));
    }
    return result;
  }

  /** An instance made by the class's constructor whose parameters the given arguments fill, each by its type. */
  public static Object newInstance(String className, Object... arguments) {
    try {
      for (java.lang.reflect.Constructor<?> constructor : Class.forName(className).getDeclaredConstructors()) {
        Class<?>[] types = constructor.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
          for (Object argument : arguments) {
            if (types[i].isInstance(argument)) values[i] = argument;
          }
          if (values[i] == null) break;
        }
        if (types.length == 0 || values[types.length - 1] != null) {
          constructor.setAccessible(true);
          return constructor.newInstance(values);
        }
      }
      throw new IllegalStateException("no constructor to call");
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot create " + className, e);
    }
  }

  public static List<Extension> extensions(String name) {
    return ourExtensions.getOrDefault(name, Collections.emptyList());
  }

  public static List<Element> components() {
    return ourComponents;
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> instances(String name) {
    List<T> result = new ArrayList<>();
    for (Extension extension : extensions(name)) result.add((T)extension.instance());
    return result;
  }

  /** Instances of a language-keyed extension registered for this language. */
  @SuppressWarnings("unchecked")
  public static <T> List<T> forLanguage(String name, Language language) {
    // Only extensions whose language attribute equals this language's ID are returned, unlike the
    // platform's LanguageExtension, which also falls back to the language's base languages.
    List<T> result = new ArrayList<>();
    if (language == null) return result;
    for (Extension extension : extensions(name)) {
      if (language.getID().equals(extension.get("language"))) result.add((T)extension.instance());
    }
    return result;
  }

  private static <T> T first(List<T> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  public static ParserDefinition parserDefinition(Language language) {
    return first(forLanguage("com.intellij.lang.parserDefinition", language));
  }

  public static ASTFactory astFactory(Language language) {
    return first(forLanguage("com.intellij.lang.ast.factory", language));
  }

  private static final Map<String, FileType> ourFileTypes = new HashMap<>();

  public static synchronized FileType fileTypeOf(VirtualFile file) {
    // Only the file extension picks a type here, so fileNames and patterns in a fileType
    // declaration are never read and content is never inspected, unlike the platform's file type
    // manager.
    String extension = file.getExtension();
    if (extension == null || file.isDirectory()) return UNKNOWN;
    if (ourFileTypes.isEmpty()) {
      ourFileTypes.put("css", CssFileType.INSTANCE);
      for (Extension fileType : extensions("com.intellij.fileType")) {
        try {
          Object type = Class.forName(fileType.implementationClass()).getField(fileType.get("fieldName")).get(null);
          for (String ext : fileType.get("extensions").split(";")) ourFileTypes.put(ext, (FileType)type);
        }
        catch (Exception e) {
          throw new IllegalStateException(e);
        }
      }
    }
    return ourFileTypes.getOrDefault(extension, UNKNOWN);
  }

  /** PSI for a composite node that is not its own PSI: made by the parser definition of its type's language, or of its file's. */
  public static PsiElement createPsi(CompositeElement node) {
    ParserDefinition definition = parserDefinition(node.getElementType().getLanguage());
    if (definition == null) {
      PsiFile file = node.getContainingPsiFile();
      definition = file != null ? parserDefinition(file.getLanguage()) : null;
    }
    PsiElement psi = definition != null ? definition.createElement(node) : null;
    return psi != null ? psi : new ASTWrapperPsiElement(node);
  }
}
