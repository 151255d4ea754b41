/*
 * Pairs one PanelbusCommReceiver with a ready flag that starts false and is read and set through
 * static methods taking the state object.
 */
package com.honeywell.panelbus.comm;

/**
 * Holds the ready flag of a PanelbusCommReceiver.
 */
class CommReceiverState
{
  CommReceiverState(PanelbusCommReceiver receiver) {
    this.receiver = receiver;
    this.ready = false;
  }
  
  /**
   * Returns newReady, so a caller can set and test the flag in one expression.
   */
  static boolean setReady(CommReceiverState state, boolean newReady) {
    state.ready = newReady;
    return newReady;
  }
  
  static boolean getReady(CommReceiverState state) {
    return state.ready;
  }
  
  private boolean ready;

  final PanelbusCommReceiver receiver;

}
