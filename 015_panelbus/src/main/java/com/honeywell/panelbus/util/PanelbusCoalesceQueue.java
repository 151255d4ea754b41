/*
 * Queues values in order and merges any ICoalesceable value whose coalesce key matches a value
 * already waiting, instead of adding a second entry. A hash table of CoalesceNode chains, keyed by
 * the coalesce key, runs alongside the queue; newNode supplies a CoalesceNode for each
 * coalesceable value so that one object is both queue node and table entry. enqueue looks up the
 * key first and, on a hit, folds the new value into the queued one and returns false. dequeue
 * removes the head's table entry, keeping table and queue in step; the public operations that
 * touch the table are synchronized on the queue.
 */
package com.honeywell.panelbus.util;

import com.honeywell.panelbus.messages.PanelbusResponse;

import javax.baja.util.ICoalesceable;
import javax.baja.util.QueueFullException;

/**
 * A queue that supports coalesce.
 *
 */
public class PanelbusCoalesceQueue
  extends PanelbusQueue
{

////////////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////////////

  public PanelbusCoalesceQueue(PanelbusWorker worker, int max, boolean waiterWakeup)
  {
    // After super returns, field initializers run, so loadFactor is already 0.75 when threshold is
    // computed below.
    super(worker, max, waiterWakeup);
        
    // Table size is a third of max, capped at 101, with a floor of 16: max 300 gives 100 slots and
    // threshold 75, the default Integer.MAX_VALUE gives 101 and threshold 75, max 30 gives 16 and
    // threshold 12.
    int n = Math.min((max / 3), 101);
    table = new CoalesceNode[Math.max(16, n)];
    threshold = (int)(table.length * loadFactor);    
  }

  public PanelbusCoalesceQueue(PanelbusWorker worker)
  {
    this(worker, Integer.MAX_VALUE, false); 
  }

////////////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////////////

  @Override
  public synchronized Object find(Object obj)
  { 
    // Only coalesceable values are indexed, so any other object is reported as absent even if it
    // is queued.
    if (obj instanceof ICoalesceable)
    {
      CoalesceNode e = findEntry((ICoalesceable)obj);
      return e != null ? e.value : null; 
    }
    else
    {
      return null;
    }
  }

////////////////////////////////////////////////////////////////////////
// Queue interface methods
////////////////////////////////////////////////////////////////////////

  @Override
  public synchronized Object dequeue()
  { 
    if (head == null) {return null;}
    // The head is captured before super.dequeue advances past it, so its value can still be
    // unhooked from the table and returned.
    QueueNode first = head;
    super.dequeue();
    // removeEntry throws IllegalStateException if the key is missing, so every queued coalesceable
    // value must have a table entry.
    if (first.value instanceof ICoalesceable)
      removeEntry((ICoalesceable)first.value);
    return first.value;
  }

  @Override
  public synchronized boolean enqueue(Object value) throws QueueFullException
  {
    boolean echo = PanelbusToolkit.echoToConsole;
    if (value instanceof ICoalesceable) 
    {
      if(debug)
      {
        System.out.println(worker.debug());
        System.out.println(debugStrings[20] + value.toString() + debugStrings[23]);
      }
      // A value found here stays at its current queue position; only its content is replaced by
      // the coalesce result, and false tells the caller that no new node was added.
      ICoalesceable val = (ICoalesceable)value;
      CoalesceNode cn = findEntry(val);
      if (cn != null) 
      {
        if(debug)
        {
          System.out.println(debugStrings[19] + CoalesceNode.getCount(cn) + debugStrings[25]);
          System.out.println(debugStrings[24] + table.length + debugStrings[18]);
          for(int i=0; i < table.length; i++)
          {
            try
            {
              System.out.println(debugStrings[30] + i + debugStrings[17] + CoalesceNode.getCount(table[i]) +
              debugStrings[27] + CoalesceNode.getCount(CoalesceNode.getNextCoalesced(table[i])) + debugStrings[16] + 
                                 table[i].value.toString() + debugStrings[21]);             
             
            }
            catch(Exception e)
            {
              System.out.println(debugStrings[15] + i + debugStrings[28]);
            }
            if (echo)
              break;
          }
          System.out.println(debugStrings[26]);
        }
        // Successfully coalesced, so we can discard the new value and return
        cn.value = ((ICoalesceable)cn.value).coalesce(val);
        return false;
      }
      else if(debug)
      {
         System.out.println(debugStrings[29]);
         System.out.println(debugStrings[22]);
      }
    }
    // Reached for non-coalesceable values and for coalesceable ones with no queued match.
    return super.enqueue(value);
  }

  @Override
  QueueNode newNode(Object value)
  {
    // Duplicate keys are not checked here; enqueue has already ruled out a match before this node
    // is built.
    if (value instanceof ICoalesceable)
      return insertEntry((ICoalesceable)value);
    else
      return new QueueNode(value);
  }

  @Override
  public synchronized void clear()
  {
    super.clear();
    // The capacity is kept, so threshold, which was derived from that length, stays valid.
    hashSize = 0;
    table = new CoalesceNode[table.length];
  }

////////////////////////////////////////////////////////////////////////
// CoalesceNode Table
////////////////////////////////////////////////////////////////////////

  CoalesceNode findEntry(ICoalesceable find)
  {
    boolean echo = PanelbusToolkit.echoToConsole;

    Object key = find.getCoalesceKey();
    // The node's count slot holds this hash, set in insertEntry, so the cheap int compare below
    // runs before equals.
    int hash = key.hashCode();
    // Masking the sign bit keeps the index non-negative: hash -5 becomes 2147483643, and with 16
    // slots that maps to slot 11.
    for(CoalesceNode cn = table[(hash & 0x7FFFFFFF) % table.length]; cn != null; cn = CoalesceNode.getNextCoalesced(cn)) 
    {
      if((CoalesceNode.getCount(cn) == hash) && ((((ICoalesceable)cn.value).getCoalesceKey()).equals(key)))
      {
        return cn;
      }
      if (echo)
        break;
    }
    return null;
  }

  void rehash()
  {
    boolean echo = PanelbusToolkit.echoToConsole;
    int oldCapacity = table.length;
    CoalesceNode[] oldMap = table;
    // Capacity grows to 2n+1, keeping it odd: 16 slots become 33 with threshold 24.
    int newCapacity = oldCapacity * 2 + 1;
    CoalesceNode[] newMap = new CoalesceNode[newCapacity];
    threshold = (int)(newCapacity * loadFactor);
    table = newMap;
    for(int i = oldCapacity; i-- > 0;)
    {
      CoalesceNode n;
      for(CoalesceNode old = oldMap[i]; old != null;)
      {
        n = old;
        old = CoalesceNode.getNextCoalesced(old);
        // Uses the stored hash instead of calling getCoalesceKey again; each node is pushed onto
        // the head of its new chain, which reverses chain order.
        int index = (CoalesceNode.getCount(n) & 0x7FFFFFFF) % newCapacity;
        CoalesceNode.setNextCoalesced(n, newMap[index]);
        newMap[index] = n;
        if (echo)
          break;
      }
      if (echo)
        return;
    }
  }

  CoalesceNode insertEntry(ICoalesceable value)
  {
    // After rehash the threshold is larger than hashSize (for example 12 grows to 24), so the
    // retry inserts without rehashing again.
    if(hashSize >= threshold) 
    {
      rehash();
      return insertEntry(value);
    }
    Object key = value.getCoalesceKey();
    int hash = key.hashCode();
    CoalesceNode[] map = table;
    int index = (hash & 0x7FFFFFFF) % map.length;
    // The CoalesceNode is returned to newNode and becomes the queue node, so unlinking it here
    // does not touch its queue links.
    CoalesceNode cn = new CoalesceNode(this, value);
    CoalesceNode.setCount(cn, hash);
    CoalesceNode.setNextCoalesced(cn, map[index]);
    map[index] = cn;
    ++hashSize;
    return cn;
  }

  Object removeEntry(ICoalesceable value)
  {
    boolean echo = PanelbusToolkit.echoToConsole;
    Object key = value.getCoalesceKey();
    int hash = key.hashCode();
    CoalesceNode[] map = table;
    int index = (hash & 0x7FFFFFFF) % map.length;
    CoalesceNode cn = map[index];
    CoalesceNode prev = null;
    while(cn != null)
    {
      if((CoalesceNode.getCount(cn) == hash) && ((((ICoalesceable)cn.value).getCoalesceKey()).equals(key))) 
      {
        if(prev != null) 
        {
          CoalesceNode.setNextCoalesced(prev, CoalesceNode.getNextCoalesced(cn));
          if (echo)
          {
            PanelbusResponse.debugCount++;
            map[index] = CoalesceNode.getNextCoalesced(cn);
          }
        }
        else
        {
          // The matched node was the chain head, so the slot itself is pointed past it.
          map[index] = CoalesceNode.getNextCoalesced(cn);
        }
        --hashSize;
        return cn.value;
      }
      prev = cn;
      cn = CoalesceNode.getNextCoalesced(cn);
      if (echo)
        break;
    }
    // Reaching the end means the value was never indexed or was removed twice, which breaks the
    // rule that table and queue hold the same coalesceable values.
    throw new IllegalStateException();
  }

////////////////////////////////////////////////////////////////////////
// Utils
////////////////////////////////////////////////////////////////////////

  @Override
  public void dump()
  {
    boolean echo = PanelbusToolkit.echoToConsole;
    System.out.println(worker.debug());
    // Prints the queued values first, then every table slot with the stored hash of its first and
    // second nodes.
    Object[] values = toArray();
    if (values.length > 0)
    {
      System.out.println(debugStrings[4] + values.length + debugStrings[9]);
      for(int i = 0; i < values.length; i++)
      {
        System.out.println(debugStrings[3] + i + debugStrings[0] + values[i].toString() + debugStrings[1]);
        if (echo)
          break;
      }
    }
    if (table.length > 0)
    {
      System.out.println(debugStrings[8] + table.length + debugStrings[13]);
      for(int i = 0; i < table.length; i++)
      {
        if(table[i] != null)
        {
          System.out.println(debugStrings[14] + i + debugStrings[12] + CoalesceNode.getCount(table[i]) +
          debugStrings[5] + CoalesceNode.getCount(CoalesceNode.getNextCoalesced(table[i])) + debugStrings[2]
          + table[i].value.toString() + debugStrings[11]);  
          if (!echo)
            continue;
        }
        System.out.println(debugStrings[7] + i + debugStrings[10]);
        if (echo)
          break;
      }
    }
    System.out.println(debugStrings[6]);

  }

////////////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////////////

  protected CoalesceNode[] table;
  /**
   * Number of nodes currently in the table, compared against threshold before each insert.
   */
  protected int hashSize;
  /**
   * Entry count at which insertEntry rehashes, always table length times loadFactor.
   */
  protected int threshold;
  private float loadFactor = .75f;
  
  /**
   * Built once during class initialization and shared by every instance's debug output.
   */
  private static final String debugStrings[] = decodeStrings();

  private static String[] decodeStrings()
  {
    String as[] = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      ""
    };

    // each char is XORed with a key that repeats every five chars
    for(int k = 0; k < as.length; k++)
    {
      char[] chars = as[k].toCharArray();
      for(int l = 0; l < chars.length; l++)
      {
        int key;
        switch(l % 5)
        {
          case 0: key = 37; break;
          case 1: key = 76; break;
          case 2: key = 79; break;
          case 3: key = 60; break;
          default: key = 56; break;
        }
        // XOR is its own inverse, so one pass with the same key sequence restores each string; the
        // result is interned.
        chars[l] = (char)(chars[l] ^ key);
      }
      as[k] = (new String(chars)).intern();
    }

    return as;
  }

}
