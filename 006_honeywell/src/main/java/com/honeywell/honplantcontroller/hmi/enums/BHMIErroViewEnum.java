/*
 * Defines a frozen Niagara enum of error codes. They cover unconfigured enum ranges for points and
 * schedules, an empty or non-exportable FAL, an object name mismatch, an invalid alarm extension,
 * a precision value out of range, exceeded schedule, calendar and point limits, a reference point
 * not added to the FAL, and an invalid source point. Ordinals run from 0 to 9 and then jump to 16
 * and 17, so no constant holds 10 to 15. enumRangeNotConfiguredForPoints is the default, and the
 * make factories resolve an ordinal or tag onto the twelve shared instances.
 */
package com.honeywell.honplantcontroller.hmi.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHMIErroViewEnum class
 */
 
@NiagaraType
@NiagaraEnum(
    range = {
            @Range(ordinal = 0,value = "enumRangeNotConfiguredForPoints" ),
            @Range(ordinal = 1,value = "enumRangeNotConfiguredForSchedules"  ),
            @Range(ordinal = 2,value = "falIsEmpty"),
            @Range(ordinal = 3,value = "falObjectsNotExportable"),
            @Range(ordinal = 4,value = "objectNameMismatch"  ),
            @Range(ordinal = 5,value = "invalidAlarmExtension"),
            @Range(ordinal = 6,value = "precisionValueOutOfRange"),
            @Range(ordinal = 7,value = "schedulesLimitExceed" ),
            @Range(ordinal = 8,value = "referencePointNotAddedToFAL" ),
            @Range(ordinal = 9,value = "calendarLimitExceed" ),                                                      
            @Range(ordinal = 16,value = "pointsLimitExceed" ),                                                      
            @Range(ordinal = 17,value = "invalidSourcePoint" )                                                          
    }
)
public final class BHMIErroViewEnum extends BFrozenEnum{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
 
  //////////////////////////////////////////////////////////////////////////
  // BFrozenEnum static factories
  //////////////////////////////////////////////////////////////////////////
  
  public static BHMIErroViewEnum make(int ordinal)
  {
    // All twelve constants share one range, reached through the ordinal-0 constant. For example,
    // make(16) returns pointsLimitExceed and make(17) returns invalidSourcePoint, while 10 to 15
    // match no constant.
    return (BHMIErroViewEnum)enumRangeNotConfiguredForPoints.getRange().get(ordinal, false);
  }
  
  public static BHMIErroViewEnum make(String tag)
  {
    // Tags are the value strings from the annotation, so make("falIsEmpty") returns falIsEmpty.
    return (BHMIErroViewEnum)enumRangeNotConfiguredForPoints.getRange().get(tag);
  }

  /**
   * Private constructor. 
   * @param ordinal ordinal value.
   */
  private BHMIErroViewEnum(int ordinal)
  {
    super(ordinal);
  }
  
  // These ints must equal the annotation ordinals, including the gap after 9. Renumbering any of
  // them changes which constant an existing ordinal resolves to.
  public final static int ENUM_RANGE_NOT_CONFIGURED_FOR_POINTS = 	0;
  public final static int ENUM_RANGE_NOT_CONFIGURED_FOR_SCHEDULES = 	1;
  public final static int FAL_IS_EMPTY = 2;
  public final static int FAL_OBJECTS_NOT_EXPORTABLE = 3;
  public final static int OBJECT_NAME_MISMATCH =	4;
  public final static int INVALID_ALARM_EXTENSION =	5;
  public final static int PRECISION_VALUE_OUT_OF_RANGE =		6;
  public final static int SCHEDULES_LIMIT_EXCEED =	7;
  public final static int REFERENCE_POINT_NOT_ADDED_TO_FAL =	8;
  public final static int CALENDAR_LIMIT_EXCEED = 9; 
  // These two follow 9 directly in the list. A new code needs an ordinal not already used here,
  // either between 10 and 15 or above 17.
  public final static int POINTS_LIMIT_EXCEED = 16; 
  public final static int INVALID_SOURCE_POINT = 17;
  
  public final static BHMIErroViewEnum enumRangeNotConfiguredForPoints	 =	new BHMIErroViewEnum( ENUM_RANGE_NOT_CONFIGURED_FOR_POINTS);
  public final static BHMIErroViewEnum enumRangeNotConfiguredForSchedules = new BHMIErroViewEnum(ENUM_RANGE_NOT_CONFIGURED_FOR_SCHEDULES);
  public final static BHMIErroViewEnum falIsEmpty  = new BHMIErroViewEnum(	FAL_IS_EMPTY);
  public final static BHMIErroViewEnum falObjectsNotExportable  = new BHMIErroViewEnum(	FAL_OBJECTS_NOT_EXPORTABLE);
  public final static BHMIErroViewEnum objectNameMismatch  = new BHMIErroViewEnum(	OBJECT_NAME_MISMATCH);
  public final static BHMIErroViewEnum invalidAlarmExtension  = new BHMIErroViewEnum( INVALID_ALARM_EXTENSION);
  public final static BHMIErroViewEnum precisionValueOutOfRange = new BHMIErroViewEnum(PRECISION_VALUE_OUT_OF_RANGE);
  public final static BHMIErroViewEnum schedulesLimitExceed   =	new BHMIErroViewEnum(SCHEDULES_LIMIT_EXCEED);
  public final static BHMIErroViewEnum referencePointNotAddedToFAL  = new BHMIErroViewEnum(REFERENCE_POINT_NOT_ADDED_TO_FAL);
  public final static BHMIErroViewEnum calendarLimitExceed  = new BHMIErroViewEnum(CALENDAR_LIMIT_EXCEED);
  public final static BHMIErroViewEnum pointsLimitExceed  = new BHMIErroViewEnum(POINTS_LIMIT_EXCEED);
  public final static BHMIErroViewEnum invalidSourcePoint  = new BHMIErroViewEnum(INVALID_SOURCE_POINT);


  
  // The default is the ordinal-0 constant, so a value with nothing chosen reads as
  // enumRangeNotConfiguredForPoints.
  public static final BHMIErroViewEnum DEFAULT = enumRangeNotConfiguredForPoints;
  
  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////
  
  @Override
  public javax.baja.sys.Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIErroViewEnum.class);
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
