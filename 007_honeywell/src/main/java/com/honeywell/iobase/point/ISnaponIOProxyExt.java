package com.honeywell.iobase.point;

/**
 * Marks the proxy extensions of snap-on IO terminals.
 */
public interface ISnaponIOProxyExt extends IIOProxyExt
{
}
