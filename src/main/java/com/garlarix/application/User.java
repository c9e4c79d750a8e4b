package com.garlarix.application;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.helper.Pref;
import com.bumptech.glide.Glide;
import com.garlarix.model.BaseVm;

import game.util.GameUtils;

/**
 * The signed-in user, kept in the preferences under its class name. Setters and binders return the
 * user so calls chain; save() persists it.
 */
public class User extends BaseVm implements Pref.Rememberable {

    public String accessKey;

    public String authCode;

    public String userId;

    public String mobile;

    public String nickName;

    public String avatar;

    public long createTime;

    public int gold;

    /**
     * 零钱, in cents.
     */
    public int credit;

    /**
     * The key is the class name, so every User shares one stored slot and each save overwrites the
     * last.
     */
    @Override
    public String getKey() {
        return User.class.getName();
    }

    public User save() {
        return GameUtils.saveRememberable(this);
    }

    /**
     * Sets the sign-in fields and saves at once. userId, authCode, gold and credit keep their
     * current values.
     */
    public void saveUserInfo(String token, String mobile, String photoUrl, String nickName, long createTime) {
        this.accessKey = token;
        this.mobile = mobile;
        this.avatar = photoUrl;
        this.nickName = nickName;
        this.createTime = createTime;
        save();
    }

    public String getAccessKey() {
        return accessKey;
    }

    /**
     * Setters change memory only. Call save(), or the change survives only if release() persists
     * it.
     */
    public User setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public User setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public User setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public User setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public User setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    /**
     * Alias of setNickName; both write the same field.
     */
    public User setNickname(String nickName) {
        return setNickName(nickName);
    }

    public User setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public int getGold() {
        return gold;
    }

    public User setGold(int gold) {
        this.gold = gold;
        return this;
    }

    public int getCredit() {
        return credit;
    }

    public User setCredit(int credit) {
        this.credit = credit;
        return this;
    }

    /**
     * Binders skip a null view and still return the user, so a chain of binds never breaks on a
     * missing view.
     */
    public User bindAvatar(ImageView view) {
        if (view != null) {
            Glide.with(view).load(avatar).into(view);
        }
        return this;
    }

    public User bindGold(TextView view) {
        if (view != null) {
            view.setText(String.valueOf(gold));
        }
        return this;
    }

    public User bindCredit(TextView view) {
        if (view != null) {
            // credit is passed to formatYuan in cents.
            view.setText(GameUtils.formatYuan(credit));
        }
        return this;
    }

    public User bindNickname(TextView view) {
        if (view != null) {
            view.setText(nickName);
        }
        return this;
    }

    public User bindMobile(TextView view) {
        if (view != null) {
            view.setText(mobile);
        }
        return this;
    }

    /**
     * showGold and showCredit are aliases of bindGold and bindCredit.
     */
    public User showGold(TextView view) {
        return bindGold(view);
    }

    public User showCredit(TextView view) {
        return bindCredit(view);
    }
}
