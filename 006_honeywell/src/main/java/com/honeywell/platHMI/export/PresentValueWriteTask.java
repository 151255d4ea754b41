package com.honeywell.platHMI.export;

/*
 * A PresentValueWriteTask writes the present value of a schedule descriptor.
 */
class PresentValueWriteTask implements Runnable
{

  final BHMIScheduleDescriptor scheduleDescriptor;

  PresentValueWriteTask(BHMIScheduleDescriptor scheduleDescriptor)
  {
    this.scheduleDescriptor = scheduleDescriptor;
  }

  // Write the result of the schedule.
  public void run()
  {
    scheduleDescriptor.writePresentValue();
  }
}
