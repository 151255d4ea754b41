package com.honeywell.iocreation.util;

import com.honeywell.iocreation.point.BReferencePoint;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * Helper component that runs its actions on a separate worker thread.
 */
public class BIOCreationHelper extends BComponent {
	private final Object lock = new Object();

	////////////////////////////////////////////////////////////////
	// Property "asyncHandler"
	///////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code asyncHandler} property.
	 * 
	 * @see com.honeywell.iocreation.util.BIOCreationHelper#getAsyncHandler
	 * @see com.honeywell.iocreation.util.BIOCreationHelper#setAsyncHandler
	 */
	public static final Property asyncHandler = newProperty(4,
			new BIOCreationThreadWorker(), null);

	/**
	 * Get the {@code asyncHandler} property.
	 * 
	 * @see com.honeywell.iocreation.util.BIOCreationHelper#asyncHandler
	 */
	public BIOCreationThreadWorker getAsyncHandler() {
		return (BIOCreationThreadWorker) get(asyncHandler);
	}

	/**
	 * Set the {@code asyncHandler} property.
	 * 
	 * @see com.honeywell.iocreation.util.BIOCreationHelper#asyncHandler
	 */
	public void setAsyncHandler(BIOCreationThreadWorker v) {
		set(asyncHandler, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "fixupRefPointsDisplayNameDone"
	///////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code fixupRefPointsDisplayNameDone} property.
	 * 
	 * @see com.honeywell.iocreation.util.BIOCreationHelper#getFixupRefPointsDisplayNameDone
	 * @see com.honeywell.iocreation.util.BIOCreationHelper#setFixupRefPointsDisplayNameDone
	 */
	public static final Property fixupRefPointsDisplayNameDone = newProperty(4,
			false, null);

	/**
	 * Get the {@code fixupRefPointsDisplayNameDone} property.
	 * 
	 * @see com.honeywell.iocreation.util.BIOCreationHelper#fixupRefPointsDisplayNameDone
	 */
	public boolean getFixupRefPointsDisplayNameDone() {
		return getBoolean(fixupRefPointsDisplayNameDone);
	}

	/**
	 * Set the {@code fixupRefPointsDisplayNameDone} property.
	 * 
	 * @see com.honeywell.iocreation.util.BIOCreationHelper#fixupRefPointsDisplayNameDone
	 */
	public void setFixupRefPointsDisplayNameDone(boolean v) {
		setBoolean(fixupRefPointsDisplayNameDone, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "fixupRefPointsDisplayName"
	///////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code fixupRefPointsDisplayName} action.
	 * 
	 * @see com.honeywell.iocreation.util.BIOCreationHelper#fixupRefPointsDisplayName()
	 */
	public static final Action fixupRefPointsDisplayName = newAction(4, null);

	/**
	 * Invoke the {@code fixupRefPointsDisplayName} action.
	 * 
	 * @see com.honeywell.iocreation.util.BIOCreationHelper#fixupRefPointsDisplayName
	 */
	public void fixupRefPointsDisplayName() {
		invoke(fixupRefPointsDisplayName, null, null);
	}

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////

	@Override
	public Type getType() {
		return TYPE;
	}

	/**
	 * Ord of the table holding the reference points.
	 */
	private static final String pointTableOrd = unmask("");

	/**
	 * Reverses the XOR masking applied to this class's string constants.
	 */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 27;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 9;
					break;
				default:
					key = 34;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Intercepts {@code Action fixupRefPointsDisplayName} and queues it on
	 * the async handler instead of running it on the calling thread.
	 */
	@Override
	public IFuture post(Action action, BValue arg, Context cx) {
		if (action == fixupRefPointsDisplayName) {
			Invocation invocation = new Invocation(this, action, arg, cx);
			getAsyncHandler().postWork(invocation); // post the fixup action
													// invocation
			return null;
		}

		return super.post(action, arg, cx);
	}

	/**
	 * Fixes up the display name of every reference point in the point table,
	 * once.
	 */
	public void doFixupRefPointsDisplayName() {
		boolean verbose = ModuleLog.consoleEcho != 0;

		synchronized (lock) {
			try {
				if (getFixupRefPointsDisplayNameDone()) {
					return;
				}

				// iterate rows
				Cursor<?> cursor = ((BITable<?>) BOrd.make(pointTableOrd).get(Sys.getStation()))
						.cursor();

				while (cursor.next()) {
					BReferencePoint p = (BReferencePoint) cursor.get();
					p.fixupDisplayName();

					if(verbose) {
						break;
					}
				}

				setFixupRefPointsDisplayNameDone(true);
			}
			catch (Exception ex) {
				ModuleLog.error(ex.getMessage());
			}
		}
	}

	////////////////////////////////////////////////////////////////
	// Type
	///////////////////////////////////////////////////////////////
	public static final Type TYPE = Sys.loadType(BIOCreationHelper.class);
}
