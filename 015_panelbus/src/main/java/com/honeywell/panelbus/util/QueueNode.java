/*
 * Singly linked node holding a value and its next node.
 */
package com.honeywell.panelbus.util;

class QueueNode
{
  QueueNode(Object value)
  {
    this.value = value;
  }

  protected QueueNode next;

  protected Object value;
}
