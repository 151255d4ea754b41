package com.honeywell.platHMI.export;

/**
 * A DelayedPresentValueWriteTask prepares the schedule descriptor, waits and then writes
 * the present value of the schedule.
 */
class DelayedPresentValueWriteTask implements Runnable
{

  final BHMIScheduleDescriptor scheduleDescriptor;

  DelayedPresentValueWriteTask(BHMIScheduleDescriptor scheduleDescriptor)
  {
    this.scheduleDescriptor = scheduleDescriptor;
  }

  // Write the result of the schedule.
  public void run()
  {
    BHMIScheduleDescriptor.prepareDelayedWrite(scheduleDescriptor);
    try {
      Thread.sleep(5000L); // five seconds
    }catch(InterruptedException e){
      // do nothing
    }
    scheduleDescriptor.writePresentValue();
  }
}
