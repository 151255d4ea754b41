package com.honeywell.panelbus.config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class BPanelbusPointConfig$PanelbusPointPropertyExtended

extends BPanelbusPointConfig$PanelbusPointProperty
{
private int extPointId;

private int extPropId;

private int valueType;

private int lengthByte;

private byte[] valueOctet;

public static final int UNSIGNED_32_BIT_INT = 0 << 5;

public static final int SIGNED_32_BIT_INT = 1 << 5;

public static final int FLOAT = 2 << 5;

public static final int CHAR_STRING = 3 << 5;

public BPanelbusPointConfig$PanelbusPointPropertyExtended(int pointId, int propId)
{
	this.extPointId = pointId | 0x80;
	this.extPropId = propId;
}

public BPanelbusPointConfig$PanelbusPointPropertyExtended(int pointId, int propId, int valueType, byte[] valueOctet)
{
	this.extPointId = pointId | 0x80;
	this.extPropId = propId;
	this.valueType = valueType;
	this.valueOctet = valueOctet;
	this.lengthByte = valueType | valueOctet.length;
}

@Override
public boolean equals(Object obj)
{
	if (this == obj)
	{
		return true;
	}
	if (obj instanceof BPanelbusPointConfig$PanelbusPointPropertyExtended)
	{
		BPanelbusPointConfig$PanelbusPointPropertyExtended comparePPP = (BPanelbusPointConfig$PanelbusPointPropertyExtended) obj;
		return extPointId == comparePPP.extPointId && extPropId == comparePPP.extPropId && valueType == comparePPP.valueType && valueOctet == comparePPP.valueOctet && lengthByte == comparePPP.lengthByte;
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

public void setLength(int valueType, int length)
{
	this.valueType = valueType;
	this.lengthByte = valueType | length;
}

public void setValueOctet(byte[] valueOctet)
{
	this.valueOctet = valueOctet;
	this.lengthByte = valueType | valueOctet.length;
}

public byte[] getValueOctet()
{
	return valueOctet;
}

public int getLengthByte()
{
	return lengthByte;
}

@Override
public int getPointId()
{
	return extPointId;
}

@Override
public int getPropId()
{
	return extPropId;
}

public double getNumericValue()
{
	switch (valueType)
	{
	case UNSIGNED_32_BIT_INT:
		return Integer.toUnsignedLong(ByteBuffer.wrap(valueOctet).order(ByteOrder.BIG_ENDIAN).getInt());

	case SIGNED_32_BIT_INT:
		return ByteBuffer.wrap(valueOctet).order(ByteOrder.BIG_ENDIAN).getInt();

	case FLOAT:
		return ByteBuffer.wrap(valueOctet).order(ByteOrder.BIG_ENDIAN).getFloat();

	default:
		return 0;
	}
}

public String getStringValueOctet()
{
	if (valueType == CHAR_STRING)
	{
		return new String(valueOctet, StandardCharsets.UTF_8);
	}
	else
	{
		return "";
	}
}

public static final byte[] encodeStringValue(String val)
{
	return val.getBytes(StandardCharsets.UTF_8);
}

}
