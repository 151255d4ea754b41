// Stand-in for the maker's BACnet helper module: the custom enum schedule descriptor.
package com.honeywell.honbacnethelper.export.common;

public interface BIHonCommonEnumScheduleDescriptor extends BIHonCommonScheduleDescriptor {
}
