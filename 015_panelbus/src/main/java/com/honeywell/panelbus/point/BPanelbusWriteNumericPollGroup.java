package com.honeywell.panelbus.point;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.comm.PanelbusWriteResponseHandler;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.messages.PanelbusMessageConst;
import com.honeywell.panelbus.messages.PanelbusWriteRequest;
import com.honeywell.panelbus.structs.PanelbusPointValue;
import com.honeywell.panelbus.util.IPanelbusPollGroup;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.honeywell.panelbus.works.PanelbusWriteWork;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BBasicPollGroup;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Poll for a collection of write-only proxy points
 */

@NiagaraType
public class BPanelbusWriteNumericPollGroup
  extends BBasicPollGroup
  implements PanelbusMessageConst, IPanelbusPollGroup
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  //region Type

  public Type getType()
  {
    return TYPE;
  }

  /**
   * @return the Type for this object.
   */
  public static final Type TYPE = Sys.loadType(BPanelbusWriteNumericPollGroup.class);

  //endregion Type

////////////////////////////////////////////////////////////////
// Polling
////////////////////////////////////////////////////////////////
  private long lastPollTicks = 0L;

  @Override
  /*
  Sends write requests for the points of this poll group.
   */
  public void poll()
  {
    try
    {
      Object code = getCode();
      if (code instanceof BPanelbusDevice)
      {
        BPanelbusDevice panelbusDevice = (BPanelbusDevice)code;
        if (!panelbusDevice.isRunning())
          return;

        // if device status is not valid and there is no config fault - read proxy points as unsubscribed
        if (!panelbusDevice.getStatus().isValid() && !panelbusDevice.isConfigFault())
        {
          BBasicProxyExt[] exts = (BBasicProxyExt[])getSubscribedProxyExts();
          if (exts == null) return;
          for(int n=0; n<exts.length; n++)
          {
            try
            {
              readUnsubscribed(exts[n]);
            }
            catch(Exception trap) {}
          }
          return;
        }

        // Check for if the panelbus proxy device address is undefined due to error while loading.
        if (panelbusDevice.isPanelBusDeviceAddressUndefined())
        {
          panelbusDevice.pingFail(PanelbusToolkit.getText(strings[3]));
          return;
        }
        // if the configuration is not synchronized, start a sync or stop while one is running
        if (!panelbusDevice.isConfigSynchronized())
        {
          if (panelbusDevice.isSyncInProgress() || !panelbusDevice.isNormalMode())
          {
            if(panelbusDevice.isSyncInProgress() || panelbusDevice.isOutOfBoxMode())
              return;
          }
          else
          {
            panelbusDevice.syncConfiguration();
            return;
          }
        }

        BPanelbusNetwork panelbusNetwork = panelbusDevice.getPanelbusNetwork();
        BBasicProxyExt[] exts = getProxyExts();
        if (exts == null || !panelbusNetwork.getStatus().isValid()) return;

        if (PanelbusToolkit.isTraceOn())
          PanelbusToolkit.trace(strings[2] + panelbusDevice.getDisplayName(null));

        /*
        If at least 10 seconds has elapsed since the last poll ticks
        then all writable points are written. Otherwise only changed
        points are written.
         */
        boolean changedOnly = true;
        long now = Clock.ticks();
        if (now >= lastPollTicks + 10000)
          changedOnly = false;

        Array<PanelbusPointValue> values = new Array<PanelbusPointValue>(PanelbusPointValue.class);
        for (int p=0; p<exts.length; p++)
        {
          BPanelbusProxyExt pointExt = (BPanelbusProxyExt)exts[p];

          if (!pointExt.getWriteValue().isNull() )
          {
            int format = pointExt.getConfig().getFormat();
            double binaryValue = 0.0;
            if (pointExt.getWriteValue() instanceof BStatusBoolean)
            {
              BStatusBoolean writeValue = (BStatusBoolean)pointExt.getWriteValue();
              binaryValue = writeValue.getBoolean() ? 100.0 : 0.0;
            }
            else
            {
              BStatusNumeric writeValue = (BStatusNumeric)pointExt.getWriteValue();
              binaryValue = pointExt.convertWriteValue(writeValue.getNumeric());
            }

            /*
            If we're doing a normal all point poll or if the read value does not
            equal the write value or the point has changed then include this value.
             */
            if (changedOnly && pointExt.getReadValue().getValueValue().equals(pointExt.getWriteValue().getValueValue()) && !pointExt.changed()) continue;

            PanelbusPointValue pointValue =
              new PanelbusPointValue(pointExt.getPointInfo().getAddress().getOrdinal(), format, 0,
                                     false, false, PanelbusPointValue.encodeValue(binaryValue, format));
            values.add(pointValue);
          }
        }

        if (values.size() > 0)
        {
          PanelbusWriteRequest writeRequest =
            new PanelbusWriteRequest(panelbusDevice.getModel().getOrdinal(), panelbusDevice.getDeviceAddress(), values.trim(),
                                     getAnalogOutputPointTypeBasedOnDeviceModel(panelbusDevice.getModel()), changedOnly);
          PanelbusWriteResponseHandler handler = new PanelbusWriteResponseHandler(panelbusDevice, panelbusNetwork, this);
          panelbusNetwork.addToRequestSenderQueue(new PanelbusWriteWork(panelbusNetwork, this, changedOnly, now, writeRequest, handler));
        }
      }
    }
    catch (Exception e)
    {
      PanelbusToolkit.error(strings[1] + toString(), e);
    }
  }


  /**
   * Checks the BPanelbusDevice model for universal terminal support and snap-on AO devices
   * and returns the matching analog output point type.
   *
   * @param deviceModel
   * @return the analog output point type for the device model
   */
  public BPanelbusPointType getAnalogOutputPointTypeBasedOnDeviceModel(BPanelbusDeviceModel deviceModel)
  {
    BPanelbusPointType pointType;

    if (!isUniveralTerminalSupported(deviceModel))
    {
      if (BPanelbusDeviceModel.isSnapOnAoDevice(deviceModel))
      {
        pointType = BPanelbusPointType.snapOnIOAnalogOutput;
      }
      else
      {
        pointType = BPanelbusPointType.analogOutput;
      }

    }
    else
    {
      pointType = BPanelbusPointType.universalIO_analogOutput;
    }

    return pointType;
  }

////////////////////////////////////////////////////////////////
// Miscellaneous
////////////////////////////////////////////////////////////////

  @Override
  /*
  Poll groups should ensure they return meaningful toString() values.
   */
  public String toString(Context cx)
  {
    Object code = getCode();
    if (code instanceof BPanelbusDevice)
      return ((BPanelbusDevice)code).getModel().getDisplayTag(cx) + strings[0] + ((BPanelbusDevice)code).getAddress() + ')';
    return super.toString(cx);
  }

  /*
  Poll frequency is the fastest of our subscribed proxy exts, slow if there are none
   */
  public BPollFrequency getPollFrequency()
  {
    BPollFrequency result = BPollFrequency.slow;
    BBasicProxyExt[] exts = getSubscribedProxyExts();

    if (exts != null)
    {
      BPollFrequency poll;
      for (int p=0; p<exts.length; p++)
      {
        poll = ((BPanelbusProxyExt)exts[p]).getPollFrequency();
        if (poll.compareTo(result) < 0) result = poll;
      }
    }

    return result;
  }

  @Override
  public long getLastPollTicks()
  {
    return lastPollTicks;
  }
  @Override
  public void setLastPollTicks(long ticks)
  {
    lastPollTicks = ticks;
  }

  @Override
  public BBasicProxyExt[] getProxyExtsFromPollGroup()
  {
    return getProxyExts();
  }

  private static final String[] strings = {
    /* 0 */ "", //NO I18N
    /* 1 */ "" , //NO I18N
    /* 2 */ "" , //NO I18N
    /* 3 */ "" , //NO I18N
  };
}
