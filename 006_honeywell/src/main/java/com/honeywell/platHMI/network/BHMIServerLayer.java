/*
 * Takes requests from the network layer, queues them on worker threads, routes each by its
 * service-choice number to one of five handlers, and sends any confirmed reply through the
 * network's NpduProcessor. receiveConfirmedRequest and receiveUnconfirmedRequest wrap a request
 * with its source address and invoke ID in a RequestEnvelope and post it to a pool or to a single
 * worker; process dispatches an envelope by its type. The handlers and workers exist only between
 * started and stopped, so posting, dispatch and listener registration depend on the component
 * running. Listener registration forwards typed listeners to the private-transfer or device
 * handler, and iAm sends an announcement built from the network's local device settings.
 */
package com.honeywell.platHMI.network;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.exceptions.RejectException;
import com.honeywell.platHMI.handlers.DeviceHandler;
import com.honeywell.platHMI.handlers.FileHandler;
import com.honeywell.platHMI.handlers.PrivateTransferHandler;
import com.honeywell.platHMI.handlers.PropertyHandler;
import com.honeywell.platHMI.handlers.ServiceHandler;
import com.honeywell.platHMI.handlers.object.ObjectHandler;
import com.honeywell.platHMI.io.HMIServiceListener;
import com.honeywell.platHMI.io.PrivateTransferListener;
import com.honeywell.platHMI.listeners.IAmListener;
import com.honeywell.platHMI.processors.NpduProcessor;
import com.honeywell.platHMI.services.HMIAbort;
import com.honeywell.platHMI.services.HMIComplexAck;
import com.honeywell.platHMI.services.HMIConfirmedRequest;
import com.honeywell.platHMI.services.HMIError;
import com.honeywell.platHMI.services.HMIReject;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.HMIUnconfirmedRequest;
import com.honeywell.platHMI.services.request.IAmRequest;
import com.honeywell.platHMI.services.response.HMISimpleAck;
import com.honeywell.platHMI.workers.HMIWorker;
import com.honeywell.platHMI.workers.HMIWorkerPool;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.util.QueueFullException;

/**
 * Declares two int properties that size the confirmed-request machinery: the queue capacity and
 * the number of pool workers.
 */
@NiagaraType
@NiagaraProperties(
		{
			@NiagaraProperty(
				name = "comfirmQueueSize",
				type = "int",
				defaultValue = "100",
				flags = 4
			),
			@NiagaraProperty(
				name = "confirmWorkerPoolSize",
				type = "int",
				defaultValue = "2",
				flags = 4
			)
		}
)
public class BHMIServerLayer extends BComponent
{
//region Property "comfirmQueueSize"

  /**
   * Slot for the {@code comfirmQueueSize} property.
   * @see #getComfirmQueueSize
   * @see #setComfirmQueueSize
   */
  public static final Property comfirmQueueSize = newProperty(4, 100, null);

  /**
   * Get the {@code comfirmQueueSize} property.
   * @see #comfirmQueueSize
   */
  public int getComfirmQueueSize() { return getInt(comfirmQueueSize); }

  /**
   * Set the {@code comfirmQueueSize} property.
   * @see #comfirmQueueSize
   */
  public void setComfirmQueueSize(int v) { setInt(comfirmQueueSize, v, null); }

//endregion Property "comfirmQueueSize"

//region Property "confirmWorkerPoolSize"

  /**
   * Slot for the {@code confirmWorkerPoolSize} property.
   * @see #getConfirmWorkerPoolSize
   * @see #setConfirmWorkerPoolSize
   */
  public static final Property confirmWorkerPoolSize = newProperty(4, 2, null);

  /**
   * Get the {@code confirmWorkerPoolSize} property.
   * @see #confirmWorkerPoolSize
   */
  public int getConfirmWorkerPoolSize() { return getInt(confirmWorkerPoolSize); }

  /**
   * Set the {@code confirmWorkerPoolSize} property.
   * @see #confirmWorkerPoolSize
   */
  public void setConfirmWorkerPoolSize(int v) { setInt(confirmWorkerPoolSize, v, null); }

//endregion Property "confirmWorkerPoolSize"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIServerLayer.class);

//endregion Type

	private DeviceHandler deviceHandler;
	private PropertyHandler propertyHandler;
	private FileHandler fileHandler;
	private PrivateTransferHandler privateTransferHandler;
	private ObjectHandler objectHandler;
	// Shared by every confirmed request; created in started from the two properties and set to
	// null in stopped.
	private HMIWorkerPool confirmWorkerPool = null;
	// One worker that takes every unconfirmed request, kept apart from the confirmed pool and its
	// queue.
	private HMIWorker unconfirmedWorker = null;

	/**
	 * @see javax.baja.sys.BComponent#started()
	 */
	@Override
	public void started() throws Exception
	{
		// Only the device handler gets a reference to this layer; the other handlers are built
		// with no arguments.
		deviceHandler = new DeviceHandler(this);
		propertyHandler = new PropertyHandler();
		fileHandler = new FileHandler();
		privateTransferHandler = new PrivateTransferHandler();
		objectHandler = new ObjectHandler();
		// The properties are read only here, so changing either one takes effect on the next
		// start.
		confirmWorkerPool = new HMIWorkerPool(getConfirmWorkerPoolSize(), getComfirmQueueSize());
		unconfirmedWorker = new HMIWorker(MSG[33]);
		confirmWorkerPool.start();
		unconfirmedWorker.start();
		super.started();
	}

	@Override
	public void stopped() throws Exception
	{
		confirmWorkerPool.stop();
		confirmWorkerPool = null;
		unconfirmedWorker.stop();
		unconfirmedWorker = null;
		deviceHandler = null;
		propertyHandler = null;
		fileHandler = null;
		privateTransferHandler = null;
		objectHandler = null;
		super.stopped();
	}

	/**
	 * @return the network's NpduProcessor
	 */
	private NpduProcessor getNpduProcessor2()
	{
		// Looked up on each call rather than cached, so it returns whatever processor the network
		// holds at that moment.
		return BHMINetwork.network().getNpduProcessor();
	}

	/**
	 * Send a global I-Am (Unconfirmed Request)
	 */
	public void iAm()
	{
		iAm(BHMIAddress.GLOBAL_BROADCAST_ADDRESS);
	}

	/**
	 * Send a directed I-Am (Unconfirmed Request)
	 * 
	 * @param address
	 *            recipient address
	 */
	public void iAm(BHMIAddress address)
	{
		BHMINetwork network = BHMINetwork.network();

		// Built fresh on every call from the network's local device object ID, maximum accepted
		// APDU length and vendor ID.
		IAmRequest service = new IAmRequest(network.getLocalDeviceObjectId(), network.getMaxApduLengthAccepted(),
				network.getVendorId());
		// The level check skips building the message string when FINE logging is off.
		if (log.isLoggable(Level.FINE))
		{
			log.fine(MSG[18] + service + MSG[19] + address);
		}

		try
		{
			getNpduProcessor2().sendUnconfirmedRequest(service, address);
		}
		catch (BajaException e)
		{
			// A send failure is logged and not rethrown, so callers of iAm never see the
			// BajaException.
			log.log(Level.SEVERE, MSG[17], e);
		}
	}

	/**
	 * Process confirmed / unconfirmed requests
	 */
	protected void process(RequestEnvelope envelope)
	{
		// Type 0 goes to confirmed dispatch and type 1 to unconfirmed; other types are only
		// logged. A RejectException becomes an HMIReject carrying its reason, sent to the source
		// address under the envelope's invoke ID. Any other exception is only logged, so the
		// requester gets no response from here.
		try
		{
			log.finest(MSG[30]);
			switch (envelope.getType())
			{
			case 0:
				dispatchConfirmedRequest(envelope);
				break;

			case 1:
				dispatchUnconfirmedRequest(envelope);
				break;

			default:
				log.warning(MSG[32] + envelope.getType());
				break;
			}
		}
		catch (RejectException e)
		{
			getNpduProcessor2().sendConfirmedResponse(envelope.getSrcAddr(), envelope.getInvokeId(),
					new HMIReject(e.getRejectReason()));
		}
		catch (Exception e)
		{
			log.log(Level.SEVERE, MSG[31], e);
		}
	}

	/**
	 * Process an unconfirmed request
	 */
	private void dispatchUnconfirmedRequest(RequestEnvelope envelope)
	{
		// Choices 0, 1, 7 and 8 go to the device handler and 4 to the private-transfer handler.
		// Every other choice logs its own warning and leaves the handler null, so the fallback
		// warning below logs too; for example, choice 6 logs MSG[28] and then MSG[25] with the
		// request.
		HMIUnconfirmedRequest request = (HMIUnconfirmedRequest) envelope.getRequest();
		ServiceHandler handler = null;
		int service = request.getServiceChoice();
		switch (service)
		{
		case 0:
		case 1:
		case 7:
		case 8:
			handler = deviceHandler;
			break;
		case 4:
			handler = privateTransferHandler;
			break;
		case 6:
		case 9:
			log.warning(MSG[28] + service);
			break;
		case 2:
			log.warning(MSG[26] + service);
			break;
		case 3:
			log.warning(MSG[27] + service);
			break;
		default:
			log.warning(MSG[29] + service);
		}

		if (handler != null)
		{
			// The handler's return value is ignored, because an unconfirmed request gets no reply.
			handler.receiveRequest(service, request, envelope.getSrcAddr());
		}
		else
		{
			log.warning(MSG[25] + request);
		}
	}

	/**
	 * Process a confirmed request and send the handler's response
	 */
	private void dispatchConfirmedRequest(RequestEnvelope envelope) throws RejectException
	{
		// A choice has one of three outcomes: a handler is picked; the choice is only logged (0,
		// 2, 3, 4, 29), leaving the handler null and sending no reply; or it is rejected (1, 5, 28
		// and any unlisted choice). For example, choice 28 logs MSG[12] and throws
		// RejectException(9), which process turns into an HMIReject sent back under the same
		// invoke ID.
		log.finest(MSG[13]);
		HMIConfirmedRequest request = (HMIConfirmedRequest) envelope.getRequest();
		int service = request.getServiceChoice();
		ServiceHandler handler = null;
		switch (service)
		{
		case 0:
		case 2:
		case 3:
		case 4:
		case 29:
			log.warning(MSG[15] + service);
			break;
		case 1:
		case 5:
		case 28:
			log.warning(MSG[12] + service);
			throw new RejectException(9);
		case 18:
			handler = privateTransferHandler;
			break;
		case 8:
		case 9:
		case 12:
		case 14:
		case 15:
		case 16:
		case 26:
			handler = propertyHandler;
			break;
		case 6:
		case 7:
			handler = fileHandler;
			break;
		case 10:
		case 11:
			handler = objectHandler;
			break;
		case 17:
		case 20:
			handler = deviceHandler;
			break;
		default:
			log.warning(MSG[14] + service);
			throw new RejectException(9);
		}

		if (handler != null)
		{
			// Get response and send
			log.finest(MSG[16]);
			HMIServicePrimitive response = handler.receiveRequest(service, request, envelope.getSrcAddr());
			// Each downcast selects the matching sendConfirmedResponse overload. A service type
			// other than 2, 3, 5, 6 or 7 is logged as severe and nothing is sent.
			switch (response.getServiceType())
			{
			case 2:
				getNpduProcessor2().sendConfirmedResponse(envelope.getSrcAddr(), envelope.getInvokeId(),
						(HMISimpleAck) response);
				break;
			case 3:
				getNpduProcessor2().sendConfirmedResponse(envelope.getSrcAddr(), envelope.getInvokeId(),
						(HMIComplexAck) response);
				break;
			case 5:
				getNpduProcessor2().sendConfirmedResponse(envelope.getSrcAddr(), envelope.getInvokeId(),
						(HMIError) response);
				break;
			case 6:
				getNpduProcessor2().sendConfirmedResponse(envelope.getSrcAddr(), envelope.getInvokeId(),
						(HMIReject) response);
				break;
			case 7:
				getNpduProcessor2().sendConfirmedResponse(envelope.getSrcAddr(), envelope.getInvokeId(),
						(HMIAbort) response);
				break;
			default:
				log.severe(MSG[11] + response.getServiceType());
			}
		}
		else
		{
			log.warning(MSG[10] + request);
		}
	}

	// A null listener is ignored without logging. Types 18 and 30 both go to the private-transfer
	// handler and differ only in the boolean passed to addListener; type 26 goes to the device
	// handler. A listener of the wrong interface sets unsupported and breaks out of the switch, so
	// a warning is logged instead of the info message. The type text comes from the lexicon, keyed
	// by MSG[6] followed by the type number.
	public void registerHMIServiceListener(HMIServiceListener listener, int type)
	{
		if(listener != null)
		{
			boolean unsupported = false;
			String typeText = lexicon.getText(MSG[6] + type);
	
			try
			{
				switch (type)
				{
				case 18:
					if (!(listener instanceof PrivateTransferListener))
					{
						unsupported = true;
						break;
					}
	
					privateTransferHandler.addListener((PrivateTransferListener) listener, true);
	
					break;
				case 26:
					if (!(listener instanceof IAmListener))
					{
						unsupported = true;
						break;
					}
	
					deviceHandler.addIAmListener((IAmListener) listener);
	
					break;
				case 30:
					if (!(listener instanceof PrivateTransferListener))
					{
						unsupported = true;
						break;
					}
	
					privateTransferHandler.addListener((PrivateTransferListener) listener, false);
	
					break;
				}
			}
			catch (Exception e)
			{
				// An exception from a handler is logged with the listener's class and the type
				// text and is not rethrown.
				log.log(Level.WARNING, MSG[5] + listener.getClass() + MSG[2] + typeText + "" + e, e);
			}
	
			if (unsupported)
			{
				log.warning(MSG[8] + listener.getClass() + MSG[4] + typeText);
			}
			else
			{
				log.info(MSG[7] + listener + MSG[3] + typeText);
			}
		}
	}

	// Mirrors registration, with its own lexicon key prefix MSG[22], but has no try/catch, so an
	// exception from a handler's remove call reaches the caller.
	public void unregisterHMIServiceListener(HMIServiceListener listener, int type)
	{
		if(listener != null)
		{
			boolean unsupported = false;
			String typeText = lexicon.getText(MSG[22] + type);
	
			switch (type)
			{
			case 18:
				if (listener instanceof PrivateTransferListener)
				{
					privateTransferHandler.removeListener((PrivateTransferListener) listener, true);
				}
				else
				{
					unsupported = true;
				}
	
				break;
	
			case 26:
				if (listener instanceof IAmListener)
				{
					deviceHandler.removeIAmListener((IAmListener) listener);
				}
				else
				{
					unsupported = true;
				}
	
				break;
	
			case 30:
				if (listener instanceof PrivateTransferListener)
				{
					privateTransferHandler.removeListener((PrivateTransferListener) listener, false);
				}
				else
				{
					unsupported = true;
				}
	
				break;
			}
	
			if (unsupported)
			{
				log.warning(MSG[20] + listener.getClass() + MSG[24] + typeText);
			}
			else
			{
				log.info(MSG[21] + listener + MSG[23] + typeText);
			}
		}
	}

	// A direct path to the device handler, with no null check and no logging, unlike type 26 in
	// registerHMIServiceListener.
	public void registerIAmListener(IAmListener listener)
	{
		deviceHandler.addIAmListener(listener);
	}

	public void unregisterIAmListener(IAmListener listener)
	{
		deviceHandler.removeIAmListener(listener);
	}

	/**
	 * Post confirmed requests to the worker queue.
	 */
	public void receiveConfirmedRequest(BHMIAddress addr, int invokeId, HMIConfirmedRequest request)
	{
		// The invoke ID travels with the envelope so that the reply sent later can name the
		// request it answers.
		RequestEnvelope envelope = new RequestEnvelope(this, addr, invokeId, request);
		try
		{
			confirmWorkerPool.post(envelope);
			log.finest(MSG[0]);
		}
		catch (QueueFullException e)
		{
			// When the queue is full, the request is dropped after this log; no reject is sent to
			// the requester.
			log.log(Level.SEVERE, MSG[1], e);
		}
	}

	/**
	 * Post unconfirmed requests to the worker queue.
	 */
	public void receiveUnconfirmedRequest(BHMIAddress addr, HMIUnconfirmedRequest request)
	{
		// The invoke ID is -1 because unconfirmed requests get no reply.
		RequestEnvelope envelope = new RequestEnvelope(this, addr, -1, request);
		try
		{
			unconfirmedWorker.post(envelope);
		}
		catch (QueueFullException e)
		{
			log.log(Level.SEVERE, MSG[9], e);
		}
	}

	// Returns null while the component is not started, because stopped clears the field.
	public ObjectHandler getObjectHandler()
	{
		return objectHandler;
	}

	/**
	 * Removes the XOR mask from a stored string.
	 */
	private static String decode(String masked)
	{
		// Each character is XORed with a mask picked by its index mod 5, cycling through 110, 89,
		// 125, 112 and 46; for example, index 7 gives 7 % 5 = 2 and mask 125. XOR undoes itself,
		// so applying the same pass twice returns the input. The result is interned.
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int mask;
			switch (index % 5)
			{
			case 0:
				mask = 110;
				break;
			case 1:
				mask = 89;
				break;
			case 2:
				mask = 125;
				break;
			case 3:
				mask = 112;
				break;
			default:
				mask = 46;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	// Supplies the type texts used in the listener registration log messages.
	private static final Lexicon lexicon = Lexicon.make(BHMIServerLayer.class);
	// The logger name and every MSG entry pass through decode during class initialization, so each
	// MSG index used above must lie within the array or that access throws
	// ArrayIndexOutOfBoundsException.
	private static Logger log = Logger.getLogger(decode(""));
	// Masked log messages, lexicon keys and the worker name
	private static final String[] MSG = new String[] { 
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
	 };
}
