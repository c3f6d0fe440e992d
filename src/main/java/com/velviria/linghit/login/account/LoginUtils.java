/*
 * Static helpers for the login screens covering images, timestamp formatting, input checks and a
 * password-visibility toggle. saveBitmap writes a timestamp-named JPEG through createImageFile
 * into the UserSession cache directory, and decodeSampledBitmap reads image files back at reduced
 * size. formatHour delegates to formatTimestamp, which builds its zone with createTimeZone. The
 * class keeps no state of its own.
 */
package com.velviria.linghit.login.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.http.LinghitUserInFo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 账户登录工具类
 */
public class LoginUtils {
    /**
     * bitmap保存为文件
     *
     * @param bitmap bitmap
     * @return 文件路径
     */
    public static String saveBitmap(Bitmap bitmap) {
        // Compresses to JPEG at quality 70 and returns the absolute path; on an IOException the
        // error is printed and an empty string is returned, so callers must treat an empty result
        // as failure.
        FileOutputStream out = null;
        try {
            File imgFile = LoginUtils.createImageFile();
            out = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();

            return imgFile.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * 格式化Hour 时间戳
     *
     * @param time     时间戳，单位秒
     * @param timeZone 时区
     * @return 时间
     */
    public static String formatHour(long time, int timeZone) {
        return formatTimestamp(time, timeZone, "yyyy-MM-dd HH");
    }

    /**
     * 格式化时间
     *
     * @param time       时间戳    time为时间戳，单位秒
     * @param timeZone   时区
     * @param dateFormat 格式化类型
     * @return 格式化后的时间
     */
    public static String formatTimestamp(long time, int timeZone, String dateFormat) {
        // A zero timestamp counts as unset and yields an empty string rather than the epoch.
        if (time == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // Offsets outside -12..12 hours are ignored and the formatter keeps the device default
        // zone.
        if (timeZone >= -12 && timeZone <= 12) {
            sdf.setTimeZone(createTimeZone(timeZone));
        }
        // Input is in seconds, so it is scaled to milliseconds; for example 3600 becomes
        // 3,600,000.
        return sdf.format(new Date(time * 1000));
    }

    public static int getRawOffsetHours() {
        // Integer division drops partial hours: a raw offset of 19,800,000 ms (+5:30) gives 5.
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public static TimeZone createTimeZone(int timeZone) {
        TimeZone s = TimeZone.getDefault();
        // Hours become milliseconds, e.g. 8 gives 28,800,000; only the raw offset is replaced on
        // the zone obtained from getDefault.
        int rawOffset = timeZone * 60 * 60 * 1000;
        s.setRawOffset(rawOffset);
        return s;
    }

    /**
     * 创建图片文件
     *
     * @return 文件
     */
    public static File createImageFile() {
        File dir = UserSession.getInstance().getCacheDir();
        // The name comes from the current millisecond, so two calls within the same millisecond
        // return the same path.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 将输入流写入文件
     */
    public static void copyStreamToFile(InputStream inputStream, File targetFile) {
        try {
            OutputStream outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read reports no more data; any exception is printed
            // and swallowed, so the caller cannot tell a partial copy from a complete one.
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否为无效的值
     *
     * @param needValidateString 要验证的字符串
     * @return true表示无效，反之
     */
    public static boolean isInvalidValue(String needValidateString) {
        if (TextUtils.isEmpty(needValidateString)) {
            return true;
        }
        if ("0".equals(needValidateString)) {
            return true;
        }
        if ("null".equals(needValidateString)) {
            return true;
        }
        // 验证长度
        if (needValidateString.length() < 8) {
            return true;
        }
        return false;
    }

    public static Bitmap decodeSampledBitmap(File imgFile) {
        long fileSize = imgFile.length();
        final long fileMaxSize = 1048576;
        int inSampleSize;

        // Chooses a sample size from the file's byte size in MiB bands: under 1 gives 1, between 1
        // and 2 gives 2, between 2 and 4 gives 4, between 4 and 10 gives 10, and so on; a 3 MiB
        // file is decoded with 4.
        if (fileSize < fileMaxSize) {
            inSampleSize = 1;
        } else if (fileSize > fileMaxSize && fileSize < 2 * fileMaxSize) {
            inSampleSize = 2;
        } else if (fileSize > 2 * fileMaxSize && fileSize < 4 * fileMaxSize) {
            inSampleSize = 4;
        } else if (fileSize > 4 * fileMaxSize && fileSize < 10 * fileMaxSize) {
            inSampleSize = 10;
        } else if (fileSize > 10 * fileMaxSize && fileSize < 50 * fileMaxSize) {
            inSampleSize = 50;
        } else if (fileSize > 50 * fileMaxSize && fileSize < 100 * fileMaxSize) {
            inSampleSize = 100;
        } else {
            inSampleSize = 1;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four, further cutting memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        // 设置压缩比例
        if (inSampleSize <= 0) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = inSampleSize;
        }

        return BitmapFactory.decodeFile(imgFile.getAbsolutePath(),
                options);
    }

    /**
     * 判断用户个人信息是否完善
     *
     * @param user 登录的用户信息
     * @return 信息是否不完全
     */
    public static boolean isUserInfoIncomplete(LinghitUserInFo user) {
        // A missing nickname, a zero birthday or a gender value of 2 each mark the profile as
        // incomplete.
        return TextUtils.isEmpty(user.getNickName()) || user.getBirthday() == 0 || user.getGender() == 2;
    }

    public static boolean isValidNickName(String nickName) {
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(nickName.trim())) {
            return false;
        }
        // The length limit counts the untrimmed string, while whitespace-only names were already
        // rejected above.
        if (nickName.length() > 8) {
            return false;
        }
        return true;
    }

    public static void togglePasswordVisibility(EditText mPasswordEt, ImageView mPassIv, boolean isVisible) {
        int inputType;
        int imgResource;
        if (isVisible) {
            inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
            imgResource = R.drawable.linghit_login_pass_visible;
        } else {
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
            imgResource = R.drawable.linghit_login_pass_novisible;
        }
        mPassIv.setImageResource(imgResource);
        mPasswordEt.setInputType(inputType);
        // Puts the cursor back at the end of the text after the input type changes.
        mPasswordEt.setSelection(mPasswordEt.getText().toString().length());
    }
}
