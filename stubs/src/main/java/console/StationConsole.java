// The station console: the program's start. It does the host's part for the plug-in modules:
// creates an empty running station (with its Services and Drivers folders), reads commands from
// the file named on the command line (or from standard input) and prints what they give.
//
//   add PARENT TYPE NAME             creates a component (class name or module:Name) under PARENT
//   set PATH PROP VALUE              sets a property from its text form (a complex one: a type name)
//   link FROMPATH SLOT TOPATH SLOT   links a source slot to a target slot
//   invoke PATH ACTION [VALUE]       invokes an action, prints what it returns
//   show PATH                        prints the component, its properties and its children
//   tags PATH                        prints the component's tags and relations (tag dictionary service)
//   view PATH VIEWCLASS              opens a view, manager, tool or field editor on the component and
//                                    prints it (a notification handler handles the notification at PATH;
//                                    a menu agent makes the component's menu)
//   cmd NAME [WIDGET=TEXT ...]       the user enters each text into the open view's widget of that
//                                    name (or into the dialogs the command opens), invokes the view's
//                                    command NAME (label, class name or index) or presses its button
//                                    NAME (path or [text]), prints the view again; NAME may itself be
//                                    an entry (WIDGET=TEXT, e.g. a table cell's double-click)
//   hmi REQUEST                      the simulated HMI panel sends a request (iam, read, write, ...)
//   watch PATH                       prints each topic the component fires from then on
//   wait MS                          lets the station run
//   quit                             stops the station
package console;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.driver.BDriverContainer;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Relation;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.BNotification;
import javax.baja.util.BServiceContainer;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.util.BNotificationHandler;

import com.tridium.workbench.nav.BComponentMenuAgent;

public class StationConsole {
  private final BStation station = new BStation();
  private final PrintStream out;
  private final BWbShell shell;

  public StationConsole(PrintStream out) {
    this.out = out;
    shell = new BWbShell(out);
    MgrEdit.setConsole(out);
    station.add("Services", new BServiceContainer());
    station.add("Drivers", new BDriverContainer());
    BNotification.addListener(n -> out.println("notification " + n.getType() + " " + slots(n)));
    station.startStation();
  }

  public BStation getStation() { return station; }

  /** The workbench shell whose view the view and cmd commands work on. */
  public BWbShell getShell() { return shell; }

  public static void main(String[] args) throws IOException {
    System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
    java.util.logging.Logger.getLogger("").setLevel(java.util.logging.Level.WARNING);
    StationConsole console = new StationConsole(System.out);
    try (BufferedReader in = new BufferedReader(args.length > 0 ? new FileReader(args[0]) : new InputStreamReader(System.in))) {
      console.run(in);
    }
    System.exit(0);
  }

  /** Runs the commands until the input ends or quit; the station stops then. */
  public void run(BufferedReader in) throws IOException {
    for (String line; (line = in.readLine()) != null; ) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      out.println("> " + line);
      if (!execute(line)) break;
    }
    station.stopStation();
  }

  /** Runs one command; false for quit. */
  public boolean execute(String line) {
    String[] a = line.split("\\s+", 5);
    try {
      switch (a[0]) {
        case "add": add(a[1], a[2], a[3]); break;
        case "set": set(a[1], a[2], rest(line, 3)); break;
        case "link": link(a[1], a[2], a[3], a[4]); break;
        case "invoke": invoke(a[1], a[2], a.length > 3 ? rest(line, 3) : null); break;
        case "show": show(resolve(a[1]), "", a[1]); break;
        case "tags": tags(a[1]); break;
        case "view": view(a[1], a[2]); break;
        case "cmd": cmd(rest(line, 1)); break;
        case "hmi": hmi(rest(line, 1)); break;
        case "watch": watch(a[1]); break;
        case "wait": Thread.sleep(Long.parseLong(a[1])); break;
        case "quit": return false;
        default: out.println("unknown command " + a[0]);
      }
    }
    catch (Exception e) {
      out.println("error: " + e);
    }
    return true;
  }

  private static String rest(String line, int words) {
    String[] w = line.trim().split("\\s+", words + 1);
    return w.length > words ? w[words] : "";
  }

  public BObject resolve(String path) {
    if (path.equals("/")) return station;
    return BOrd.make("station:|slot:" + path).get();
  }

  private static Type typeOf(String typeName) throws ClassNotFoundException {
    return typeName.contains(":") ? Sys.getType(typeName) : Sys.loadType(Class.forName(typeName));
  }

  private void add(String parent, String typeName, String name) throws ClassNotFoundException {
    ((BComponent)resolve(parent)).add(name, (BValue)typeOf(typeName).getInstance());
    out.println("added " + ((BComponent)resolve(parent)).get(name));
  }

  private void set(String path, String prop, String text) throws IOException {
    BComplex target = (BComplex)resolve(path);
    Property p = target.getProperty(prop);
    if (p == null) throw new IllegalArgumentException("no property " + prop);
    target.set(p, parse(target.get(p), p.getType(), text));
    out.println(prop + " = " + target.get(p));
  }

  /**
   * The value of a text: a status value reads "value {status}", a simple its own encoding, any
   * other complex value is a new instance of the type the text names.
   */
  static BValue parse(BValue current, Type type, String text) throws IOException {
    if (current instanceof BStatusValue) {
      BStatusValue sv = (BStatusValue)current.newCopy();
      int brace = text.indexOf('{');
      String value = (brace < 0 ? text : text.substring(0, brace)).trim();
      if (!value.isEmpty()) sv.setValueValue(parse(sv.getValueValue(), null, value));
      if (brace >= 0) sv.setStatus((BStatus)BStatus.ok.decodeFromString(text.substring(brace)));
      return sv;
    }
    if (current instanceof BComplex) {
      try {
        return (BValue)typeOf(text.trim()).getInstance();
      }
      catch (ClassNotFoundException e) {
        throw new IOException("no type " + text, e);
      }
    }
    int colon = text.indexOf(':');
    if (current instanceof BEnum && colon > 0) {
      try {
        BSimple enumType = (BSimple)typeOf(text.substring(0, colon)).getInstance();
        return (BValue)enumType.decodeFromString(text.substring(colon + 1));
      }
      catch (ClassNotFoundException ignore) {
        // not an enum type: the whole text is the value
      }
    }
    BSimple proto = current instanceof BSimple ? (BSimple)current : type != null ? (BSimple)type.getInstance() : null;
    if (proto == null) throw new IOException("cannot read a value of " + type + " from text");
    return (BValue)proto.decodeFromString(text);
  }

  private void link(String from, String fromSlot, String to, String toSlot) {
    BComponent source = (BComponent)resolve(from), target = (BComponent)resolve(to);
    Slot s = source.getSlot(fromSlot), t = target.getSlot(toSlot);
    if (s == null || t == null) throw new IllegalArgumentException("no slot " + (s == null ? fromSlot : toSlot));
    if (s.isProperty() && t.isProperty() && !s.asProperty().getType().is(t.asProperty().getType()))
      throw new IllegalArgumentException(s.asProperty().getType() + " cannot be linked to " + t.asProperty().getType());
    target.add(null, new BLink(source.getHandleOrd(), fromSlot, toSlot, true));
    out.println("linked " + from + "." + fromSlot + " -> " + to + "." + toSlot);
  }

  private void invoke(String path, String actionName, String text) throws IOException {
    BComponent c = (BComponent)resolve(path);
    Action action = c.getAction(actionName);
    if (action == null) throw new IllegalArgumentException("no action " + actionName);
    BValue arg = text == null ? action.getParameterDefault()
      : parse(action.getParameterDefault(), action.getParameterType(), text);
    BValue r = c.invoke(action, arg, null);
    out.println(actionName + (r == null ? " invoked" : " returned " + r));
  }

  /** The tags and relations that the station's tag dictionary service gives the component. */
  private void tags(String path) {
    BComponent c = (BComponent)resolve(path);
    BTagDictionaryService service = (BTagDictionaryService)Sys.getService(BTagDictionaryService.TYPE);
    out.println("tags of " + path);
    for (Tag t : service.getTags(c)) out.println("  " + t);
    for (Relation r : service.getRelations(c)) out.println("  relation " + r);
  }

  /**
   * Opens the view (manager, tool, field editor) of the class on the component as the shell does:
   * makes it, loads the component and prints it. A notification handler instead handles the
   * notification at the path, in the shell.
   */
  private void view(String path, String className) throws Exception {
    BObject target = resolve(path);
    BObject o = typeOf(className).getInstance();
    if (o instanceof BNotificationHandler) {
      out.println("handling " + target.getType() + " with " + o.getType());
      ((BNotificationHandler)o).handle(shell, (BNotification)target, null);
      return;
    }
    if (o instanceof BComponentMenuAgent) o = ((BComponentMenuAgent)o).makeMenu(shell, target, null);
    shell.setActiveView((BWidget)o);
    try {
      if (o instanceof BWbEditor) ((BWbEditor)o).loadValue(target);
    }
    catch (RuntimeException e) {
      out.println("error: " + e);
    }
    shell.printView();
  }

  /**
   * Plays the user: enters the texts into the open view's widgets (those the view lacks are held
   * for the dialogs the command opens), invokes the command, waits for the jobs it started and
   * prints the view again.
   */
  private void cmd(String args) throws Exception {
    List<String> words = new ArrayList<>();
    Matcher m = Pattern.compile("[^\\s\"]*\"[^\"]*\"|\\S+").matcher(args);
    while (m.find()) words.add(m.group().replace("\"", ""));
    if (words.isEmpty()) throw new IllegalArgumentException("cmd NAME [WIDGET=TEXT ...]");
    Command[] commands = shell.getCommands();
    Command command = null;
    for (int i = 0; i < commands.length && command == null; i++) {
      String n = words.get(0);
      if (n.equals(String.valueOf(i)) || n.equalsIgnoreCase(commands[i].toString()) || n.equalsIgnoreCase(commands[i].getClass().getSimpleName()))
        command = commands[i];
    }
    int entriesFrom = 1;
    if (command == null) {
      BWidget button = shell.getContent() == null ? null : shell.getContent().find(words.get(0));
      if (button instanceof BAbstractButton) command = press((BAbstractButton)button);
      else if (words.get(0).indexOf('=') > 0) entriesFrom = 0;
      else throw new IllegalArgumentException("no command " + words.get(0));
    }
    Map<String, String> forDialogs = new LinkedHashMap<>();
    List<Map.Entry<BWidget, String>> forView = new ArrayList<>();
    for (String w : words.subList(entriesFrom, words.size())) {
      int eq = w.indexOf('=');
      if (eq < 1) throw new IllegalArgumentException("not WIDGET=TEXT: " + w);
      BWidget widget = shell.getContent() == null ? null : shell.getContent().find(w.substring(0, eq));
      if (widget == null) forDialogs.put(w.substring(0, eq), w.substring(eq + 1));
      else forView.add(Map.entry(widget, w));
    }
    BDialog.setEntries(forDialogs);
    try {
      for (Map.Entry<BWidget, String> e : forView) {
        e.getKey().enter(e.getValue().substring(e.getValue().indexOf('=') + 1));
        out.println("entered " + e.getValue());
      }
      if (command != null) command.invoke();
    }
    finally {
      for (String left : BDialog.clearEntries().keySet()) out.println("no widget " + left);
    }
    for (BJobService s : ((BComponent)station.get("Services")).getChildren(BJobService.class))
      for (BJob j : s.getChildren(BJob.class)) j.join(5000);
    if (command == null || !command.toString().equals("Refresh") || command.getOwner() != shell) shell.printView();
  }

  /** The user's press of a button of the view (a disabled one refuses). */
  private static Command press(BAbstractButton button) {
    return new Command(button, button.getText()) {
      @Override public CommandArtifact doInvoke() {
        if (!button.isEnabled()) throw new IllegalStateException("button " + button.getText() + " is disabled");
        button.press();
        return null;
      }
    };
  }

  /** Prints each topic the component fires from now on, with its event. */
  private void watch(String path) {
    new Subscriber() {
      @Override public void event(BComponentEvent e) {
        if (e.getId() != BComponentEvent.TOPIC_FIRED) return;
        BValue v = e.getValue();
        out.println("fired " + path + "." + e.getSlot().getName() + " " + (v instanceof BComplex ? slots((BComplex)v) : v));
      }
    }.subscribe((BComponent)resolve(path));
    out.println("watching " + path);
  }

  private static String slots(BComplex c) {
    StringBuilder sb = new StringBuilder("{");
    for (Property p : c.getPropertiesArray()) sb.append(sb.length() > 1 ? ", " : "").append(p.getName()).append('=').append(c.get(p));
    return sb.append('}').toString();
  }

  private void show(BObject o, String indent, String label) {
    if (!(o instanceof BComponent)) {
      out.println(indent + label + " = " + o);
      return;
    }
    BComponent c = (BComponent)o;
    out.println(indent + label + " (" + c.getType() + ")");
    for (Property p : c.getPropertiesArray()) {
      BValue v = c.get(p);
      if (v instanceof BComponent) show(v, indent + "  ", p.getName());
      else out.println(indent + "  " + p.getName() + " = " + v);
    }
  }

  /** The first simulated HMI panel in the station. */
  private static devices.BHMIPanelSimulator findPanel(BComponent c) {
    for (BComponent child : c.getChildComponents()) {
      if (child instanceof devices.BHMIPanelSimulator) return (devices.BHMIPanelSimulator)child;
      devices.BHMIPanelSimulator p = findPanel(child);
      if (p != null) return p;
    }
    return null;
  }

  private void hmi(String request) {
    devices.BHMIPanelSimulator panel = findPanel(station);
    if (panel == null) throw new IllegalStateException("no HMI panel in the station");
    out.println("panel sent " + panel.command(request));
  }
}
