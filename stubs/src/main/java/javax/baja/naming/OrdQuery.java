// Stand-in for the host framework's ord query: one "scheme:body" part of an ord.
package javax.baja.naming;

public interface OrdQuery {
  String getScheme();
  String getBody();
}
