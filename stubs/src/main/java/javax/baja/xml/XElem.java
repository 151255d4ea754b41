// Stand-in for the host framework's XML element: a name, attributes in order and child elements.
package javax.baja.xml;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class XElem {
  private final String name;
  private final List<String[]> attrs = new ArrayList<>();
  private final List<XElem> elems = new ArrayList<>();

  public XElem(String name) { this.name = name; }

  public String name() { return name; }
  public XElem[] elems() { return elems.toArray(new XElem[0]); }
  public void addContent(XElem child) { elems.add(child); }

  /** The index of the attribute of that name, or -1. */
  public int attrIndex(String attr) {
    for (int i = 0; i < attrs.size(); i++) if (attrs.get(i)[0].equals(attr)) return i;
    return -1;
  }

  public String attrValue(int index) { return attrs.get(index)[1]; }
  public void removeAttr(int index) { attrs.remove(index); }
  public XElem addAttr(String attr, String value) { attrs.add(new String[] { attr, value }); return this; }

  public void write(File file) throws IOException {
    try (Writer w = new FileWriter(file)) {
      w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      write(w, "");
    }
  }

  private void write(Writer w, String indent) throws IOException {
    w.write(indent + "<" + name);
    for (String[] a : attrs) w.write(" " + a[0] + "=\"" + a[1].replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\"");
    if (elems.isEmpty()) {
      w.write("/>\n");
      return;
    }
    w.write(">\n");
    for (XElem e : elems) e.write(w, indent + "  ");
    w.write(indent + "</" + name + ">\n");
  }
}
