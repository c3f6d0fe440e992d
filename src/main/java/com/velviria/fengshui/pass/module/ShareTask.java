/*
 * Produces a bitmap off the UI thread while a progress dialog is shown, then passes share text and
 * URL to AppUtils.share. The constructor settles the dialog and wires its cancel to cancelling the
 * task. share() starts the task: onPreExecute shows the dialog and prepares the view's drawing
 * cache, doInBackground picks or captures the image with several fallbacks, and onPostExecute or
 * onCancelled dismisses the dialog. ShareParams is the single input and is changed to hold the
 * dialog actually used.
 */
package com.velviria.fengshui.pass.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.MainActivity;
import com.velviria.fengshui.pass.utils.BitmapUtil;
import com.velviria.fengshui.pass.utils.CacheDirUtils;
import com.velviria.fengshui.pass.utils.ConfigLoader;

import oms.mmc.os.AsyncTask;
import oms.mmc.util.AppUtils;
import oms.mmc.util.Logger;

/**
 * 分享任务
 */
public class ShareTask extends AsyncTask<Void, Integer, Bitmap> {

    private Activity activity = null;
    private ShareParams params = null;

    /**
     * params must be non-null, and when it has no dialog activity must be non-null too, since
     * createDialog inflates from it; cancelling the dialog calls cancel(true) on this task.
     */
    public ShareTask(final Activity activity, final ShareParams params) {
        this.activity = activity;
        this.params = params;

        Dialog dialog = params.dialog;
        if (dialog == null) {
            dialog = createDialog();
        }
        params.dialog = dialog;
        this.params.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ShareTask.this.cancel(true);
            }
        });
    }

    /**
     * 创建默认的进度Dialog
     */
    private Dialog createDialog() {
        View viewContent = activity.getLayoutInflater().inflate(R.layout.layout_dialog_process, null);
        Dialog dialog = new Dialog(activity, R.style.FslpDialog2);
        dialog.setContentView(viewContent);
        return dialog;
    }

    /**
     * 后台运行截图
     */
    @Override
    protected Bitmap doInBackground(Void... params) {
        // Source priority: a set view wins over params.bitmap, and bitmap is read only when view
        // is null.
        Bitmap bmp = null;
        View view = this.params.view;
        if (view != null) {
            int backgroundRes = this.params.backgroundRes;
            // A background of 0 uses the view's drawing cache, which onPreExecute enabled and
            // built; any other goes through BitmapUtil with globalBackgroundRes.
            if (backgroundRes == 0) {
                bmp = this.params.view.getDrawingCache();
            } else {
                try {
                    bmp = BitmapUtil.captureView(view, backgroundRes, this.params.globalBackgroundRes, true);
                } catch (Exception e) {
                    // A capture failure is only logged; bmp stays null and the fallbacks below
                    // take over.
                    Logger.e("分享失败!!", e);
                }
            }
        } else {
            bmp = this.params.bitmap;
        }

        if (bmp == null) {
            // First fallback is a screenshot file in the app cache directory, named after
            // MainActivity with a .shot suffix; decodeFile returns null if it is missing.
            String path = CacheDirUtils.getCacheDirectory(activity)
                    + java.io.File.separator
                    + MainActivity.class.getSimpleName()
                    + ".shot";
            bmp = BitmapFactory.decodeFile(new java.io.File(path).getAbsolutePath());

            if (bmp == null) {
                // Last fallback is the launcher drawable, so the error toast below shows only if
                // that decode fails too.
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_lp);
            }
        }

        if (bmp == null && activity != null && !activity.isFinishing()) {
            // doInBackground runs off the UI thread, so the toast is posted through runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.fslp_dialog_err, Toast.LENGTH_SHORT).show();
                }
            });
        }
        return bmp;
    }

    @Override
    protected void onCancelled(Bitmap result) {
        super.onCancelled(result);
        // Skipped when the activity is finishing, in which case the dialog is left as it is.
        if (activity != null && !activity.isFinishing()) {
            params.dialog.dismiss();
            Toast t = Toast.makeText(activity, R.string.fslp_dialog_cancel, Toast.LENGTH_LONG);
            t.show();
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (activity != null && !activity.isFinishing()) {
            params.dialog.dismiss();

            String shareText = params.shareText;
            if (!TextUtils.isEmpty(shareText)) {
                String source;
                if (ConfigLoader.isGmVersion(activity)) {
                    source = AppUtils.getGmDownloadUrl(activity);
                } else {
                    source = AppUtils.getDownloadUrl(activity);
                }

                StringBuilder builder = new StringBuilder();
                builder.append(activity.getString(R.string.fslp_share_suffix)).append(source);
                String appendStr = builder.toString();
                int srcLen = shareText.length();
                int dstLen = appendStr.length();
                // The suffix is the app's share suffix string plus a download URL and is never
                // cut. Only shareText is trimmed so the total is 140 characters: a 150-character
                // text with a 30-character suffix keeps 110 characters plus the 30.
                if (srcLen + dstLen > 140) {
                    srcLen = 140 - dstLen;
                }
                shareText = shareText.substring(0, srcLen) + appendStr;
            }
            // An empty shareText is passed through unchanged, without the suffix.
            AppUtils.share(activity, "", params.shareUrl, shareText);

            // The bitmap is recycled once the share call returns, so it must not be used
            // afterwards; the view's own drawing cache is left to the view.
            if (bitmap != null && (params.view == null || params.backgroundRes != 0)) {
                bitmap.recycle();
            }

        }
    }

    public void share() {
        execute();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        params.dialog.show();
        // The view's drawing cache is built here, on the UI thread, for doInBackground to read.
        if (params.view != null && params.backgroundRes == 0) {
            params.view.setDrawingCacheEnabled(true);
            params.view.buildDrawingCache();
        }
    }

    /**
     * Callers fill these public fields directly before constructing ShareTask. dialog may be left
     * null to get the default progress dialog, and the constructor overwrites it with whichever
     * dialog is used.
     */
    public static class ShareParams {
        /**
         * 分享的文字
         */
        public String shareText;
        /**
         * 分享的URL
         */
        public String shareUrl;
        /**
         * Dialog
         */
        public Dialog dialog;
        /**
         * 要分享图片的View
         */
        public View view;
        /**
         * bitmap
         */
        public Bitmap bitmap;

        /**
         * 截图背景图资源id
         * <pre>
         * backgroundRes：0 （使用View的绘图缓存）
         * 其他值：交给BitmapUtil截图
         * </pre>
         */
        public int backgroundRes;

        /**
         * 传给截图工具的全局背景图资源id
         */
        public int globalBackgroundRes;

        public ShareParams() {
            From from = From.LIUNIAN;
        }

        public static enum From {
            LIUNIAN,
            FSZS,
            FENGSHUI
        }
    }
}
