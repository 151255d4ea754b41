// Stand-in for the host framework's file path: a path below the home directory ("file:" ord
// query). The ord scheme is not resolved by the stand-in's ords.
package javax.baja.file;

import javax.baja.naming.OrdQuery;

public class FilePath implements OrdQuery {
  private final String body;

  public FilePath(String body) { this.body = body == null ? "" : body; }

  /** The path of the name below this one. */
  public FilePath merge(String name) { return new FilePath(body.isEmpty() || body.endsWith("/") || body.equals("^") ? body + name : body + "/" + name); }

  @Override public String getScheme() { return "file"; }
  @Override public String getBody() { return body; }
  @Override public String toString() { return getScheme() + ":" + body; }
}
