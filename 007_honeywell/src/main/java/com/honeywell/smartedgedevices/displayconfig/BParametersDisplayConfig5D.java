/*
 * Models a display-parameter configuration with two on/off flags, one for PM2.5 and one for TVOC,
 * each stored as a Niagara boolean property that carries facets holding a point index. When either
 * flag changes on a running component at steady state, changed reads the index from the slot's
 * facets. If an index is present, it pushes the new value through writePointConfig on the object
 * returned by device(), then passes the event to the superclass. make builds an instance and fills
 * its properties from a point data-source id expanded to a fixed-width binary form.
 */
package com.honeywell.smartedgedevices.displayconfig;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
		{
		    @NiagaraProperty(
		        name = "pM25Enabled",
				type = "boolean",
				defaultValue = "true",
		        facets =
		            {
		            	@Facet(name = "HonSmartEdgeHelper.PROPERTY_ID_FACET", value = "BInteger.make(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID)"),
		            	@Facet(name = "HonSmartEdgeHelper.PROPERTY_INDEX_FACET", value = "BInteger.make(PM25_ENABLED_BIT)"),
		            }
		        ),
		    @NiagaraProperty(
		        name = "tVOCEnabled",
				type = "boolean",
				defaultValue = "true",
		        facets =
		            {
		            	@Facet(name = "HonSmartEdgeHelper.PROPERTY_ID_FACET", value = "BInteger.make(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID)"),
		            	@Facet(name = "HonSmartEdgeHelper.PROPERTY_INDEX_FACET", value = "BInteger.make(TVOC_ENABLED_BIT)"),
		            }
		        ),
		}
		)

public class BParametersDisplayConfig5D extends BParameterDisplayConfig {

	// Both flags default to true with no slot flags; the facets attached here are where changed
	// later looks for the point index.
	public static final Property pM25Enabled = newProperty(0, true,
			BFacets.make(BFacets.make("", BInteger.make(10)), BFacets.make("", BInteger.make(4))));

	public boolean getPM25Enabled() {
		return getBoolean(pM25Enabled);
	}

	public void setPM25Enabled(boolean v) {
		// The context passed is null; the framework then calls changed for this slot, which is
		// where the device write happens.
		setBoolean(pM25Enabled, v, null);
	}

	public static final Property tVOCEnabled = newProperty(0, true,
			BFacets.make(BFacets.make("", BInteger.make(10)), BFacets.make("", BInteger.make(5))));

	public boolean getTVOCEnabled() {
		return getBoolean(tVOCEnabled);
	}

	public void setTVOCEnabled(boolean v) {
		setBoolean(tVOCEnabled, v, null);
	}

	// ////////////////////////////////////////////////////////////////
	// Type
	// ////////////////////////////////////////////////////////////////

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BParametersDisplayConfig5D.class);

    @Override
    public void changed(Property property, Context cx) {
        // Changes made before steady state, or while this component is not running, are ignored
        // entirely, including the superclass handler.
        if (Sys.atSteadyState() && this.isRunning()) {
            if (device() != null) {
                BFacets facets = getSlotFacets(property);
                
                // the point index comes from the slot's facets; -1 means none
                int pointIndex = facets.geti(facetName, -1);

                // A slot whose facets lack the index key yields the default -1, so no write is
                // sent for it.
                if (pointIndex != -1) {
                    if (property == pM25Enabled
                        ) {
                        // Only the two flag slots are written to the device; any other property
                        // falls through to the superclass without a write.
                        device().writePointConfig(this, property, pointIndex,
                                deviceType(),
                                BBoolean.make(this.getPM25Enabled()));
                    }
                    else if (property == tVOCEnabled
                        ) {
                        device().writePointConfig(this, property, pointIndex,
                                deviceType(),
                                BBoolean.make(this.getTVOCEnabled()));
                    }
                }
            }
            super.changed(property, cx);
        }
    }

	/**
	 * make - Static builder.
	 */
	public static BParametersDisplayConfig5D make(int pointDsId) {
		BParametersDisplayConfig5D config = new BParametersDisplayConfig5D();
		// The pointDsId is expanded to 6 binary digits, and populateProps uses them to fill the
		// new instance.
		int size = 6;
		populateProps(config, intToBinary(pointDsId, size));
		return config;
	}

	private static final String facetName = ("").intern();

}
