// Stand-in for the host framework's slot-generator annotation AgentOn (source only; the slots are the
// static fields that the generator wrote into the class).
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AgentOn {
  String[] types() default {};
  String requiredPermissions() default "";
  Preference defaultAgent() default Preference.NONE;

  /** Whether the agent is the preferred one of its types. */
  enum Preference { NONE, PREFERRED }
}
