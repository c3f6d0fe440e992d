/*
 * Hosts a single GongWeiBuyFragment in the officeFragment container and passes activity results to
 * it.
 */
package com.velviria.fengshui.pass.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.ui.fragment.GongWeiBuyFragment

class OfficeFengshuiActivity : AppCompatActivity() {

    /**
     * Found again by container id after recreation, so it can be null if the lookup or cast fails;
     * onActivityResult then forwards nothing.
     */
    private var officeFragment: GongWeiBuyFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_office_fengshui)

        // After recreation the fragment manager has restored the fragment, so adding another would
        // stack a duplicate.
        if (savedInstanceState != null) {
            officeFragment = supportFragmentManager.findFragmentById(R.id.officeFragment) as? GongWeiBuyFragment
            return
        }

        val transaction = supportFragmentManager.beginTransaction()

        // A new fragment is added only when there is no saved state.
        officeFragment = GongWeiBuyFragment().also {
            transaction.add(R.id.officeFragment, it)
        }

        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The safe call skips forwarding when no fragment reference was found.
        officeFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
