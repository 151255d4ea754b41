/*
 * Describes one discoverable panelbus point by a point type and an address, both held as READONLY
 * Niagara properties that default to unknown and undefined. The three-argument constructor fills
 * both, deriving the address from the type, a one-based ordinal and the device model; the
 * discovery job calls it once for each point. The is method then matches an entry against an
 * existing control point through that point's panelbus proxy extension.
 */
package com.honeywell.panelbus.learn;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.enums.BPanelbusUndefinedPointAddress;
import com.honeywell.panelbus.point.BPanelbusProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
(
	{
		@NiagaraProperty(name = "ioType", type = "BPanelbusPointType", defaultValue = "BPanelbusPointType.unknown", flags = Flags.READONLY),
		@NiagaraProperty(name = "address", type = "BPanelbusPointAddress", defaultValue = "BPanelbusUndefinedPointAddress.undefined", flags = Flags.READONLY)
	}
)
public class BPanelbusPointEntry extends BComponent {
	public BPanelbusPointEntry(){}

	/* ----------------------------------------------------------------
	 * Properties
	 * ---------------------------------------------------------------- */

	/*@ ioType property */
	public static final Property ioType = newProperty(Flags.READONLY, BPanelbusPointType.unknown, null);
	public BPanelbusPointType getIoType() { return (BPanelbusPointType)get(ioType); }
	// The constructor writes this property through the setter even though the property carries the
	// READONLY flag.
	public void setIoType(BPanelbusPointType v) { set(ioType, v, null); }

	/*@ address property */
	public static final Property address = newProperty(Flags.READONLY, BPanelbusUndefinedPointAddress.undefined, null);
	public BPanelbusPointAddress getAddress() { return (BPanelbusPointAddress)get(address); }
	public void setAddress(BPanelbusPointAddress v) { set(address, v, null); }

	/* ----------------------------------------------------------------
	 * Type
	 * ---------------------------------------------------------------- */

	public static final Type TYPE = Sys.loadType(BPanelbusPointEntry.class);

	@Override
	public Type getType() { return TYPE; }

	public BPanelbusPointEntry(BPanelbusPointType ioType, int ordinal, BPanelbusDeviceModel model)
	{
		this.setIoType(ioType);
		// For example, analogInput with ordinal 2 and the device model all go to
		// BPanelbusPointAddress.make; the type is passed as an argument rather than read back from
		// the property.
		this.setAddress(BPanelbusPointAddress.make(ioType, ordinal, model));
	}
	
	public boolean is(BComponent parent)
	{
		// A parent that is not a control point, or whose proxy extension is not a
		// BPanelbusProxyExt, never matches.
		if (parent instanceof BControlPoint)
		{
			BControlPoint p = (BControlPoint)parent;
			BAbstractProxyExt proxy = p.getProxyExt();
			if (proxy instanceof BPanelbusProxyExt)
			{
				BPanelbusProxyExt ext = (BPanelbusProxyExt)proxy;
				
				// outside the station, lease hidden points that are not subscribed yet so their info gets loaded
				if (!Sys.isStation() && Flags.isHidden(p.getParent(), p.getPropertyInParent()))
				{
					// The lease and slot load run when either the extension or its point info
					// reports not subscribed, so the point info can be read on the line below.
					if (!ext.isSubscribed() || !ext.getPointInfo().isSubscribed())
					{
						ext.lease(1, 0L);
						ext.loadSlots();
					}
				}
				
				// Only the point type and the address ordinal are compared. The device model that
				// went into building the address plays no part, so same type and number from
				// different models match alike.
				return (ext.getPointInfo().getPointType().equals(this.getIoType()) && ext.getPointInfo().getAddress().getOrdinal() == this.getAddress().getOrdinal());
			}		
		}
		
		return false;
	}
	

	/** When nonzero, the discovery job creates only the first entry of each point kind. */
	public static int singlePassFlag = 0;
}
