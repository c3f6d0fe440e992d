/*
 * Screen that only inflates the house layout, with no further setup.
 */
package com.velviria.fengshui.pass.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velviria.fengshui.R;

public class FslpHouseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fslp_house);

	}
}
