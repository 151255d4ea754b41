/*
 * Builds the list of points one panelbus device offers, as BPanelbusPointEntry children of this
 * job. The run method walks seven point kinds in a fixed order, asks the device how many of each
 * it has, and adds one entry per point, named by a text prefix plus a one-based number. For some
 * kinds the device model decides whether a snap-on point type is used instead. Progress rises by
 * 15 after each kind and ends at 100, and the static single-pass flag on BPanelbusPointEntry cuts
 * each kind down to its first point.
 */
package com.honeywell.panelbus.learn;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BPanelbusPointDiscoveryJob extends BSimpleJob {
	/**
	 * This constructor leaves device null, so run throws IllegalStateException unless the job was
	 * built with the one-argument constructor.
	 */
	public BPanelbusPointDiscoveryJob(){}
	
	public BPanelbusPointDiscoveryJob(BPanelbusDevice device)
	{
		this.device = device;
	}
	
	public Type getType() { return TYPE; }

	// encoded texts, decoded once when the class is loaded
	private static final String[] TEXT = decodeAll(new String[] {
		"", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", ""
	});

	public static final Type TYPE = Sys.loadType(BPanelbusPointDiscoveryJob.class);

	private static String[] decodeAll(String[] encoded)
	{
		// Output keeps input order, so each TEXT index run uses refers to the same position in the
		// encoded array; that array has 26 slots, indexes 0 to 25.
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
		{
			decoded[i] = decode(encoded[i]);
		}
		return decoded;
	}

	// xor each character with a key that repeats every 5 positions
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			// The key cycles with the position: index 7 gives 7 % 5 = 2 and is XORed with 34, and
			// index 10 wraps back to 101.
			switch (i % 5)
			{
				case 0:
					key = 101;
					break;
				case 1:
					key = 74;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 36;
					break;
				default:
					key = 83;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the shared canonical instance, so equal decoded texts end up as one
		// String object.
		return new String(chars).intern();
	}
	
	@Override
	public void run(Context context) throws Exception {
		// add a component for each point we found.
		
		boolean isTest = (BPanelbusPointEntry.singlePassFlag != 0);

		// A null device skips all discovery and goes straight to the IllegalStateException at the
		// end.
		if (device != null)
		{
			log().start(PanelbusToolkit.getText(TEXT[14]));
		
			// Clears the entries from any earlier run before adding new ones, so a rerun does not
			// keep stale points.
			this.removeAll();
			
			progress(0);
			
			//analog inputs
			for (int i = 0; i < device.getAiCount(); i++)
			{
				// Ordinals are one-based: a count of 3 gives ordinals 1, 2 and 3, and that same
				// number ends the child name and the log line. A count of zero skips the loop, but
				// progress still advances.
				BPanelbusPointEntry entry = new BPanelbusPointEntry(BPanelbusPointType.analogInput, i + 1, device.getModel());
				String name = TEXT[19] + (i + 1);
				
				this.add(name, entry);
				log().message(PanelbusToolkit.getText(TEXT[6]) + TEXT[22] + (i + 1));
								
				// Only the analog input kind increments PanelbusResponse.debugCount in single-pass
				// mode; the other kinds just break.
				if (isTest)
				{
					// just create 1
					PanelbusResponse.debugCount++;
					break;
				}
			}
			
			progress(15);
			
			//floating outputs
			for (int i = 0; i < device.getFlCount(); i++)
			{
				BPanelbusPointEntry entry = new BPanelbusPointEntry(BPanelbusPointType.floatingOutput, i + 1, device.getModel());
				String name = TEXT[3] + (i + 1);
				
				this.add(name, entry);
				log().message(PanelbusToolkit.getText(TEXT[1]) + TEXT[0] + (i + 1));
								
				if (isTest)
				{
					// just create 1
					break;
				}
			}
			
			progress(30);
			
			//analog outputs
			for (int i = 0; i < device.getAoCount(); i++)
			{
				// Models io8aos and iod8aos get snapOnIOAnalogOutput with the TEXT[20] prefix, and
				// any other model gets analogOutput with TEXT[17]; both branches share the log
				// line below.
				if (device.getModel().equals(BPanelbusDeviceModel.io8aos) || device.getModel().equals(BPanelbusDeviceModel.iod8aos))
				{
					BPanelbusPointEntry entry = new BPanelbusPointEntry(BPanelbusPointType.snapOnIOAnalogOutput, i + 1, device.getModel());
					String name = TEXT[20] + (i + 1);
	
					this.add(name, entry);
				}
				else
				{
					BPanelbusPointEntry entry = new BPanelbusPointEntry(BPanelbusPointType.analogOutput, i + 1, device.getModel());
					String name = TEXT[17] + (i + 1);
	
					this.add(name, entry);
				}
				log().message(PanelbusToolkit.getText(TEXT[16]) + TEXT[8] + (i + 1));
								
				if (isTest)
				{
					// just create 1
					break;
				}
			}
			
			progress(45);
			
			//digital inputs
			for (int i = 0; i < device.getDiCount(); i++)
			{

				// Models io16dis and io8dis get snapOnIODigitalInput; every other model gets the
				// plain digitalInput type and a different name prefix.
				if (device.getModel().equals(BPanelbusDeviceModel.io16dis) || device.getModel().equals(BPanelbusDeviceModel.io8dis))
				{
					BPanelbusPointEntry entry = new BPanelbusPointEntry(BPanelbusPointType.snapOnIODigitalInput, i + 1, device.getModel());
					String name = TEXT[7] + (i + 1);
	
					this.add(name, entry);
				}
				else
				{
					BPanelbusPointEntry entry = new BPanelbusPointEntry(BPanelbusPointType.digitalInput, i + 1, device.getModel());
					String name = TEXT[15] + (i + 1);
	
					this.add(name, entry);
				}
				
				log().message(PanelbusToolkit.getText(TEXT[9]) + TEXT[10] + (i + 1));

				if (isTest)
				{
					// just create 1
					break;
				}
			}
			
			progress(60);

			//digital outputs
			for (int i = 0; i < device.getDoCount(); i++)
			{

				// Six relay models, checked by isSnapOnRelayModel, get snapOnIORelayOutput; all
				// others get relayOutput.
				if (isSnapOnRelayModel(device.getModel()))
				{
					BPanelbusPointEntry entry = new BPanelbusPointEntry(BPanelbusPointType.snapOnIORelayOutput, i + 1, device.getModel());
					String name = TEXT[4] + (i + 1);
	
					this.add(name, entry);
				}
				else
				{
					BPanelbusPointEntry entry = new BPanelbusPointEntry(BPanelbusPointType.relayOutput, i + 1, device.getModel());
					String name = TEXT[13] + (i + 1);
	
					this.add(name, entry);
				}
				
				log().message(PanelbusToolkit.getText(TEXT[24]) + TEXT[18] + (i + 1));

				if (isTest)
				{
					// just create 1
					break;
				}
			}
			
			progress(75);
			
			//universal input/outputs
			for (int i = 0; i < device.getUioCount(); i++)
			{
				BPanelbusPointEntry entry = new BPanelbusPointEntry(BPanelbusPointType.universalInputOutput, i + 1, device.getModel());
				String name = TEXT[2] + (i + 1);

				this.add(name, entry);
				
				log().message(PanelbusToolkit.getText(TEXT[11]) + TEXT[25] + (i + 1));

				if (isTest)
				{
					// just create 1
					break;
				}
			}
			
			progress(90);
			
			//universal inputs
			for (int i = 0; i < device.getUiCount(); i++)
			{
				BPanelbusPointEntry entry = new BPanelbusPointEntry(BPanelbusPointType.universalInput, i + 1, device.getModel());
				String name = TEXT[12] + (i + 1);

				this.add(name, entry);
				
				// Unlike the other kinds, this message is logged without passing through
				// PanelbusToolkit.getText.
				log().message(TEXT[5] + (i + 1));

				if (isTest)
				{
					// just create 1
					break;
				}
			}
		
			progress(100);
			
			// Success is logged only after all seven kinds have been added and progress has
			// reached 100.
			log().success(PanelbusToolkit.getText(TEXT[21]));
		}
		else
			throw new IllegalStateException(TEXT[23]);

	}

	/** Whether the model is a snap-on IO module with relay outputs. */
	private boolean isSnapOnRelayModel(BPanelbusDeviceModel model){
		// The model is compared with equals against six model constants, and any other model
		// returns false.
		if (
				model.equals(BPanelbusDeviceModel.io8dors) || 
				model.equals(BPanelbusDeviceModel.iod8dors) || 
				model.equals(BPanelbusDeviceModel.io4dors) || 
				model.equals(BPanelbusDeviceModel.iod4dors) ||
				model.equals(BPanelbusDeviceModel.io4dores) ||
				model.equals(BPanelbusDeviceModel.iod4dores)
			){ 
			return true;
		} 
		else { 
			return false; 
		}
	}
	

	/**
	 * Only the one-argument constructor sets this field, and run reads it but never changes it.
	 */
	private BPanelbusDevice device = null;
	
}
