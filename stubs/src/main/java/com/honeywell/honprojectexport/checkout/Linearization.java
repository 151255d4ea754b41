// Stand-in for the project-export module's linearization point (source value, target value).
package com.honeywell.honprojectexport.checkout;

public class Linearization {
  private final double source;
  private final double target;

  public Linearization(double source, double target) {
    this.source = source;
    this.target = target;
  }

  public double getSource() { return source; }
  public double getTarget() { return target; }
}
