/*
 * Holds a reference point together with either the native control point it stands for or an
 * integer address, plus a list of links. Each constructor sets only one of the native point and
 * the address, so the other keeps its default of null or zero. The link list starts empty, and
 * stays non-null unless replaced through its setter.
 */
package com.honeywell.iocreation.util;

import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.ui.BMyMgrEditDialog;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BLink;

/**
 * This class is used to contain reference point and address.
 *
 */
public class RefPointContainer {
  private BReferencePoint refPoint;
  private BControlPoint nativePoint;
  private int address;
  private ArrayList<BLink> links;

  public BReferencePoint get_refPoint() {
    return refPoint;
  }

  public void set_refPoint(BReferencePoint refPoint) {
    this.refPoint = refPoint;
  }

  public BControlPoint get_nativePoint() {
    return nativePoint;
  }

  public void set_nativePoint(BControlPoint nativePoint) {
    this.nativePoint = nativePoint;
  }

  public int get_address() {
    return address;
  }

  public void set_address(int address) {
    this.address = address;
  }

  public ArrayList<BLink> get_links() {
    return links;
  }

  public void set_links(ArrayList<BLink> links) {
    this.links = links;
  }

  /**
   * Pairs the reference point with a native point, and the address stays zero.
   */
  public RefPointContainer(BReferencePoint refPoint_param,
      BControlPoint nativePoint_param) {
    boolean toggleFlag = NiagaraRegistryUtil.toggleFlag;
    this.refPoint = refPoint_param;
    this.nativePoint = nativePoint_param;
    // Starts empty so callers can add links without a null check.
    this.links = new ArrayList<>();
    if (toggleFlag) {
      BMyMgrEditDialog.toggleFlag = !BMyMgrEditDialog.toggleFlag;
    }
  }

  /**
   * Pairs the reference point with an address, and the native point stays null.
   */
  public RefPointContainer(BReferencePoint refPoint_param, int address_param) {
    boolean toggleFlag = NiagaraRegistryUtil.toggleFlag;
    this.refPoint = refPoint_param;
    this.address = address_param;
    this.links = new ArrayList<>();
    if (BMyMgrEditDialog.toggleFlag) {
      NiagaraRegistryUtil.toggleFlag = !toggleFlag;
    }
  }
}
