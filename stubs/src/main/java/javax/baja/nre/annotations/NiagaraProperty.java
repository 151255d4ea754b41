// Stand-in for the host framework's slot-generator annotation NiagaraProperty (source only; the slots are the
// static fields that the generator wrote into the class).
package javax.baja.nre.annotations;

import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Repeatable(NiagaraProperties.class)
@Retention(RetentionPolicy.SOURCE)
public @interface NiagaraProperty {
  String name();
  String type() default "";
  String defaultValue() default "";
  int flags() default 0;
  Facet[] facets() default {};
  boolean override() default false;
}
