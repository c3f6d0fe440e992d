/*
 * Stand-in for the Q&A (解疑) zone library (com.velviria.lib.jieyizhuanqu, not in the tree): the
 * person the questions are about.
 */
package com.velviria.lib.jieyizhuanqu.bean;

public class JieYiClientData {
    private final String name;
    private final int gender;
    private final String birthday;
    private final boolean unknownHour;
    private final boolean sample;

    /** The birthday as yyyyMMddHHmmss; sample marks the example person shown when none is kept. */
    public JieYiClientData(String name, int gender, String birthday, boolean unknownHour, boolean sample) {
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.unknownHour = unknownHour;
        this.sample = sample;
    }

    @Override
    public String toString() {
        return name + ", gender " + gender + ", born " + birthday + (unknownHour ? " (hour unknown)" : "")
                + (sample ? ", example person" : "");
    }
}
