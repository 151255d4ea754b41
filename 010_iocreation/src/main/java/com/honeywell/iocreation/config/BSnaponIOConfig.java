package com.honeywell.iocreation.config;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraProperties({
		@NiagaraProperty(
				name = "snaponIOPointsConfig",
				type = "BSnaponIOPointsConfig",
				defaultValue = "new BSnaponIOPointsConfig()"
		),
		@NiagaraProperty(
				name = "snaponIODeviceLedConfig",
				type = "BSnaponIODeviceDisplayLedConfig",
				defaultValue = "new BSnaponIODeviceDisplayLedConfig()"
		)
})
public class BSnaponIOConfig extends BComponent {
		/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
		/*@formatter:off*/
		/* @generated */
		public static int instanceCount;


		////////////////////////////////////////////////////////////////
		// Property "snaponIOPointsConfig"
		////////////////////////////////////////////////////////////////

		/**
		 * Slot for the {@code snaponIOPointsConfig} property.
		 * @see #getSnaponIOPointsConfig
		 * @see #setSnaponIOPointsConfig
		 */
		public static final Property snaponIOPointsConfig = newProperty(0, new BSnaponIOPointsConfig(), null);

		/**
		 * Get the {@code snaponIOPointsConfig} property.
		 * @see #snaponIOPointsConfig
		 */
		public BSnaponIOPointsConfig getSnaponIOPointsConfig() { return (BSnaponIOPointsConfig)get(snaponIOPointsConfig); }

		/**
		 * Set the {@code snaponIOPointsConfig} property.
		 * @see #snaponIOPointsConfig
		 */
		public void setSnaponIOPointsConfig(BSnaponIOPointsConfig v) { set(snaponIOPointsConfig, v, null); }

		////////////////////////////////////////////////////////////////
		// Property "snaponIODeviceLedConfig"
		////////////////////////////////////////////////////////////////

		/**
		 * Slot for the {@code snaponIODeviceLedConfig} property.
		 * @see #getSnaponIODeviceLedConfig
		 * @see #setSnaponIODeviceLedConfig
		 */
		public static final Property snaponIODeviceLedConfig = newProperty(0, new BLedHoaDisplayConfig(), null);

		/**
		 * Get the {@code snaponIODeviceLedConfig} property.
		 * @see #snaponIODeviceLedConfig
		 */
		public BLedHoaDisplayConfig getSnaponIODeviceLedConfig() { return (BLedHoaDisplayConfig)get(snaponIODeviceLedConfig); }

		/**
		 * Set the {@code snaponIODeviceLedConfig} property.
		 * @see #snaponIODeviceLedConfig
		 */
		public void setSnaponIODeviceLedConfig(BLedHoaDisplayConfig v) { set(snaponIODeviceLedConfig, v, null); }

		////////////////////////////////////////////////////////////////
		// Type
		////////////////////////////////////////////////////////////////

		@Override
		public Type getType() { return TYPE; }
		public static final Type TYPE = Sys.loadType(BSnaponIOConfig.class);
		//@formatter:on
		/*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/
}
