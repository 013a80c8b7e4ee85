/*
 * Holds an id, an auth status code and an identity type, and turns the status code into a display
 * label.
 */
package com.galvafen.cheguanjia.multitype;

import com.galvafen.cheguanjia.multitype.interf.IAuthStatus;
import com.galvafen.cheguanjia.multitype.interf.IIdentityType;

public class AuthStatus {
    public String id;
    @IAuthStatus
    public String status;
    @IIdentityType
    public String type;

    /**
     * Codes P, A, B and C each map to a fixed label and any other code to an empty string; a null
     * status throws NullPointerException from the switch.
     */
    public String getStatusStr() {
        switch (status) {
            case "P":
                return "待支付";
            case "A":
                return "待审核";
            case "B":
                return "已通过";
            case "C":
                return "已拒绝";
            default:
                return "";
        }
    }
}
