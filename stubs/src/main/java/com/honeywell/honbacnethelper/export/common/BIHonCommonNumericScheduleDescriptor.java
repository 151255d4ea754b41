// Stand-in for the maker's BACnet helper module: the custom numeric schedule descriptor.
package com.honeywell.honbacnethelper.export.common;

public interface BIHonCommonNumericScheduleDescriptor extends BIHonCommonScheduleDescriptor {
}
