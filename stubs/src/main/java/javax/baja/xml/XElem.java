// Stand-in for the host framework's XML element: a name, attributes in order and its content in
// order (child elements and texts).
package javax.baja.xml;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class XElem {
  private String name;
  private final List<String[]> attrs = new ArrayList<>();
  private final List<Object> content = new ArrayList<>();

  public XElem() { this(""); }
  public XElem(String name) { this.name = name; }

  public String name() { return name; }
  public void setName(String name) { this.name = name; }

  /** The child elements. */
  public XElem[] elems() {
    List<XElem> l = new ArrayList<>();
    for (Object o : content) if (o instanceof XElem) l.add((XElem)o);
    return l.toArray(new XElem[0]);
  }

  /** The child elements of the name. */
  public XElem[] elems(String name) {
    List<XElem> l = new ArrayList<>();
    for (XElem e : elems()) if (e.name.equals(name)) l.add(e);
    return l.toArray(new XElem[0]);
  }

  /** The first child element of the name, or null. */
  public XElem elem(String name) {
    XElem[] e = elems(name);
    return e.length == 0 ? null : e[0];
  }

  public void addContent(XElem child) { content.add(child); }
  public void addText(String text) { content.add(new XText(text)); }
  public void removeContent(int index) { content.remove(index); }
  public void replaceContent(int index, XText text) { content.set(index, text); }
  public void clearContent() { content.clear(); }

  /** The first text of the content, or null. */
  public XText text() {
    for (Object o : content) if (o instanceof XText) return (XText)o;
    return null;
  }

  /** The index of the attribute of that name, or -1. */
  public int attrIndex(String attr) {
    for (int i = 0; i < attrs.size(); i++) if (attrs.get(i)[0].equals(attr)) return i;
    return -1;
  }

  public String attrValue(int index) { return attrs.get(index)[1]; }
  public void removeAttr(int index) { attrs.remove(index); }
  public XElem addAttr(String attr, String value) { attrs.add(new String[] { attr, value }); return this; }

  /** The value of the attribute, or null. */
  public String get(String attr) {
    int i = attrIndex(attr);
    return i < 0 ? null : attrValue(i);
  }

  /** Sets the attribute's value (adds it when missing). */
  public void setAttr(String attr, String value) {
    int i = attrIndex(attr);
    if (i < 0) addAttr(attr, value); else attrs.get(i)[1] = value;
  }

  /** A deep copy. */
  public XElem copy() {
    XElem c = new XElem(name);
    for (String[] a : attrs) c.addAttr(a[0], a[1]);
    for (Object o : content) c.content.add(o instanceof XElem ? ((XElem)o).copy() : o);
    return c;
  }

  public void write(File file) throws IOException {
    try (Writer w = new FileWriter(file)) {
      w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      write(w, "");
    }
  }

  /** Writes the document of this element. */
  public void write(XWriter w) throws IOException {
    w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    write(w, "");
  }

  private void write(Writer w, String indent) throws IOException {
    w.write(indent + "<" + name);
    for (String[] a : attrs) w.write(" " + a[0] + "=\"" + escape(a[1]).replace("\"", "&quot;") + "\"");
    if (content.isEmpty()) {
      w.write("/>\n");
      return;
    }
    if (elems().length == 0) {
      w.write(">");
      for (Object o : content) w.write(escape(o.toString()));
      w.write("</" + name + ">\n");
      return;
    }
    w.write(">\n");
    for (Object o : content) {
      if (o instanceof XElem) ((XElem)o).write(w, indent + "  ");
      else w.write(indent + "  " + escape(o.toString()) + "\n");
    }
    w.write(indent + "</" + name + ">\n");
  }

  private static String escape(String s) { return s.replace("&", "&amp;").replace("<", "&lt;"); }
}
