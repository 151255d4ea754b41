// Stand-in for the host framework's manager column: how a column shows a row (a component or a
// learned object), makes an editor for edit rows and saves a cell into the row's target. Flags:
// EDITABLE (the edit dialog has an editor for it), UNSEEN (not shown in the table). getName()
// names the column for the console (the property name, or name/type/path/toString; by default
// the display name, or the class's name when that is empty). load gives an edit row's first cell.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public abstract class MgrColumn {
  public static final int EDITABLE = 1;
  public static final int UNSEEN = 2;

  private final String displayName;
  private final int flags;
  private BAbstractManager manager;

  protected MgrColumn(String displayName) { this(displayName, 0); }

  protected MgrColumn(String displayName, int flags) {
    this.displayName = displayName == null ? "" : displayName;
    this.flags = flags;
  }

  public String getDisplayName() { return displayName; }
  /** The manager whose model or learn holds the column. */
  public BAbstractManager getManager() { return manager; }
  void setManager(BAbstractManager manager) { this.manager = manager; }
  public String getName() { return displayName.isEmpty() ? getClass().getSimpleName() : displayName; }
  public int getFlags() { return flags; }
  public boolean isEditable() { return (flags & EDITABLE) != 0; }
  public boolean isUnseen() { return (flags & UNSEEN) != 0; }

  /** The value the column shows for the row. */
  public abstract Object get(Object row);

  /** The text of the column's value for the row. */
  public String toDisplayString(Object row) { return toDisplayString(row, get(row), null); }

  /** The text of the value: a complex value as its properties. */
  public String toDisplayString(Object row, Object v, Context cx) {
    if (!(v instanceof BComplex)) return v == null ? "" : v.toString();
    BComplex c = (BComplex)v;
    StringBuilder sb = new StringBuilder("{");
    for (Property p : c.getPropertiesArray()) sb.append(sb.length() > 1 ? ", " : "").append(p.getName()).append('=').append(c.get(p));
    return sb.append('}').toString();
  }

  public BComplex getRowBase(Object row) { return (BComplex)row; }
  public BComplex getTargetBase(MgrEditRow row) { return row.getTarget(); }

  /** The first cell of the edit row: the column's value of the row's target. */
  public BValue load(MgrEditRow row) throws Exception {
    Object v = get(row.getTarget());
    return v instanceof BValue ? copy((BValue)v) : null;
  }

  /** Writes the cell into the row's target; the base column saves nothing. */
  public void save(MgrEditRow row, BValue value, Context cx) throws Exception {}

  /** An editor for the rows' cell (the first row's value), or null when the column takes none. */
  public BWbEditor toEditor(MgrEditRow[] rows, int col, BWbEditor oldEditor) {
    if (!isEditable() || rows.length == 0 || rows[0].getCell(col) == null) return null;
    BValue cell = rows[0].getCell(col);
    BWbFieldEditor fe = BWbFieldEditor.makeFor(cell);
    fe.loadValue(cell instanceof BComplex ? cell.newCopy(true) : cell);
    return fe;
  }

  /** Gives every row the editor's value. */
  public void fromEditor(MgrEditRow[] rows, int col, BWbEditor editor) throws Exception {
    BValue v = (BValue)((BWbFieldEditor)editor).saveValue();
    for (MgrEditRow r : rows) r.setCell(col, v);
  }

  static BValue copy(BValue v) { return v instanceof BComplex ? v.newCopy(true) : v; }

  // ---------------------------------------------------------------- kinds of columns

  /** The component's name; saving renames a mounted target (a new row takes it as its name). */
  public static class Name extends MgrColumn {
    public Name() { super("Name", EDITABLE); }
    public Name(int flags) { super("Name", flags); }
    @Override public String getName() { return "name"; }
    @Override public Object get(Object row) { return row instanceof BComplex ? ((BComplex)row).getName() : null; }

    @Override
    public BWbEditor toEditor(MgrEditRow[] rows, int col, BWbEditor oldEditor) {
      if (rows.length != 1) return null;
      BWbFieldEditor fe = BWbFieldEditor.makeFor(BString.DEFAULT);
      fe.loadValue(BString.make(rows[0].getName()));
      return fe;
    }

    @Override
    public void fromEditor(MgrEditRow[] rows, int col, BWbEditor editor) throws Exception {
      rows[0].setName(((BString)((BWbFieldEditor)editor).saveValue()).getString());
    }

    @Override
    public void save(MgrEditRow row, BValue value, Context cx) {
      BComponent t = row.getTarget();
      if (t.getParent() != null && !row.getName().equals(t.getName())) ((BComponent)t.getParent()).rename(t.getPropertyInParent(), row.getName());
    }
  }

  /** The component's type; a new row of several types takes one of them. */
  public static class Type extends MgrColumn {
    public Type() { this(EDITABLE); }
    public Type(int flags) { super("Type", flags); }
    @Override public String getName() { return "type"; }
    @Override public Object get(Object row) { return row instanceof BObject ? ((BObject)row).getType().getTypeName() : null; }

    /** For new rows only: the types (by display name) that all the rows may take. */
    @Override
    public BWbEditor toEditor(MgrEditRow[] rows, int col, BWbEditor oldEditor) {
      if (!isEditable() || rows.length == 0) return null;
      List<String> names = null;
      for (MgrEditRow r : rows) {
        if (!r.isAdded()) return null;
        List<String> own = new ArrayList<>();
        for (MgrTypeInfo t : r.getTypes()) own.add(t.getDisplayName());
        if (names == null) names = own;
        else names.retainAll(own);
      }
      return names.size() < 2 ? null : new TypeEditor(names, rows[0].getType().getDisplayName());
    }

    /**
     * Each row takes its type of the chosen display name; an editor of an enum (a subclass's)
     * chooses by the enum's ordinal among the types all rows may take.
     */
    @Override
    public void fromEditor(MgrEditRow[] rows, int col, BWbEditor editor) throws Exception {
      if (!(editor instanceof TypeEditor)) {
        MgrTypeInfo type = MgrEdit.getTypeIntersection(rows)[((javax.baja.sys.BEnum)((BWbFieldEditor)editor).saveValue()).getOrdinal()];
        for (MgrEditRow r : rows) if (r.getType() != type) r.setType(type);
        return;
      }
      String chosen = ((TypeEditor)editor).getChosen();
      for (MgrEditRow r : rows)
        for (MgrTypeInfo t : r.getTypes())
          if (t.getDisplayName().equals(chosen) && r.getType() != t) r.setType(t);
    }
  }

  /** The editor of the rows' type: the user enters the display name of one of the types. */
  public static class TypeEditor extends BWbFieldEditor {
    public static final javax.baja.sys.Type TYPE = Sys.loadType(TypeEditor.class);
    private final List<String> names;
    private String chosen;

    public TypeEditor() { this(new ArrayList<>(), null); }

    TypeEditor(List<String> names, String chosen) {
      this.names = names;
      this.chosen = chosen;
    }

    public String getChosen() { return chosen; }

    @Override
    public void enter(String text) {
      if (!names.contains(text)) throw new IllegalArgumentException("no type " + text + " in " + names);
      chosen = text;
      setModified();
    }

    @Override
    public String describe() { return names + " chosen " + chosen + (isModified() ? " (modified)" : ""); }

    @Override public javax.baja.sys.Type getType() { return TYPE; }
  }

  /** A property of the row's component. */
  public static class Prop extends PropPath {
    protected Property prop;

    public Prop(Property prop) { this(prop, 0); }
    public Prop(Property prop, int flags) { super(new Property[] { prop }, flags); this.prop = prop; }
  }

  /** A property reached from the row's component through the properties of the path. */
  public static class PropPath extends MgrColumn {
    protected Property[] props;

    public PropPath(Property[] props, int flags) { this(props[props.length - 1].getDefaultDisplayName(null), props, flags); }

    public PropPath(String displayName, Property[] props, int flags) {
      super(displayName, flags);
      this.props = props;
    }

    @Override public String getName() { return props[props.length - 1].getName(); }

    @Override
    public Object get(Object row) {
      BComplex c = getRowBase(row);
      for (int i = 0; i < props.length - 1 && c != null; i++) {
        BValue v = c.get(props[i].getName());
        c = v instanceof BComplex ? (BComplex)v : null;
      }
      return c == null ? null : c.get(props[props.length - 1].getName());
    }

    @Override
    public void save(MgrEditRow row, BValue value, Context cx) {
      BComplex c = getTargetBase(row);
      for (int i = 0; i < props.length - 1; i++) c = (BComplex)c.get(props[i].getName());
      c.set(props[props.length - 1].getName(), copy(value), cx);
    }
  }

  /** The component's slot path. */
  public static class Path extends MgrColumn {
    public Path(int flags) { super("Path", flags); }
    @Override public String getName() { return "path"; }
    @Override public Object get(Object row) { return row instanceof BComponent ? ((BComponent)row).getSlotPath() : null; }
  }

  /** The component's text. */
  public static class ToString extends MgrColumn {
    public ToString(String displayName, int flags) { super(displayName, flags); }
    @Override public String getName() { return "toString"; }
    @Override public Object get(Object row) { return row instanceof BObject ? ((BObject)row).toString(null) : null; }
  }
}
