package com.honeywell.panelbus.config;


public class BPanelbusPointConfig$PanelbusPointProperty

{

	private int pointId;

	private int propId;

	private int value = 0;

	public BPanelbusPointConfig$PanelbusPointProperty()
	{
	}

	public BPanelbusPointConfig$PanelbusPointProperty(int pointId, int propId)
	{
		this.pointId = pointId;
		this.propId = propId;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof BPanelbusPointConfig$PanelbusPointProperty)
		{
			return ((BPanelbusPointConfig$PanelbusPointProperty) obj).propId == propId;
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	public int getPointId()
	{
		return pointId;
	}

	public int getPropId()
	{
		return propId;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
