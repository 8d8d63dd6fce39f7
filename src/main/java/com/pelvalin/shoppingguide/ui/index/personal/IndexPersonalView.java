/*
 * Declares the host activity and the widgets that the personal page exposes, so a presenter can
 * read and update them without depending on the fragment; IndexPersonalFragment implements it by
 * returning its bound fields.
 */
package com.pelvalin.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页 个人界面接口
 */

public interface IndexPersonalView {

    /**
     * Implemented with getActivity(), so it can be null while detached.
     */
    Activity getHostActivity();

    TextView getVersionNameOldText();

    TextView getVersionNameNotificationOldText();

    TextView getVersionNameRemindProText();

    TextView getCacheSizeText();

    LinearLayout getShareLayout();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameRemindOldText();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameProText();

    TextView getVersionNameNotificationProText();

    LinearLayout getDownloadStatusLayout();

    TextView getAppUpdateDownloadStatusText();

    ImageView getTopLogoView();

}
