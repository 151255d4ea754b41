/*
 * Holds the read-only bus, module address, module model, point type and point address of a
 * Panelbus point, living under a BPanelbusProxyExt. When the address changes on a running station,
 * handleAddressChange first updates the BTP service for Snap-on IO device models, and then the
 * proxy extension is told the new address. Edits to the address go through a validator that checks
 * the proxy extension's output configuration. Slot display names, the validation error text and
 * the icon come from keys built by decode.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.point.IIOProxyExt;
import com.honeywell.panelbus.BIBTPPanelBusHandler;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.config.BPBSnaponIOOutputConfig;
import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.enums.BPanelbusCommPort;
import com.honeywell.panelbus.enums.BPanelbusDeviceAddress;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.enums.BPanelbusUndefinedPointAddress;
import com.honeywell.panelbus.enums.BSnapOnIODeviceAddress;
import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.IPropertyValidator;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.Validatable;

/**
 * The Panelbus point information object contains the configuration data
 * to define point number, type and module address for the point within the
 * point extension.
 */
@NiagaraType

/*
 The bus (comm port) of the module.
 */
@NiagaraProperty(
  name = "busNumber",
  type = "BPanelbusCommPort",
  defaultValue = "BPanelbusCommPort.noPort",
  flags=Flags.READONLY
)

/*
 The module position on the panelbus.
 */
@NiagaraProperty(
  name = "moduleAddress",
  type = "BEnum",
  defaultValue = "BPanelbusDeviceAddress.undefined",
  flags=Flags.READONLY
)

/*
 The module model on the panelbus.
 */
@NiagaraProperty(
  name = "moduleModel",
  type = "BPanelbusDeviceModel",
  defaultValue = "BPanelbusDeviceModel.xf821",
  flags=Flags.READONLY
)

/*
 The Niagara point type assigned to this point (Enum: BPanelbusPointType).
 */
@NiagaraProperty(
  name = "pointType",
  type = "BPanelbusPointType",
  defaultValue = "BPanelbusPointType.unknown",
  flags=Flags.READONLY
)


/*
 The Panelbus point address assigned (Enum: BPanelbusPointAddress).
 */
@NiagaraProperty(
  name = "address",
  type = "BPanelbusPointAddress",
  defaultValue = "BPanelbusUndefinedPointAddress.undefined",
  flags=Flags.READONLY
)

/**
 * Used in:
 * BPanelbusProxyExt.
 */
public class BPanelbusPointInfo extends BComponent
{
  ///////////////////////////////////////////////////////////////
  // Property: Bus Number
  ///////////////////////////////////////////////////////////////
  public BPanelbusCommPort getBusNumber()
  {
    // Each getter casts the stored slot value to the type declared for its property.
    return (BPanelbusCommPort)get(busNumber);
  }

  /**
   * Each setter passes a null context to set.
   */
  public void setBusNumber(BPanelbusCommPort v)
  {
    set(busNumber, v, null);
  }
  /**
   * Bus number slot
   */
  public final static Property busNumber
    = newProperty(Flags.READONLY, BPanelbusCommPort.noPort, null);


  ///////////////////////////////////////////////////////////////
  // Property: Module Address
  ///////////////////////////////////////////////////////////////
  public BEnum getModuleAddress()
  {
    // Typed as BEnum because it may hold a BPanelbusDeviceAddress or a BSnapOnIODeviceAddress, and
    // toString handles both.
    return (BEnum)get(moduleAddress);
  }

  public void setModuleAddress(BEnum v)
  {
    set(moduleAddress, v, null);
  }
  /**
   * Module address slot
   */
  public final static Property moduleAddress
    = newProperty(Flags.READONLY, BPanelbusDeviceAddress.undefined, null);

  ///////////////////////////////////////////////////////////////
  // Property: Module Model
  ///////////////////////////////////////////////////////////////
  public BPanelbusDeviceModel getModuleModel()
  {
    return (BPanelbusDeviceModel)get(moduleModel);
  }

  public void setModuleModel(BPanelbusDeviceModel v)
  {
    set(moduleModel, v, null);
  }
  /**
   * Module model slot
   */
  public final static Property moduleModel
    = newProperty(Flags.READONLY, BPanelbusDeviceModel.xf821, null);

  ///////////////////////////////////////////////////////////////
  // Property: Point Type
  ///////////////////////////////////////////////////////////////
  public BPanelbusPointType getPointType()
  {
    return (BPanelbusPointType)get(pointType);
  }

  public void setPointType(BPanelbusPointType v)
  {
    set(pointType, v, null);
  }
  /**
   * Point type slot
   */
  public final static Property pointType
    = newProperty(Flags.READONLY, BPanelbusPointType.unknown, null);

  ///////////////////////////////////////////////////////////////
  // Property: PB Point Address
  ///////////////////////////////////////////////////////////////
  public BPanelbusPointAddress getAddress()
  {
    return (BPanelbusPointAddress)get(address);
  }

  public void setAddress(BPanelbusPointAddress v)
  {
    set(address, v, null);
  }

  /**
   * Address slot
   */
  public final static Property address
    = newProperty(Flags.READONLY, BPanelbusUndefinedPointAddress.undefined, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusPointInfo.class);

  /**
   * Restores an obfuscated string literal.
   */
  private static String decode(String s)
  {
    // Uses the same five-position XOR scheme as the point folder, but with a different key cycle.
    char[] chars = s.toCharArray();
    for(int i = 0; i < chars.length; i++)
    {
      int key;
      switch(i % 5)
      {
        case 0: key = 92; break;
        case 1: key = 89; break;
        case 2: key = 41; break;
        case 3: key = 73; break;
        default: key = 92; break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Format: {@code bus/position/model/address}.
   */
  public String toString(Context cx)
  {
    // A module address ordinal of 0 yields only that enum's tag. Otherwise the result is
    // bus/position/model/address, for example the bus display tag, then the hex position, then the
    // model display tag, then "7" for address ordinal 7.
    if(getModuleAddress().getOrdinal()==0 ||
       getModuleAddress().getOrdinal()==0)
    {
      return getModuleAddress().getTag();
    }

    StringBuilder sb = new StringBuilder();

    sb.append(getBusNumber().getDisplayTag(cx));
    sb.append('/');

    // A module address of any other BEnum type leaves out the position segment, which gives
    // bus/model/address.
    if(getModuleAddress() instanceof BPanelbusDeviceAddress)
    {
      sb.append(((BPanelbusDeviceAddress)getModuleAddress()).getHexPosition());
      sb.append('/');
    }
    else if(getModuleAddress() instanceof BSnapOnIODeviceAddress)
    {
      sb.append(((BSnapOnIODeviceAddress)getModuleAddress()).getHexPosition());
      sb.append('/');
    }
    sb.append(getModuleModel().getDisplayTag(cx));
    sb.append('/');
    sb.append(String.valueOf(getAddress().getOrdinal()));

    return sb.toString();
  }

  @Override
  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    if(!isRunning()) return;

    // The BTP update runs before the proxy extension hears of the new address.
    if(prop.equals(address))
    {
      handleAddressChange();
      getPanelbusProxyExt().handleUpdateAddress(getAddress());
    }

  }

  /**
   * Handles the situation when the address of the point
   * has been changed.
   */
  private void handleAddressChange()
  {
    final BPanelbusProxyExt proxyExt = getPanelbusProxyExt();
    final BPanelbusDevice parentDevice = proxyExt.getPanelbusDevice();
    // Only devices whose model is a Snap-on IO model take part in BTP address tracking.
    if(!parentDevice.getModel().isSnaponIOModel()) return;

    final BIBTPPanelBusHandler btpService =
        parentDevice.getPanelbusNetwork().getBtpService();
    if(null == btpService) return;

    final BOrd panelbusPointOrd = ((BControlPoint)(proxyExt.getParentPoint())).getHandleOrd();
    final int busNumber = parentDevice.getDeviceAddress();
    // A device address of -1 stops the handling before anything is sent to the BTP service.
    if(-1 == busNumber) return;
    final int newAddress = getAddress().getOrdinal();

    final BPanelbusPointDeviceExt panelbusPointDeviceExt = getPanelbusProxyExt().getPanelbusPointDeviceExt();
    final BControlPoint controlPoint = (BControlPoint)proxyExt.getParentPoint();

    // Address ordinal 0 takes the point out of the BTP service instead of reporting an address
    // change.
    if(newAddress==0)
    {

       btpService.removedPanelBusPoint
       (
         parentDevice.getHandleOrd(),
         panelbusPointOrd
       );
       return;
    }
    else
    {
      //Is there another point on the device that contains the same
      //PB type as this point and has the same address?
      if(panelbusPointDeviceExt.checkDuplicatePoint(controlPoint, newAddress, null))
            btpService.handleChangeInTerminalAddress(parentDevice,
                proxyExt.getParentPoint());
    }


  }
////////////////////////////////////////////////////////////
// Parenting
////////////////////////////////////////////////////////////

  public boolean isParentLegal(BComponent c) { return c instanceof BPanelbusProxyExt; }

  /**
   * isParentLegal admits only a BPanelbusProxyExt parent, so this cast matches the only parent
   * type it allows.
   */
  public BPanelbusProxyExt getPanelbusProxyExt()
  {
    return (BPanelbusProxyExt)getParent();
  }


////////////////////////////////////////////////////////////
// Facets
////////////////////////////////////////////////////////////
  private final static BIcon icon = BIcon.std(decode(""));

  public BIcon getIcon() { return icon; }

  @Override
  public String getDisplayName(Slot slot, Context cx)
  {
    // The key indices do not follow the slot order. pointType uses 0, busNumber 1, address 2,
    // moduleAddress 3 and moduleModel 4, while index 5 is kept for the validation error.
    if(slot.equals(busNumber)) return PanelbusToolkit.getText(textKeys[1]);
    if(slot.equals(moduleAddress)) return PanelbusToolkit.getText(textKeys[3]);
    if(slot.equals(moduleModel)) return PanelbusToolkit.getText(textKeys[4]);
    if(slot.equals(pointType)) return PanelbusToolkit.getText(textKeys[0]);
    if(slot.equals(address)) return PanelbusToolkit.getText(textKeys[2]);

    return super.getDisplayName(slot, cx);
  }

  /**
   * Six keys are built once at class load. Their positions are fixed by getDisplayName and
   * validateAddressOnCloseTerminal.
   */
  private final static String[] textKeys =
  {
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode("")
  };

  /////////////////////////////////////////////////////////////////////
  // Address changes are validated against the output configuration
  /////////////////////////////////////////////////////////////////////
  @Override
  public IPropertyValidator getPropertyValidator(Property property, Context context)
  {
     // Only the address property gets this validator, supplied as a method reference. All other
     // properties use the inherited validator.
     if(property.equals(address))
        return this::validateOnCloseTerminal;

    return super.getPropertyValidator(property, context);
  }

  public void validateAddressOnCloseTerminal()
  {
    // getProxyExt returns the parent as IIOProxyExt, which is cast here to BPanelbusProxyExt to
    // reach its configuration.
    final BPanelbusPointConfig config = ((BPanelbusProxyExt)getProxyExt()).getConfig();
    if(config instanceof BPBSnaponIOOutputConfig)
    {

      BDynamicEnum outputType =
          ((BPBSnaponIOOutputConfig)config).getOutputType();

      // An output type ordinal of 10 rejects the address edit with a localizable error built from
      // the module name and the sixth text key. Other configuration types pass without checks.
      if(outputType.getOrdinal()==10)
         throw new LocalizableRuntimeException(
                   PanelbusToolkit.getModuleName(),
                   textKeys[5]);
    }
  }


  public IIOProxyExt getProxyExt()
  {
    return (IIOProxyExt)getParent();
  }

  /**
   * Adapts the validator signature and ignores both the validatable and the context arguments.
   */
  private void validateOnCloseTerminal(Validatable v, Context cx)
  {
    validateAddressOnCloseTerminal();
  }

}
