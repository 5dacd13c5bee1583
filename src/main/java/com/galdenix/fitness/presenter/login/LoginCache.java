/*
 * Lazily created singleton that stores one phone number and password pair as a LoginInfo object in
 * an ACache file named "logincache". The entry is keyed by the class's simple name, "LoginCache",
 * so every save writes under the same key.
 */
package com.galdenix.fitness.presenter.login;

import com.galdenix.fitness.entity.login.LoginInfo;
import com.galdenix.fitness.util.ACache;
import com.galdenix.fitness.util.ContextUtil;

public class LoginCache {
    private static LoginCache instance = null;

    private static final String fileName = "logincache";
    /**
     * Stays null if no context was available at construction; save retries creating it, and get
     * returns null while it is still missing.
     */
    private ACache mAcache = null;

    public LoginCache() {
        if (ContextUtil.getContext() != null) {
            mAcache = ACache.get(ContextUtil.getContext(), fileName);
        }
    }

    /*双锁机制单件模式*/
    public static LoginCache getInstance() {
        if (instance == null) {
            synchronized (LoginCache.class) {
                if (instance == null) {
                    instance = new LoginCache();
                }
            }
        }
        return instance;
    }

    /**
     * 保存
     */
    public void save(String phonenumb, String password) {
        if (mAcache != null) {
            mAcache.put(this.getClass().getSimpleName(), new LoginInfo(phonenumb, password));
        } else {
            if (ContextUtil.getContext() != null) {
                mAcache = ACache.get(ContextUtil.getContext(), fileName);
                mAcache.put(this.getClass().getSimpleName(), new LoginInfo(phonenumb, password));
            }
        }
    }

    public LoginInfo get() {
        // Reads the entry under the "LoginCache" key and casts it back to LoginInfo.
        return (mAcache == null ? null : (LoginInfo) mAcache.getAsObject(this.getClass().getSimpleName()));
    }
}
