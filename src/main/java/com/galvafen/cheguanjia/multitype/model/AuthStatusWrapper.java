package com.galvafen.cheguanjia.multitype.model;

import com.galvafen.cheguanjia.multitype.AuthStatus;

import java.util.List;

/**
 * The user's audits grouped by identity type: A agent, C company, D driver.
 */
public class AuthStatusWrapper {
    public List<AuthStatus> A;
    public List<AuthStatus> C;
    public List<AuthStatus> D;
}
