package com.honeywell.onboardio.util;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Poll scheduler that only accepts BIClNPollable points.
 */
public class BClNPollScheduler 
    extends BPollScheduler
{

    private static final String MESSAGE_SUFFIX = decode("");

    @Override
    public Type getType() { return TYPE; }

//////////////////////////////////////////////////////////////////////
//Construction
//////////////////////////////////////////////////////////////////////
    
    public BClNPollScheduler()
    {
        this.setPollSchedulerId(0);
    }

    public BClNPollScheduler(int id)
    {
        this.setPollSchedulerId(id);
    }
    
///////////////////////////////////////////////////////////////////
// Property Poll Scheduler ID
///////////////////////////////////////////////////////////////////
    
    /**
     *  pollSchedulerId property.
     *  @see #getPollSchedulerId
     *  @see #setPollSchedulerId
     */
    public static final Property pollSchedulerId = newProperty(Flags.HIDDEN, 0, null);
    public static final Type TYPE = Sys.loadType(BClNPollScheduler.class);
    /**
     *  Get the  pollSchedulerId property.
     *   
     *  @see #pollSchedulerId
     */
    public int getPollSchedulerId() { return getInt(pollSchedulerId); }

    /**
     *  Set the  pollSchedulerId property.
     *  @see #pollSchedulerId
     */
    public void setPollSchedulerId(int v) { setInt(pollSchedulerId, v, null); }
    
    

    
    /**
     * hook for point to be scheduled
     */
    @Override
    public void subscribe(BIPollable p)
    {
        if(!(p instanceof BIClNPollable))
            throw new BajaRuntimeException(p.getClass().getName() + MESSAGE_SUFFIX);
        
        super.subscribe(p);
    }
    
    /**
     * hook for scheduler to poll point via driver
     */
    public void doPoll(BIPollable p) throws Exception
    {
        try
        {
            BIClNPollable point = (BIClNPollable)p;
            point.doPoll(this.getPollSchedulerId());            
        }
        catch(Throwable t)
        {
            // poll failures are swallowed
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 106; break;
                case 1: key = 32; break;
                case 2: key = 52; break;
                case 3: key = 35; break;
                default: key = 24; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
