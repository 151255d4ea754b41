package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.comm.CommTransaction;
import com.tridium.basicdriver.comm.CommTransactionManager;
import com.tridium.basicdriver.comm.CommTransmitter;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BasicException;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

/**
 * PanelbusComm is used as the communication object for the
 * PanelbusNetwork communication.
 */
public class PanelbusComm extends Comm
{
    public PanelbusComm(BPanelbusNetwork dev, CommReceiver cevr)
    {
        super(dev, cevr);
    }

    public PanelbusComm(BPanelbusNetwork dev, CommReceiver cevr, CommTransmitter cevt)
    {
        super(dev, cevr, cevt);
    }

    public PanelbusComm(BPanelbusNetwork device,
                        CommReceiver commReceiver,
                        CommTransmitter commTransmitter,
                        CommTransactionManager commTransactionManager)
    {
        super(device, commReceiver, commTransmitter, commTransactionManager);
    }

    /**
     * After starting the comm communications it creates a new
     * thread to process the PanelbusCommReceiver.
     */
    protected boolean started() throws Exception
    {
        boolean oldDebugValue = BPanelbusHelper.debugEnabled;

        try
        {
            boolean isCommStarted = ((BPanelbusNetwork)getNetwork()).getPanelbusPortConfig().commStart();
            if (isCommStarted)
            {
                portConfig = ((BPanelbusNetwork)getNetwork()).getPanelbusPortConfig();
                portConfig.registerPanelbusCommReceiver( (PanelbusCommReceiver)getCommReceiver() );
            }
        }
        catch (Exception e)
        {
            String errorMsg = STRINGS[4];
            try
            {
                getNetwork().getLog().error(errorMsg, e);

                if (portConfig != null)
                {
                    portConfig.commStop();
                }
            }
            catch(Exception err) 
            {
                throw err;
            }
            
            throw e;
        }

        try
        {
            commThread = new Thread(getCommReceiver(), STRINGS[5] + getNetwork().getName());

            getCommReceiver().setAlive(true);
            commThread.start();
            commThread.setPriority(Thread.NORM_PRIORITY);

            if (PanelbusResponse.debugCount == 0)
            {
                return true;
            }
        }
        catch (Exception e)
        {
            throw e;
        }

        BPanelbusHelper.debugEnabled = !oldDebugValue;
        return true;
    }

    /**
     * After stopping comm communications, the thread it was
     * using is stopped.
     */
    protected void stopped() throws Exception
    {
        try
        {
            getCommReceiver().setAlive(false);
            if (getCommReceiver()!=null) 
            {
                if (commThread != null)
                {
                    commThread.interrupt();
                }
            }

            if (portConfig != null)
            {
                portConfig.unregisterPanelbusCommReceiver();
                portConfig.commStop();
            }
        } //try-catch
        catch (Exception e)
        {
            throw e;
        }
        portConfig=null;
    }

    /**
     * This does the actually message transmission, using the
     * specified number of retries. If the message is not
     * expecting a response, it uses a simpler, write only
     * no-response transmission. The method returns a response
     * message, if one is expected and received.
     * <p>
     *
     * @param message
     *            The message to transmit.
     * @param timeout
     *            The timeout value to use.
     * @param retries
     *            The number of retries to use.
     * @return A response message, if one was given, or Null
     *         otherwise.
     * @exception BasicException
     *                if the no-response transmission fails.
     */
    public Message transmit(Message message, BRelTime timeout, int retries) throws BasicException
    {
        boolean oldDebugValue = BPanelbusHelper.debugEnabled;

        if (message == null)
        {
            return null;
        }

        if (!message.getResponseExpected())
        {
            transmitNoResponse(message);
            return null;
        }

        Message response = null;
        try
        {
            for (int i = 0; (i <= retries); i++)
            {
                // Wait for the network to settle
                performInterMessageDelay();

                response = processTransmit(message, timeout);

                // trace errors only
                if (getNetwork().getLog().isTraceOn())
                {
                    if ((response != null) && !response.getSuccessfulResponse())
                    {
                        String errorStr = "";

                        int errorCode = ((PanelbusResponse) response).getErrorCode();
                        if (errorCode == 16)
                            errorStr = STRINGS[7];

                        getNetwork().getLog()
                                    .trace(STRINGS[8] + errorCode
                                           + errorStr);
                    }
                }

                // if debugging, don't retry
                if ((response != null) && response.getSuccessfulResponse() && !oldDebugValue)
                {
                    return response;
                }

                if (oldDebugValue)
                {
                    return response;
                }
            }
        }
        catch (BasicException e)
        {
            if (getNetwork().getLog().isTraceOn())
            {
                getNetwork().getLog().trace(STRINGS[6], e);
            }

            return response;
        }

        return response;
    }

    /**
     * This does and actual message transmission without
     * creating and registering a comm transaction.
     */
    @Override
    public void transmitNoResponse(Message message) throws BasicException
    {
        if (message == null)
        {
            return;
        }

        if (!isCommStarted())
        {
            throw new BasicException(STRINGS[3]);
        }

        // Wait for the network to settle
        performInterMessageDelay();

        super.transmitNoResponse(message);
    }

    /**
     * Gets the message received and updates it to <code>Clock.ticks()</code>.
     * <p>
     * Also calls super receive.
     * <p>
     * @param receivedMessage    received message
     */
    @Override
    public void receive(ReceivedMessage receivedMessage)
    {
        if (receivedMessage == null)
        {
            return;
        }

        setReceivedMessageTicks(Clock.ticks());

        super.receive(receivedMessage);
    }

    /**
     * Creates a Thread.sleep for that portion of the specified interval
     * that is needed to guarantee the inter-message delay.
     */
    protected void performInterMessageDelay()
    {
        long interMessageDelay = ((BPanelbusNetwork)getNetwork()).getPanelbusPortConfig().getInterMessageDelay().getMillis();
        if (interMessageDelay <= 0)
        {
            return;
        }

        long messageInterval = Clock.ticks() - receivedMessageTicks;
        if (messageInterval >= interMessageDelay)
        {
            return;
        }

        try
        {
            Thread.sleep(Math.max(interMessageDelay - messageInterval, 10));
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Sets the ticks used to determine afterMessage delay using <code>Clock.ticks()</code>.
     */
    protected void setReceivedMessageTicks(long receivedMessageTicks)
    {
        this.receivedMessageTicks = receivedMessageTicks;
    }

    /**
     * Creates a comm transaction and writes the message.
     * <p>
     *
     * @param transMessage
     *            The message to transmit.
     * @param transTimeout
     *            The timeout value to use.
     * @return A response message, if any was expected and
     *         received.
     * @exception BasicException
     *                if the comm is not started.
     */
    protected Message processTransmit(Message transMessage, BRelTime transTimeout) throws BasicException
    {
        // Check to make sure we're started otherwise throw an
        // exception.
        if (!isCommStarted())
        {
            throw new BasicException(STRINGS[2]);
        }

        // First allocate and register a Comm transaction
        CommTransaction commTrans = getCommTransactionManager().getCommTransaction(transMessage);

        // Begin the synchronized section.
        synchronized (commTrans)
        {
            // Transmit the message.
            getCommTransmitter().writeMessage(transMessage);
            getNetwork().incrementSent();

            // Wait for a response
            try
            {
                if (!(commTrans.isComplete()))
                {
                    commTrans.wait(transTimeout.getMillis());

                    // If the transaction is still not complete after the timeout,
                    // notify that we timed out and set the response to null,
                    // indicating no response was received.
                    if (!(commTrans.isComplete()))
                    {
                        if (getNetwork().getLog().isTraceOn())
                        {
                            Object reqTag = commTrans.getRequestMessage().getTag();
                            getNetwork().getLog().trace(STRINGS[1] + reqTag.toString() + "");

                            // print send message (only if the request has a non-default tag)
                            if (reqTag != Message.DEFAULT_TAG)
                            {
                                try
                                {
                                    Message reqMessage = commTrans.getRequestMessage();

                                    if (reqMessage != null)
                                    {
                                        getNetwork().getLog().trace(STRINGS[0] + reqMessage.toString());
                                    }
                                }
                                catch (Exception e)
                                {
                                }
                            }
                        }
                        commTrans.setResponseMessage(null);
                        getNetwork().incrementTimeouts();
                    }

                    // Tell the comm transaction that it's complete.
                    commTrans.setComplete(true);
                }
            }
            catch (InterruptedException e)
            {
            }
        } // End of synchronized.

        // Get the response message from the comm transaction.
        Message responseMessage = commTrans.getResponseMessage();

        // Deallocate the comm transaction.
        getCommTransactionManager().freeCommTransaction(commTrans);

        // Return the response to the controller.
        return responseMessage;
    }

    /**
     * Decodes a string stored XOR-encoded with a repeating five value key.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // Attributes ......................................................................................................

    private long receivedMessageTicks = 0;

    private Thread commThread;
    private BPanelbusHelper portConfig;

    private static final String[] STRINGS;

    static
    {
        // Message texts are stored encoded and decoded once at class load.
        String[] encoded = { "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            decoded[i] = decode(encoded[i]);
        }
        STRINGS = decoded;
    }
}
