/*
 * An empty dialog fragment that adds nothing to DialogFragment's own behaviour.
 */
package com.velviria.fengshui.pass.ui.dialog;

import androidx.fragment.app.DialogFragment;

public class PlaceholderDialog extends DialogFragment {
}
