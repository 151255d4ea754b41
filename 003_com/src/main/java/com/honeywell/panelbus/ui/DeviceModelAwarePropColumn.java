/*
 * A manager column whose cell text depends on the device model. Before formatting a cell it adds a
 * boolean facet to the property's slot facets. The facet is true only when the point manager's
 * Panelbus device model equals BPanelbusDeviceModel.xf830. The value is then formatted with a
 * context that carries those facets. The facet name is a string built once in the static
 * initializer.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.workbench.mgr.MgrColumn;

class DeviceModelAwarePropColumn
    extends MgrColumn.Prop
{
      DeviceModelAwarePropColumn(PanelbusPointLearn data, Property p)
        {
            super(p);
            this.owner = data;
        }

        public String toDisplayString(Object ord, Object value, Context cx)
        {
            // ord is the row's object, cast to BComplex to read the facets of this column's
            // property slot.
            BFacets facets = ((BComplex)ord).getSlotFacets(prop);
            // The model is looked up on every call, so a change of device model shows on the next
            // redraw without rebuilding the column.
            boolean xf8Device = owner.pointManager.getPanelbusDevice().getModel().equals(BPanelbusDeviceModel.xf830);
            facets = BFacets.make(facets, facetName, BBoolean.make(xf8Device));
            // The caller's context is wrapped only when the merged facets are not null; otherwise
            // it is passed through unchanged.
            if (!facets.isNull())
            {
                cx = new BasicContext((Context)cx, facets);
            }

            // value must be a BObject; the context built above controls how it is turned into
            // text.
            return ((BObject)value).toString(cx);
        }


        final      PanelbusPointLearn owner;
        private             static final String facetName;

        // decodes the encoded facet name
        static
        {
            char[] chars = "".toCharArray();
            int pos = 0;
            // Without this guard the do-while would read chars[0] of an empty array.
            if (chars.length > 0)
            do
            {
                int key;
                switch(pos % 5)
                {
                case 0:
                    key = 63;
                    break;

                case 1:
                    key = 92;
                    break;

                case 2:
                    key = 115;
                    break;

                case 3:
                    key = 31;
                    break;

                default:
                    key = 106;
                    break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            facetName = new String(chars).intern();
        }
}
