/*
 * Handles the server reply to a record upload. It sets the first paid flag, reports success or
 * failure with a toast, and closes the loading dialog that SaveBitmapTask passed in.
 */
package com.velviria.fengshui.pass.ui;

import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback extends StringCallback {

    final SaveBitmapTask task;

    UploadCallback(SaveBitmapTask task) {
        this.task = task;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // The first paid flag is set on failure as well as on success.
        task.activity.paidFlags[0] = true;
        task.loadingDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Response<String> response) {
        task.activity.paidFlags[0] = true;
        String strResult = response.body();
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            // optString returns an empty string when status is missing, which leads to the failure
            // toast.
            String status = jsonObject.optString("status");
            if ("ok".equals(status)) {
                Toast.makeText(task.activity.getActivity(), R.string.fslp_shijing_toast_text1, Toast.LENGTH_LONG).show();
                // A saved record hides the save button so the same image is not uploaded again.
                task.activity.getTopBarView().getRightButton().setVisibility(View.GONE);
            } else {
                Toast.makeText(task.activity.getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(task.activity.getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
        }
        task.loadingDialog.dismiss();
    }
}
