// Stand-in for the host framework's exception of a service the station lacks.
package javax.baja.sys;

public class ServiceNotFoundException extends BajaRuntimeException {
  public ServiceNotFoundException(String msg) { super(msg); }
}
