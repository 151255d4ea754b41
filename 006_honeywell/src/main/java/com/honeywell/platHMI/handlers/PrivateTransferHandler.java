/*
 * Routes incoming private transfer requests to listeners registered per vendor id and turns each
 * outcome into a reply primitive. receiveRequest picks the path from the service choice number.
 * The unconfirmed path calls a listener and sends no reply. The confirmed path wraps the
 * listener's returned bytes in an acknowledgement, or maps a thrown exception to an error, reject
 * or abort primitive. Two maps, one per kind, are shared by the registration methods and the
 * dispatch paths, and each is guarded by locking on the map itself. Log text and the logger name
 * come from strings passed through decode when the class loads.
 */
package com.honeywell.platHMI.handlers;

import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.exceptions.AbortException;
import com.honeywell.platHMI.exceptions.ErrorException;
import com.honeywell.platHMI.exceptions.RejectException;
import com.honeywell.platHMI.io.PrivateTransferListener;
import com.honeywell.platHMI.services.HMIAbort;
import com.honeywell.platHMI.services.HMIReject;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.error.ConfirmedPrivateTransferError;
import com.honeywell.platHMI.services.error.SimpleError;
import com.honeywell.platHMI.services.request.ConfirmedPrivateTransferRequest;
import com.honeywell.platHMI.services.request.UnconfirmedPrivateTransferRequest;
import com.honeywell.platHMI.services.response.ConfirmedPrivateTransferAck;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.IntHashMap;
import javax.baja.sys.BajaException;

/**
 This handler receives private transfer request and dispatches 
 to the appropriate listeners.
 */

public class PrivateTransferHandler implements ServiceHandler
{
   @Override
   public HMIServicePrimitive receiveRequest(int serviceChoice, 
                                             HMIServicePrimitive request, 
                                             BHMIAddress sourceAddress)
   {
      // Choice 4 yields no reply and choice 18 yields the confirmed result; any other choice is
      // logged and also answered with null. Each cast requires the request type to match its
      // choice, otherwise a ClassCastException escapes.
      switch(serviceChoice)
      {
      case 4:
         handleUnconfirmed((UnconfirmedPrivateTransferRequest)request, sourceAddress);
         break;
      case 18:
         return handleConfirmed((ConfirmedPrivateTransferRequest)request, sourceAddress);
      default:
         logger.warning(messages[0] +  request);
      }
      return null;
   }

   private void handleUnconfirmed(UnconfirmedPrivateTransferRequest request, BHMIAddress sourceAddress)
   {
      if(logger.isLoggable(Level.FINE))
         logger.fine(messages[1] +  request);
      // Any exception from the lookup or the listener is logged and swallowed, because an
      // unconfirmed request has no reply that could carry an error back.
      try
      {
         dispatchUnconfirmed(request, sourceAddress);
      }
      catch(Exception e)
      {
         logger.log(Level.SEVERE, messages[2] +  e, e);
      }
   }

   private HMIServicePrimitive handleConfirmed(ConfirmedPrivateTransferRequest request, BHMIAddress sourceAddress)
   {
      if(logger.isLoggable(Level.FINE))
         logger.fine(messages[8] +  request);
      try
      {
         byte[] bytes = dispatchConfirmed(request, sourceAddress);
         return new ConfirmedPrivateTransferAck(request.getVendorId(), request.getServiceNumber(), bytes);
      }
      catch(ErrorException e)
      {
         // With no error parameters the reply is a plain SimpleError for choice 18. Otherwise the
         // first parameter must be a byte array and is returned as the error's payload; any
         // further parameters are ignored.
         if(e.getErrorParameters().length == 0)
            return new SimpleError(18, 
                                   new NHMIErrorType(e.getErrorType().getErrorClass(), 
                                                      e.getErrorType().getErrorCode()));
         else
         {
            return new ConfirmedPrivateTransferError(new NHMIErrorType(e.getErrorType().getErrorClass(), 
                                                                       e.getErrorType().getErrorCode()), 
                                                     request.getVendorId(), 
                                                     request.getServiceNumber(), 
                                                     (byte[])e.getErrorParameters()[0]);
         }
      }
      catch(RejectException e)
      {
         return new HMIReject(e.getRejectReason());
      }
      catch(AbortException e)
      {
         return new HMIAbort(e.getAbortReason());
      }
      catch(BajaException e)
      {
         // A BajaException not caught by the clauses above becomes a SimpleError with class 5 and
         // code 0, so the caller still receives a reply primitive.
         return new SimpleError(18, 
                                new NHMIErrorType(5, 
                                                  0));
      }
   }

   public void addListener(PrivateTransferListener listener, boolean confirmed)
   {
      if(logger.isLoggable(Level.FINE))
         logger.fine(messages[15] + listener + (confirmed ? messages[14] : messages[16]));

      // Each map holds one entry per vendor id, and the two kinds are registered separately, so a
      // listener that serves both kinds must be added twice.
      if(confirmed)
      {
         synchronized(confirmedListeners)
         {
            confirmedListeners.put(listener.getVendorId(), listener);
         }
      }
      else
      {
         synchronized(unconfirmedListeners)
         {
            unconfirmedListeners.put(listener.getVendorId(), listener);
         }

      }
   }

   public void removeListener(PrivateTransferListener listener, boolean confirmed)
   {
      if(logger.isLoggable(Level.FINE))
         logger.fine(messages[17] + listener + (confirmed ? messages[18] : messages[19]));

      int vendorId = listener.getVendorId();
      if(confirmed)
      {
         synchronized(confirmedListeners)
         {
            PrivateTransferListener registeredListener = (PrivateTransferListener)confirmedListeners.get(vendorId);
            // Removal requires the exact instance registered under the listener's vendor id. A
            // different or absent listener throws IllegalArgumentException, and the map is left
            // unchanged.
            if(registeredListener == null || registeredListener != listener)
               throw new IllegalArgumentException(messages[23] + listener +
                                                  messages[21] + registeredListener);
            confirmedListeners.remove(vendorId);
         }
      }
      else
      {
         synchronized(unconfirmedListeners)
         {
            PrivateTransferListener registeredListener = (PrivateTransferListener)unconfirmedListeners.get(vendorId);
            if(registeredListener == null || registeredListener != listener)
               throw new IllegalArgumentException(messages[20] + listener +
                                                  messages[22] + registeredListener);
            unconfirmedListeners.remove(vendorId);
         }
      }
   }

   private byte[] dispatchConfirmed(ConfirmedPrivateTransferRequest request, BHMIAddress sourceAddress)
      throws BajaException
   {              
      if(logger.isLoggable(Level.FINE))
         logger.fine(messages[3] + request + messages[5] + sourceAddress);

      PrivateTransferListener listener = null;

      // Only the lookup holds the lock, and the listener runs after the lock is released, so a
      // slow listener does not block add or remove calls. The key is the int form of the vendor
      // id, matching the key that addListener takes from getVendorId.
      synchronized(confirmedListeners)
      {
         listener = (PrivateTransferListener)confirmedListeners.get((int)request.getVendorId());
      }
      if(listener != null)
      {
         return listener.receiveConfirmedPrivateTransfer(request.getVendorId(),
                                                         request.getServiceNumber(),
                                                         request.getServiceParameters(),
                                                         sourceAddress);
      }

      if(logger.isLoggable(Level.FINE))
         logger.fine(messages[4] + request.getVendorId() +  messages[7] +
                     request.getServiceNumber() + messages[6]);
      // With no listener for the vendor id the request is aborted. For example, a request for
      // vendor 7 with nothing registered reaches here, and handleConfirmed turns AbortException(0)
      // into an HMIAbort with reason 0.
      throw new AbortException(0);
   }

   private void dispatchUnconfirmed(UnconfirmedPrivateTransferRequest request, BHMIAddress sourceAddress)
      throws BajaException
   {              
      if(logger.isLoggable(Level.FINE))
         logger.fine(messages[9] + request + messages[12] + sourceAddress);
      
      PrivateTransferListener listener = null;
      synchronized(unconfirmedListeners)
      {
         listener = (PrivateTransferListener)unconfirmedListeners.get((int)request.getVendorId());
      }
      if(listener != null)
      {
         listener.receiveUnconfirmedPrivateTransfer(request.getVendorId(),
                                                    request.getServiceNumber(),
                                                    request.getServiceParameters(),
                                                    sourceAddress);
         return;
      }

      // An unconfirmed request with no matching listener is only logged at FINE and is otherwise
      // dropped.
      if(logger.isLoggable(Level.FINE))
         logger.fine(messages[10] + request.getVendorId() +  messages[13] + 
                     request.getServiceNumber() + messages[11]);
   }

   /**
    Reverses the XOR cipher applied to the embedded strings.
    */
   private static String decode(String encoded)
   {
      char[] chars = encoded.toCharArray();
      for(int i = 0; i < chars.length; i++)
      {
         int key;
         // The key cycles through five values by character position, so index 7 uses 7 % 5 = 2 and
         // key 121. XOR with the same key twice restores a character, so one routine both encodes
         // and decodes. The result is interned.
         switch(i % 5)
         {
         case 0:
            key = 73;
            break;
         case 1:
            key = 8;
            break;
         case 2:
            key = 121;
            break;
         case 3:
            key = 2;
            break;
         default:
            key = 93;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Package-private, keyed by vendor id. Each map is also the lock for its own reads and writes.
    */
   IntHashMap confirmedListeners = new IntHashMap();
   IntHashMap unconfirmedListeners = new IntHashMap();

   /**
    * Built once at class load. Entries are joined with requests, addresses, listeners and ids to
    * form log lines, mostly in pairs or triples around those values.
    */
   private static final String[] messages = {
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
   };

   private static final Logger logger = Logger.getLogger(decode(""));
   private static final byte[] emptyBytes =  {
   };
}
