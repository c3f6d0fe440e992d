/*
 * Stand-in for the bazi module's add-person screen (maker's SDK, not served): a plain screen that
 * says what it stands for; it adds no one and sets no result.
 */
package oms.mmc.app.baziyunshi.activity;

import stubmodule.StandInActivity;

public class AddPersonActivity extends StandInActivity {
    @Override
    protected String describe() {
        return "the bazi module's add-person screen";
    }
}
