package com.honeywell.iocreation.config;

import javax.baja.file.FilePath;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Configuration object for IO creation.
 */
@NiagaraProperties({
	@NiagaraProperty(
		name = "onboardIOConfig",
		type = "BOnboardIOConfig",
		defaultValue = "new BOnboardIOConfig()"
	),
	@NiagaraProperty(
		name = "clioConfig",
		type = "BClioConfig",
		defaultValue = "new BClioConfig()"
	),
	@NiagaraProperty(
		name = "snaponIOConfig",
		type = "BSnaponIOConfig",
		defaultValue = "new BSnaponIOConfig()"
	)		
})
public class BIOCreationConfig extends BComponent {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@formatter:off*/
/* @generated */


////////////////////////////////////////////////////////////////
// Property "onboardIOConfig"
////////////////////////////////////////////////////////////////

/**
* Slot for the {@code onboardIOConfig} property.
* @see #getOnboardIOConfig
* @see #setOnboardIOConfig
*/
public static final Property onboardIOConfig = newProperty(0, new BOnboardIOConfig(), null);

/**
* Get the {@code onboardIOConfig} property.
* @see #onboardIOConfig
*/
public BOnboardIOConfig getOnboardIOConfig() { return (BOnboardIOConfig)get(onboardIOConfig); }

/**
* Set the {@code onboardIOConfig} property.
* @see #onboardIOConfig
*/
public void setOnboardIOConfig(BOnboardIOConfig v) { set(onboardIOConfig, v, null); }

////////////////////////////////////////////////////////////////
// Property "clioConfig"
////////////////////////////////////////////////////////////////

	/**
	* Slot for the {@code clioConfig} property.
	* @see #getClioConfig
	* @see #setClioConfig
	*/
	public static final Property clioConfig = newProperty(0, new BClioConfig(), null);

	/**
	* Get the {@code clioConfig} property.
	* @see #clioConfig
	*/
	public BClioConfig getClioConfig() { return (BClioConfig)get(clioConfig); }

	/**
	* Set the {@code clioConfig} property.
	* @see #clioConfig
	*/
	public void setClioConfig(BClioConfig v) { set(clioConfig, v, null); }

////////////////////////////////////////////////////////////////
// Property "snaponIOConfig"
////////////////////////////////////////////////////////////////

/**
* Slot for the {@code snaponIOConfig} property.
* @see #getSnaponIOConfig
* @see #setSnaponIOConfig
*/
public static final Property snaponIOConfig = newProperty(0, new BSnaponIOConfig(), null);

/**
* Get the {@code snaponIOConfig} property.
* @see #snaponIOConfig
*/
public BSnaponIOConfig getSnaponIOConfig() { return (BSnaponIOConfig)get(snaponIOConfig); }

/**
* Set the {@code snaponIOConfig} property.
* @see #snaponIOConfig
*/
public void setSnaponIOConfig(BSnaponIOConfig v) { set(snaponIOConfig, v, null); }

////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BIOCreationConfig.class);
	private static final String[] ioPaths;
	public static final String _ioCreationDir;
	public static final FilePath _pathIoCreationDir;
	public static final FilePath _pathConfigFile;
	//@formatter:on
	/*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/
	
	static {
		_ioCreationDir = decodeString("");
		ioPaths = new String[]{decodeString(""), decodeString("")};
		_pathIoCreationDir = new FilePath(ioPaths[1]);
		_pathConfigFile = new FilePath(ioPaths[0]);
	}

	// String literals are stored masked; this restores them.
	private static String decodeString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 127;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 61;
					break;
				case 3:
					key = 31;
					break;
				default:
					key = 48;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
