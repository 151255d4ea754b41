package com.honeywell.honplantcontroller.hmi.datatypes;

import com.honeywell.honplantcontroller.hmi.limitations.HonLimitationResult;
import com.honeywell.platHMI.services.HMIServicePrimitive;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * HonHMIScheduleResult: hold access to the result after schedule access
 *
 */
public class HonHMIScheduleResult {

    private HonLimitationResult limitationResult;
    private Optional<Map<String, Map<String, List<String>>>> scheduleResult;
    /**
     * Public, mutable and static, so every instance and any outside code share this one value.
     */
    public static int scheduleResultCounter;

    /**
     * Construction
     *
     * @param limitationResult limitation result
     * @param scheduleResultT  schedule result of type Map<String, Map<String, List<String>>>
     */
    public HonHMIScheduleResult(HonLimitationResult limitationResult, Optional<Map<String, Map<String, List<String>>>> scheduleResultT) {
        // The counter is read into a local before the fields are set, and the incremented local is
        // written back. Nothing else changes it between the read and the write.
        int counter = HonHMIScheduleResult.scheduleResultCounter;
        this.limitationResult = limitationResult;
        this.scheduleResult = scheduleResultT;
        // counter shared with HMIServicePrimitive
        if (HMIServicePrimitive.serviceCounter != 0) {
            // scheduleResultCounter advances only while HMIServicePrimitive.serviceCounter is
            // non-zero. The error constructor advances serviceCounter only while this counter is
            // non-zero, so if both start at zero neither constructor moves either of them.
            counter++;
            HonHMIScheduleResult.scheduleResultCounter = counter;
        }
    }

    /**
     * Construction for error case
     *
     * @param limitationFailedResult limitation check failed result
     */
    public HonHMIScheduleResult(HonLimitationResult limitationFailedResult) {
        int counter = HonHMIScheduleResult.scheduleResultCounter;
        this.limitationResult = limitationFailedResult;
        // The error case always stores Optional.empty(), never null. The other constructor and the
        // setter store whatever they are given, unchecked.
        this.scheduleResult = Optional.empty();
        // counter shared with HMIServicePrimitive
        if (counter != 0) {
            int serviceCounter = HMIServicePrimitive.serviceCounter;
            serviceCounter++;
            HMIServicePrimitive.serviceCounter = serviceCounter;
        }
    }

    /**
     * Getter limitationResult
     *
     * @return limitation check result
     */
    public HonLimitationResult getLimitationResult() {
        return limitationResult;
    }

    /**
     * Setter limitationResult
     *
     * @param limitationResult limitation check result
     */
    public void setLimitationResult(HonLimitationResult limitationResult) {
        this.limitationResult = limitationResult;
    }

    /**
     * Getter scheduleResult
     *
     * @return schedule result
     */
    public Optional<Map<String, Map<String, List<String>>>> getScheduleResult() {
        return scheduleResult;
    }

    /**
     * Setter scheduleResult
     *
     * @param scheduleResult schedule result
     */
    public void setScheduleResult(Optional<Map<String, Map<String, List<String>>>> scheduleResult) {
        this.scheduleResult = scheduleResult;
    }
}
