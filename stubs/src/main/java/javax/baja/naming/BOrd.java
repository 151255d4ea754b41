// Stand-in for the host framework's ord: a text that names an object. The schemes resolved here
// are the ones the project uses: "station:" (the running station's root), "slot:" (a slot path,
// absolute or relative to the base), "h:" (a component handle), "bql:" (a query "select ... from
// module:Name", answered with a table of the components of that type below the base, found by
// walking the tree), "file:" (a directory or file below the home directory, see BFileSystem) and "local:"
// (ignored); parts are joined with '|'.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOrd extends BSimple {
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private final String text;

  private BOrd(String text) { this.text = text; }

  public static BOrd make(String s) { return s == null || s.isEmpty() || s.equals("null") ? NULL : new BOrd(s); }
  public static BOrd make(OrdQuery query) { return make(query.toString()); }
  public static BOrd make(BOrd base, String child) { return make(base.isNull() ? child : base.text + "|" + child); }

  public boolean isNull() { return this == NULL; }

  public BObject get() { return get(null); }

  /** Resolves the ord from the base object into its target. */
  public OrdTarget resolve(BObject base) { return new OrdTarget(get(base)); }
  public OrdTarget resolve() { return resolve(null); }

  /** Resolves the ord from the base object; throws UnresolvedException when nothing is found. */
  public BObject get(BObject base) {
    if (isNull()) throw new NullOrdException(text);
    BObject cur = base;
    for (String part : text.split("\\|")) {
      part = part.trim();
      int colon = part.indexOf(':');
      if (colon < 0) throw new UnresolvedException(text);
      String scheme = part.substring(0, colon), body = part.substring(colon + 1);
      switch (scheme) {
        case "local":
          break;
        case "station":
          cur = Sys.getStation();
          break;
        case "h":
          cur = station(cur).getComponentSpace().findByHandle(Integer.parseInt(body, 16));
          break;
        case "slot":
          cur = walk(body.startsWith("/") ? station(cur) : cur, body);
          break;
        case "bql":
          cur = query(cur == null ? station(null) : cur, body);
          break;
        case "file":
          java.io.File local = javax.baja.file.BFileSystem.INSTANCE.pathToLocalFile(new javax.baja.file.FilePath(body));
          cur = local.isDirectory() ? new javax.baja.file.BDirectory(new javax.baja.file.FilePath(body))
            : local.isFile() ? new javax.baja.file.BDataFile(local) : null;
          break;
        default:
          throw new UnresolvedException("scheme " + scheme + " in " + text);
      }
      if (cur == null) throw new UnresolvedException(text);
    }
    return cur;
  }

  private static BComponent station(BObject base) {
    if (base instanceof BComponent && ((BComponent)base).isMounted())
      return (BComponent)((BComponent)base).getComponentSpace().getRootComponent();
    if (Sys.getStation() == null) throw new UnresolvedException("no station");
    return Sys.getStation();
  }

  private static BObject walk(BObject from, String path) {
    BObject cur = from;
    for (String name : new SlotPath(path).getNames()) {
      if (name.isEmpty() || name.equals(".")) continue;
      if (!(cur instanceof BComplex)) return null;
      BComplex c = (BComplex)cur;
      BValue next = name.equals("..") ? c.getParent() : c.get(name);
      if (next == null) return null;
      cur = next;
    }
    return cur;
  }

  private static BObject query(BObject base, String body) {
    Matcher m = Pattern.compile("(?i)^\\s*select\\b.*?\\bfrom\\s+(\\S+)").matcher(body);
    if (!m.find() || !(base instanceof BComponent)) throw new UnresolvedException("bql:" + body);
    List<BObject> rows = new ArrayList<>();
    collect((BComponent)base, Sys.getType(m.group(1)), rows);
    return new Table(rows);
  }

  private static void collect(BComponent c, Type type, List<BObject> rows) {
    for (BComponent child : c.getChildComponents()) {
      if (child.getType().is(type)) rows.add(child);
      collect(child, type, rows);
    }
  }

  /** The rows of a query: one column, the component found. */
  private static final class Table extends javax.baja.query.BQueryResult {
    private final List<BObject> rows;

    Table(List<BObject> rows) { this.rows = rows; }

    @Override
    public ColumnList getColumns() {
      return new ColumnList() {
        @Override public Column get(int i) { return () -> "component"; }
        @Override public int size() { return 1; }
      };
    }

    @Override
    public TableCursor<BObject> cursor() {
      return new TableCursor<BObject>() {
        private int at = -1;
        @Override public boolean next() { return ++at < rows.size(); }
        @Override public BObject get() { return rows.get(at); }
        @Override public BIObject cell(Column column) { return get(); }
      };
    }
  }

  @Override public Type getType() { return TYPE; }
  @Override public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).text.equals(text); }
  @Override public int hashCode() { return text.hashCode(); }
  @Override public String toString() { return text; }
  @Override public BObject decodeFromString(String s) { return make(s); }
}
