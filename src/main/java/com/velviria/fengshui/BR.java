package com.velviria.fengshui;

/**
 * Data-binding variable ids of the app's layouts, as the data-binding compiler would generate
 * them. 0 stays free: notifyPropertyChanged(0) means every property.
 */
public class BR {
  /**
   * Ids start at 1 and must stay distinct, one per layout variable.
   */
  public static final int activity = 1;
  public static final int adBlock = 2;
  public static final int adapter = 3;
  public static final int content = 4;
  public static final int layoutManager = 5;
}
