/*
 * Each instance is pushed onto ActivityManager in onCreate and popped in onDestroy. showProgress
 * creates a ProgressDialog on first use and reuses that one dialog for every later call.
 */
package com.miviro.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.miviro.base.utils.ActivityManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity base: registers itself with ActivityManager while it lives and shows a progress dialog
 * on request.
 */
public class BaseActivity extends RxAppCompatActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().push(this);
    }

    public void showProgress(boolean isLoading) {
        if (isLoading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            // A finishing activity is skipped, because showing a dialog for a window that is going
            // away can fail.
            if (!isFinishing()) {
                progressDialog.show();
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog from outliving the activity's window.
        showProgress(false);
        ActivityManager.pop(this);
        super.onDestroy();
    }
}
