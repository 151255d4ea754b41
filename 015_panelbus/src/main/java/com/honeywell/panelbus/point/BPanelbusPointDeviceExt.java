package com.honeywell.panelbus.point;

import com.honeywell.panelbus.BIBTPPanelBusHandler;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.util.PanelbusToolkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.IFilter;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The points of a panel-bus module. Each terminal of a point type takes one point: a point's
 * address must be free among the points of its type.
 */
@NiagaraType
public class BPanelbusPointDeviceExt
  extends BPointDeviceExt
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusPointDeviceExt.class);

  @Override
  public Type getProxyExtType() { return BPanelbusProxyExt.TYPE; }
  @Override
  public Type getPointFolderType() { return BPanelbusPointFolder.TYPE; }

  public BPanelbusDevice getPanelbusDevice() { return (BPanelbusDevice) getDevice(); }

////////////////////////////////////////////////////////////////
// Addresses
////////////////////////////////////////////////////////////////

  /** The panel-bus proxies of the module's points. */
  private List<BPanelbusProxyExt> proxies()
  {
    List<BPanelbusProxyExt> out = new ArrayList<>();
    for (BControlPoint p : getPoints())
      if (p.getProxyExt() instanceof BPanelbusProxyExt)
        out.add((BPanelbusProxyExt) p.getProxyExt());
    return out;
  }

  /** True when no point of the type holds the address. */
  public boolean checkAvailableAddress(BPanelbusPointType type, int address)
  {
    for (BPanelbusProxyExt ext : proxies())
      if (ext.getPointInfo().getPointType().equals(type) && ext.getPointInfo().getAddress().getOrdinal() == address)
        return false;
    return true;
  }

  /** The lowest address from 1 up that no point of the type holds. */
  public int getNextAvailableAddress(BPanelbusPointType type)
  {
    int address = 1;
    while (!checkAvailableAddress(type, address))
      address++;
    return address;
  }

  /**
   * True when another point that the filter accepts (by default: of the point's type) holds the
   * address.
   */
  public boolean checkDuplicatePoint(BControlPoint point, int address, IFilter filter)
  {
    if (!(point.getProxyExt() instanceof BPanelbusProxyExt))
      return false;
    if (filter == null)
      filter = new PointTypeFilter(this, ((BPanelbusProxyExt) point.getProxyExt()).getPointInfo().getPointType());
    for (BControlPoint other : getPoints())
      if (other != point && other.getProxyExt() instanceof BPanelbusProxyExt && filter.accept(other)
          && ((BPanelbusProxyExt) other.getProxyExt()).getPointInfo().getAddress().getOrdinal() == address)
        return true;
    return false;
  }

////////////////////////////////////////////////////////////////
// Points added, changed, removed
////////////////////////////////////////////////////////////////

  @Override
  public void added(javax.baja.sys.Property prop, Context cx)
  {
    super.added(prop, cx);
    if (isRunning() && get(prop) instanceof BControlPoint)
    {
      handlePointAdded((BControlPoint) get(prop));
      getPanelbusDevice().configurationChanged(null);
    }
  }

  @Override
  public void removed(javax.baja.sys.Property prop, javax.baja.sys.BValue value, Context cx)
  {
    super.removed(prop, value, cx);
    if (isRunning() && value instanceof BControlPoint)
    {
      handlePointRemoved((BControlPoint) value, cx);
      performSynchronization();
    }
  }

  /** Tells the BTP service of the new point and checks its address. */
  public void handlePointAdded(BControlPoint point)
  {
    BIBTPPanelBusHandler btp = getPanelbusDevice().getPanelbusNetwork().getBtpService();
    if (btp != null)
      btp.addedPanelBusPoint(getPanelbusDevice(), point);
    handlePointChanged(point);
  }

  /** A point whose address another point of its type holds goes to config fault. */
  public void handlePointChanged(BControlPoint point)
  {
    if (!(point.getProxyExt() instanceof BPanelbusProxyExt))
      return;
    BPanelbusProxyExt ext = (BPanelbusProxyExt) point.getProxyExt();
    int address = ext.getPointInfo().getAddress().getOrdinal();
    if (address != 0 && checkDuplicatePoint(point, address, null))
      ext.configFail(PanelbusToolkit.getText("point.duplicateAddress"));
    else if (ext.getConfigFault())
      ext.configOk();
  }

  /** Tells the BTP service that the point is gone. */
  public void handlePointRemoved(BControlPoint point, Context cx)
  {
    BIBTPPanelBusHandler btp = getPanelbusDevice().getPanelbusNetwork().getBtpService();
    if (btp != null)
      btp.removedPanelBusPoint(getPanelbusDevice().getHandleOrd(), point.getHandleOrd());
    getPanelbusDevice().configurationChanged(cx);
  }

  /** A pasted folder's points that take an address already held get the next free one. */
  public void handlePointFolderCopyPaste(BPanelbusPointFolder folder)
  {
    for (BControlPoint point : folder.getChildren(BControlPoint.class))
    {
      if (!(point.getProxyExt() instanceof BPanelbusProxyExt))
        continue;
      BPanelbusProxyExt ext = (BPanelbusProxyExt) point.getProxyExt();
      BPanelbusPointType type = ext.getPointInfo().getPointType();
      if (checkDuplicatePoint(point, ext.getPointInfo().getAddress().getOrdinal(), null))
        ext.getPointInfo().setAddress(com.honeywell.panelbus.enums.BPanelbusPointAddress.make(type,
            getNextAvailableAddress(type), getPanelbusDevice().getModel()));
    }
    for (BComponent sub : folder.getChildren(BPanelbusPointFolder.class))
      handlePointFolderCopyPaste((BPanelbusPointFolder) sub);
    getPanelbusDevice().configurationChanged(null);
  }

  /** Writes the configuration to the module once its running write is done. */
  public void performSynchronization()
  {
    new SyncWaitThread(this, null).start();
  }

  static Timer getSyncTimer(BPanelbusPointDeviceExt ext) { return ext.syncTimer; }
  static void setSyncTimer(BPanelbusPointDeviceExt ext, Timer timer) { ext.syncTimer = timer; }

  private Timer syncTimer;
}
