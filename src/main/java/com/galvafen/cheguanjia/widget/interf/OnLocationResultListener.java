package com.galvafen.cheguanjia.widget.interf;

import com.galvafen.cheguanjia.multitype.model.LastLocation;

/**
 * Result of one LocationUtils fix: success, error message (empty on success) and the location to
 * use, which on failure is the cached or fallback one and may be null.
 */
public interface OnLocationResultListener {
    void onLocationResult(boolean success, String msg, LastLocation location);
}
