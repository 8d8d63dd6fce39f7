package com.pelvalin.shoppingguide.ui.index.personal.presenter;

/**
 * The personal screen: version, cache, share, update check and the personal and trade pages.
 */
public interface IndexPersonalPresenter {

    void init();

    void loadData();

    void openPersonalPage(int page);

    void openTradePage(int page);

    void clearCache();

    void shareApp();

    void checkUpdateOld();

    void checkUpdatePro();
}
