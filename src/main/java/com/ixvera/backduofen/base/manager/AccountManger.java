package com.ixvera.backduofen.base.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixvera.backduofen.AppApplication;
import com.ixvera.backduofen.base.bean.UserInfo;

/**
 * The logged-in account. It is kept as JSON in SharedPreferences, so it lasts across launches
 * until logout.
 */
public class AccountManger {
    private static final String SP_NAME = "account";
    private static final String KEY_USER = "user_info";
    private static AccountManger instance;

    private final Gson gson = new Gson();
    private UserInfo userInfo;

    private AccountManger() {
        String json = sp().getString(KEY_USER, null);
        if (json != null) {
            userInfo = gson.fromJson(json, UserInfo.class);
        }
    }

    public static synchronized AccountManger getInstance() {
        if (instance == null) {
            instance = new AccountManger();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return AppApplication.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    /**
     * Null when logged out.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Replaces the stored account; null logs out.
     */
    public void setUserInfo(UserInfo info) {
        userInfo = info;
        if (info == null) {
            sp().edit().remove(KEY_USER).apply();
        } else {
            sp().edit().putString(KEY_USER, gson.toJson(info)).apply();
        }
    }

    /**
     * "" when logged out.
     */
    public String getUserId() {
        return userInfo == null || userInfo.id == null ? "" : userInfo.id;
    }

    public String getUserName() {
        return userInfo == null || userInfo.user_nickname == null ? "" : userInfo.user_nickname;
    }

    /**
     * Stores the full new number in _mobile and saves the account.
     */
    public void setPhone(String phone) {
        if (userInfo != null) {
            userInfo._mobile = phone;
            setUserInfo(userInfo);
        }
    }

    public void logout() {
        setUserInfo(null);
    }
}
