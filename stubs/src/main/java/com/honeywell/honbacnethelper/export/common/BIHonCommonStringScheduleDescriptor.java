// Stand-in for the maker's BACnet helper module: the custom string schedule descriptor.
package com.honeywell.honbacnethelper.export.common;

public interface BIHonCommonStringScheduleDescriptor extends BIHonCommonScheduleDescriptor {
}
