package com.velviria.fengshui;

/**
 * Data-binding variable ids of the app's layouts (the class the data-binding compiler would
 * generate as BR). 0 stays free: notifyPropertyChanged(0) means every property.
 */
public class DataBindingIds {
  /**
   * Ids must stay distinct: a change notified for one id reaches every variable sharing it.
   */
  public static final int activity = 1;
  public static final int adBlock = 2;
  public static final int adapter = 3;
  public static final int content = 4;
  public static final int layoutManager = 5;
}
