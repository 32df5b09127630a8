/*
 * Checks whether given packages are installed by asking the package manager. When an app is
 * missing, it shows a dialog that outside touches cannot close. The positive button opens a
 * download URL through OpenUrlListener, and the negative button only dismisses the dialog.
 */
package com.branelia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyrerex.lib.ui.BaseFragmentActivity;

public class ThirdPartyAppUtil {
    
    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }
    
    public static boolean isWechatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }
    
    /**
     * getPackageInfo throws NameNotFoundException for a missing package, so a null result after
     * the catch means not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }
    
    public static void promptInstallAlipay(BaseFragmentActivity activity) {
        showDownloadDialog(activity, "还没有安装支付宝客户端", "http://wap.alipay.com");
    }
    
    public static void promptInstallWechat(BaseFragmentActivity activity) {
        showDownloadDialog(activity, "还没有安装微信客户端", "http://weixin.qq.com/");
    }
    
    private static void showDownloadDialog(BaseFragmentActivity activity,
            String message, String url) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去下载",
                        new OpenUrlListener(url, activity))
                .setNegativeButton("取消", new DismissDialogListener()).create();
        // Only outside touches are blocked; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }
}
