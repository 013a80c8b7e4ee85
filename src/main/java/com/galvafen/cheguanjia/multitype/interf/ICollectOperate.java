package com.galvafen.cheguanjia.multitype.interf;

/**
 * Tap on a car's favourite star: whether it was collected before the tap, the car id and its
 * adapter position.
 */
public interface ICollectOperate {
    void onOperate(boolean collected, String id, int position);
}
