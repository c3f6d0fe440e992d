/*
 * Stand-in for the fast kit's single-fragment screen (maker's SDK, not served): it shows the
 * fragment class the subclass names.
 */
package oms.mmc.fast.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Adds one fragment of getFragmentClass's class, with the intent extras as arguments, unless state
 * is restored.
 */
public abstract class BaseCommonActivity extends AppCompatActivity {
    public abstract Class<?> getFragmentClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(oms.mmc.R.id.oms_mmc_content_container);
        setContentView(container);
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getFragmentClass().getName());
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
