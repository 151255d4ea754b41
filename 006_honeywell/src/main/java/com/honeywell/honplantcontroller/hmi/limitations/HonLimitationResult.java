package com.honeywell.honplantcontroller.hmi.limitations;

/**
 * The result of an export within the limitations: done, not done, too many schedules, too many
 * calendars.
 */
public enum HonLimitationResult
{
  OK,
  NOK,
  EXCEEDED,
  EXCEEDED_CALENDARS
}
