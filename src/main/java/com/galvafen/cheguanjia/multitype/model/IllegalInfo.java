/*
 * Holds one truck's violation records and sums them for its card: getIllealNum counts them, and
 * getTotalFen and getTotalMoney add up the points and fines, each treating a null data list as
 * zero.
 */
package com.galvafen.cheguanjia.multitype.model;

import java.util.List;

/**
 * The violations of one of the user's trucks. isAdd marks the local "add a truck" placeholder card.
 */
public class IllegalInfo {
    public String truck_id;
    public String plate_number;
    public String days;
    public List<IlleaglReason> data;
    public boolean isAdd;

    public IllegalInfo() {
    }

    public IllegalInfo(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public int getIllealNum() {
        return data == null ? 0 : data.size();
    }

    public int getTotalFen() {
        int total = 0;
        if (data != null) {
            for (IlleaglReason reason : data) {
                // For two records of 3 and 6 points the total is 9; an empty or null list gives 0.
                total += reason.fen;
            }
        }
        return total;
    }

    public int getTotalMoney() {
        int total = 0;
        if (data != null) {
            for (IlleaglReason reason : data) {
                total += reason.money;
            }
        }
        return total;
    }
}
