// Stand-in for the maker's BACnet helper module: the custom boolean schedule descriptor.
package com.honeywell.honbacnethelper.export.common;

public interface BIHonCommonBooleanScheduleDescriptor extends BIHonCommonScheduleDescriptor {
}
