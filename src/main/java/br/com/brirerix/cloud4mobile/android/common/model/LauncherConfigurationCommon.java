/*
 * Holds the launcher's settings: title, the whitelisted Application entries, password type and
 * value, a background image per orientation and two status-bar flags. Accessors store and return
 * references as given, with no copying or checks. toString builds a summary that masks the
 * password and reports only whether images and a whitelist are present.
 */
package br.com.brirerix.cloud4mobile.android.common.model;

import android.text.TextUtils;

import br.com.brirerix.cloud4mobile.android.common.launcher.LauncherPasswordType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class LauncherConfigurationCommon implements Serializable {
    private static final long serialVersionUID = 5096647860005256410L;

    private String titleText;
    /**
     * Null until setWhiteList runs, unlike the list inside Application; toString reports a null
     * list as size 0.
     */
    private ArrayList<Application> whiteList;

    /**
     * Integer code that toString turns into a LauncherPasswordType through
     * getLauncherPasswordTypeFromInt.
     */
    private int passwordType;
    private String password;

    private BackgroundImage horizontalBackgroundImage;
    private BackgroundImage verticalBackgroundImage;

    private boolean blockStatusBar;
    /**
     * Set and read separately from blockStatusBar; toString reports only blockStatusBar.
     */
    private boolean forceBlockStatusBar;

    public String getTitleText() {
        return this.titleText;
    }

    public void setTitleText(final String titleText) {
        this.titleText = titleText;
    }

    public ArrayList<Application> getWhiteList() {
        return this.whiteList;
    }

    public void setWhiteList(final ArrayList<Application> whiteList) {
        this.whiteList = whiteList;
    }

    public int getPasswordType() {
        return this.passwordType;
    }

    public void setPasswordType(final int passwordType) {
        this.passwordType = passwordType;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public BackgroundImage getHorizontalBackgroundImage() {
        return this.horizontalBackgroundImage;
    }

    public void setHorizontalBackgroundImage(final BackgroundImage horizontalBackground) {
        this.horizontalBackgroundImage = horizontalBackground;
    }

    public BackgroundImage getVerticalBackgroundImage() {
        return this.verticalBackgroundImage;
    }

    public void setVerticalBackgroundImage(final BackgroundImage verticalBackground) {
        this.verticalBackgroundImage = verticalBackground;
    }

    public boolean isToBlockStatusBar() {
        return this.blockStatusBar;
    }

    public void setBlockStatusBar(final boolean blockStatusBar) {
        this.blockStatusBar = blockStatusBar;
    }

    public boolean isToForceBlockStatusBar() {
        return this.forceBlockStatusBar;
    }

    public void setForceBlockStatusBar(final boolean forceBlockStatusBar) {
        this.forceBlockStatusBar = forceBlockStatusBar;
    }

    @Override
    public String toString() {
        String mask = "";
        if (!TextUtils.isEmpty(this.password)) {
            // A new char array is all '\0', so replacing '\0' with '*' gives one star per
            // character: a 4-character password prints as ****. A null or empty password leaves
            // the mask empty.
            mask = new String(new char[this.password.length()]).replace("\0", "*");
        }

        // An image counts as present only when the object exists and its URL is non-empty, so a
        // BackgroundImage with an empty URL prints no.
        return String.format(Locale.getDefault(),
                "passwordType: %s, password: %s, blockStatusBar? %s, hasHorizontalImage? %s, hasVerticalImage? %s, whitelistSize: %s",
                LauncherPasswordType.getLauncherPasswordTypeFromInt(this.passwordType),
                mask,
                this.blockStatusBar ? "yes" : "no",
                (this.horizontalBackgroundImage != null && !TextUtils.isEmpty(this.horizontalBackgroundImage.getImageUrl())) ? "yes" : "no",
                (this.verticalBackgroundImage != null && !TextUtils.isEmpty(this.verticalBackgroundImage.getImageUrl())) ? "yes" : "no",
                whiteList != null ? whiteList.size() : 0);
    }

}
