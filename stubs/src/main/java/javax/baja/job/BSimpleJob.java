// Stand-in for the host framework's simple job: the work is its run method.
package javax.baja.job;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSimpleJob extends BJob {
  public static final Type TYPE = Sys.loadType(BSimpleJob.class);

  public abstract void run(Context cx) throws Exception;

  @Override protected void doRun(Context cx) throws Exception { run(cx); }
  @Override public Type getType() { return TYPE; }
}
