// Stand-in for the host framework's XML parser: reads a stream into XElem trees (elements,
// attributes and the texts that are not blank).
package javax.baja.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XParser {
  private final InputStream in;

  private XParser(InputStream in) { this.in = in; }

  public static XParser make(InputStream in) { return new XParser(in); }

  /** The root element. */
  public XElem parse() throws Exception { return parse(false); }

  /** The root element; the flag closes the stream afterwards. */
  public XElem parse(boolean close) throws Exception {
    try {
      return convert(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
    }
    finally {
      if (close) in.close();
    }
  }

  private static XElem convert(Element e) {
    XElem x = new XElem(e.getTagName());
    NamedNodeMap a = e.getAttributes();
    for (int i = 0; i < a.getLength(); i++) x.addAttr(a.item(i).getNodeName(), a.item(i).getNodeValue());
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) x.addContent(convert((Element)n));
      else if (n.getNodeType() == Node.TEXT_NODE && !n.getNodeValue().trim().isEmpty()) x.addText(n.getNodeValue().trim());
    }
    return x;
  }
}
