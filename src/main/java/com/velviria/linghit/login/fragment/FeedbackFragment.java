/*
 * Collects a phone number and a problem description and submits them as a support ticket, with a
 * second button that opens customer service. onViewCreated builds the title bar, then wires the
 * confirm button: it validates both fields, reads an optional serialized user object from the
 * fragment arguments, and sends everything through LoginApi.submitFeedback. A progress dialog
 * stays up for the request, and the result is shown as a toast.
 */
package com.velviria.linghit.login.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.linghit.pay.ToastUtils;
import com.linghit.pay.http.ApiError;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.http.ThirdUserInFo;

/**
 * 反馈给工单系统
 */
public class FeedbackFragment extends BaseLoginFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_senderror_frag, container, false);
    }

    protected void initToolbar() {
        getTitleBar().setTitle("提交工单");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        // Both fields are captured as final locals so the click listener below can read their text
        // when it runs.
        final EditText phoneEdit = view.findViewById(R.id.edt_phone);
        final EditText remarkEdit = view.findViewById(R.id.edt_beizhu);

        view.findViewById(R.id.linghit_login_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks stop at the first empty field, phone first. TextUtils.isEmpty only
                // rejects null or zero-length text, so input made only of spaces passes.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtils.showToast(getActivity(), "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(remarkEdit.getText().toString())) {
                    ToastUtils.showToast(getActivity(), "请输入您的问题");
                    return;
                }
                // Stays null when no arguments were set or the "data" key is absent, and in that
                // case null is what the submit call receives.
                ThirdUserInFo userInFo = null;
                Bundle bundle = getArguments();
                if (null != bundle) {
                    userInFo = (ThirdUserInFo) bundle.getSerializable("data");
                }
                // Each branch of the callback dismisses this dialog before showing its toast, so
                // it closes whether the request succeeds or fails.
                final ProgressDialog dialog= new ProgressDialog(getActivity());
                dialog.show();
                LoginApi.submitFeedback(getActivity(), phoneEdit.getText().toString(), remarkEdit.getText().toString(),
                        userInFo, new StringCallback() {
                            @Override
                            public void onError(Response<String> response) {
                                dialog.dismiss();
                                // The toast text comes from ApiError.parse of the failed response
                                // rather than a fixed string.
                                ToastUtils.showToast(getActivity(), ApiError.parse(response).message());
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                dialog.dismiss();
                                ToastUtils.showToast(getActivity(), "提交成功");
                            }
                        });
            }
        });
        view.findViewById(R.id.linghit_login_kefu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.getInstance().getLauncher().openCustomerService(getActivity());
            }
        });
    }

}
