/*
 * Stand-in for the bazi module's person manager screen (maker's SDK, not served): a plain screen
 * that says what it stands for.
 */
package oms.mmc.app.baziyunshi.activity;

import stubmodule.StandInActivity;

public class PersonManagerActivity extends StandInActivity {
    @Override
    protected String describe() {
        return "the bazi module's person manager";
    }
}
