package com.galvafen.cheguanjia.multitype.model;

/**
 * One traffic violation: what (act), where (area), when (date), points (fen) and fine (money).
 */
public class IlleaglReason {
    public String act;
    public String area;
    public String date;
    public int fen;
    public int money;
}
