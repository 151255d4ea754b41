// Stand-in for the host framework's value document decoder: reads a value tree written by the
// encoder. Each complex value is a new instance of its class; a simple value is read from its
// text by the type's own decoding.
package javax.baja.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ValueDocDecoder implements AutoCloseable {
  private final InputStream in;

  public ValueDocDecoder(File file) throws IOException { this.in = new FileInputStream(file); }

  public BValue decodeDocument() throws Exception {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    Element top = firstChild(root);
    if (top == null) throw new IOException("empty value document");
    return decode(top, null);
  }

  private static Element firstChild(Element e) {
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) return (Element)n;
    return null;
  }

  private BValue decode(Element e, BValue current) throws Exception {
    // The "t" attribute is read here as a Java class name, as this stub's encoder writes it,
    // unlike the host framework's value documents, which name a type by its module and type name.
    Class<?> cls = Class.forName(e.getAttribute("t"));
    if (e.hasAttribute("v")) {
      BSimple proto = cls.isInstance(current) ? (BSimple)current : (BSimple)Sys.loadType(cls).getInstance();
      return (BValue)proto.decodeFromString(e.getAttribute("v"));
    }
    BComplex c = (BComplex)Sys.loadType(cls).getInstance();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element)) continue;
      Element pe = (Element)n;
      String name = pe.getAttribute("n");
      Property p = c.getProperty(name);
      BValue v = decode(pe, p == null ? null : c.get(p));
      if (p != null) c.set(p, v, Context.decoding);
      else if (c instanceof BComponent) ((BComponent)c).add(name, v, 0, null, Context.decoding);
    }
    return c;
  }

  @Override public void close() throws IOException { in.close(); }
}
