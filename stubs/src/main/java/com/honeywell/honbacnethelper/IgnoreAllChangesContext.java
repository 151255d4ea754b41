// Stand-in for the maker's BACnet helper module: the context of a change that change listeners
// are to pass over.
package com.honeywell.honbacnethelper;

import javax.baja.sys.BasicContext;

public class IgnoreAllChangesContext extends BasicContext {
}
