/*
 * Holds one Panelbus frame as a device type, a source address and a data array. The reader fills a
 * frame in native mode and hands it to a listener.
 */
package com.honeywell.platPanelbus;

public class PanelbusFrame
{
    public PanelbusFrame()
    {
    	// Nothing to set
    }
    
    public PanelbusFrame(byte devType, byte srcAddress, byte[] data)
    {
    	this.devType = devType;
    	this.srcAddress = srcAddress;
    	// The array reference is stored as given, so later changes by the caller show through
    	// getData.
    	this.data = data;
    }

	public byte getDevType() {
		return devType;
	}

	public void setDevType(byte devType) {
		this.devType = devType;
	}

	public byte getSrcAddress() {
		return srcAddress;
	}

	public void setSrcAddress(byte srcAddress) {
		this.srcAddress = srcAddress;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	private byte devType;
    
    private byte srcAddress;
    
    private byte[] data;
}
