/*
 * Queue node that also keeps a second link for coalescing, a count and the owning queue; static
 * accessors read and write the private fields, and each setter returns the value just stored so it
 * can be used inside an expression.
 */
package com.honeywell.panelbus.util;

class CoalesceNode extends QueueNode
{
  CoalesceNode(PanelbusCoalesceQueue queue, Object value)
  {
    super(value);
    this.queue = queue;
  }

  static int getCount(CoalesceNode node)
  {
    return node.count;
  }

  static CoalesceNode getNextCoalesced(CoalesceNode node)
  {
    return node.nextCoalesced;
  }

  static CoalesceNode setNextCoalesced(CoalesceNode node, CoalesceNode nextCoalesced)
  {
    node.nextCoalesced = nextCoalesced;
    return nextCoalesced;
  }

  static int setCount(CoalesceNode node, int count)
  {
    node.count = count;
    return count;
  }

  private CoalesceNode nextCoalesced;

  private int count;

  final PanelbusCoalesceQueue queue;
}
