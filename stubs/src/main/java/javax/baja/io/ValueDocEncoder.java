// Stand-in for the host framework's value document encoder: writes a value tree as XML. A complex
// value is an element <p> with its class (t) and one child element per property (n = name), a
// simple one carries its text form (v); dynamic properties are marked (d="1").
package javax.baja.io;

import java.io.File;
import java.io.IOException;

import javax.baja.sys.BComplex;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ValueDocEncoder implements AutoCloseable {
  private final File file;
  private Document doc;

  public ValueDocEncoder(File file) { this.file = file; }

  public void encodeDocument(BValue value) throws Exception {
    doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = doc.createElement("bajaObjectGraph");
    root.setAttribute("version", "1.0");
    doc.appendChild(root);
    root.appendChild(encode(null, value, false));
  }

  private Element encode(String name, BValue v, boolean dynamic) {
    Element e = doc.createElement("p");
    if (name != null) e.setAttribute("n", name);
    if (dynamic) e.setAttribute("d", "1");
    e.setAttribute("t", v.getClass().getName());
    if (v instanceof BSimple) e.setAttribute("v", ((BSimple)v).encodeToString());
    if (v instanceof BComplex) {
      BComplex c = (BComplex)v;
      for (Property p : c.getPropertiesArray()) if (c.get(p) != null) e.appendChild(encode(p.getName(), c.get(p), p.isDynamic()));
    }
    return e;
  }

  public void flush() throws Exception {
    if (doc == null) return;
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.transform(new DOMSource(doc), new StreamResult(file));
  }

  @Override public void close() throws IOException {}
}
