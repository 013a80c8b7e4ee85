package com.galvafen.cheguanjia.widget.interf;

/**
 * The day chosen in the date picker, as epoch millis of its start.
 */
public interface OnDateResultListener {
    void selectDate(long millis);
}
