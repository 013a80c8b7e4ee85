package com.galvafen.cheguanjia.ui.fragment.user.interf;

import java.util.Map;

/**
 * Callback for a multi-step publish flow; step names the stage, with the form values and request
 * parameters collected so far.
 */
public interface IPublishOperate {
    void onBack();

    void onStep(int step, Map<String, String> forms, Map<String, String> params);
}
