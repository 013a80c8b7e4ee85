// Stand-in for AgentWeb's UI controller (com.just.agentweb is not served by any registry),
// written from the app's callers: new AgentWebUIControllerImplBase(), handed to
// AgentWeb's setAgentWebUIController.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the dialogs AgentWeb needs. Here that is the question, for OpenOtherPageWays.ASK, whether
 * a link may leave the page for another app.
 */
public class AgentWebUIControllerImplBase {

    public AgentWebUIControllerImplBase() {
    }

    /** Asks whether to open another app for url; runs open only on yes. */
    void askOpenOtherPage(Activity activity, String url, final Runnable open) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("此页面想要打开其他应用，是否允许？")
                .setPositiveButton("打开", (dialog, which) -> open.run())
                .setNegativeButton("取消", null)
                .show();
    }
}
