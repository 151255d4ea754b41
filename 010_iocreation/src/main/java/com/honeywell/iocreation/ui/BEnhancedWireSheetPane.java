/*
 * Gives the wire sheet pane subclass its own registered Type and adds no other behaviour.
 */
package com.honeywell.iocreation.ui;

import com.tridium.wiresheet.BWireSheetPane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnhancedWireSheetPane extends BWireSheetPane {
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BEnhancedWireSheetPane.class); }
