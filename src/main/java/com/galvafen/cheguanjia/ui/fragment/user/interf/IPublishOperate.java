package com.galvafen.cheguanjia.ui.fragment.user.interf;

import java.util.Map;

/**
 * Callback for a multi-step publish flow; step names the stage, map holds the form values by item
 * code and nameMap the display names for those codes.
 */
public interface IPublishOperate {
    void onBack();

    void onStep(int step, Map<String, String> map, Map<String, String> nameMap);
}
