/*
 * Shows the personal tab of the home screen and hands its widgets to a presenter that does the
 * actual work. initRootView inflates fragment_index_personal, and onCreateView binds the @Bind
 * fields to that root. initViews then sizes the zoom header, registers this fragment as click
 * listener on twelve rows, initialises the presenter and marks the fragment prepared. onClick
 * turns each tap into a presenter call, and the presenter reads or updates widgets through the
 * IndexPersonalView getters. Data loads only when the isVisible and isPrepared flags are both
 * true, and onVisible and onInvisible report page start and end to two statistics services.
 */
package com.pelvalin.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelvalin.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenter;
import com.pelvalin.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenterImpl;
import com.pelvalin.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.pelvalin.shoppingguide.util.common.DensityUtil;
import com.pelvalin.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 首页 个人页面
 */
public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {

  /**
   * Handed to the presenter through getTopLogoView; in initViews its layout params are also given
   * to the zoom view as header params.
   */
  @Bind(R.id.image_personal_top_logo)
  ImageView imagePersonalTopLogo;//个人中心头图logo

  @Bind(R.id.linear_to_myorder)
  LinearLayout linearToMyOrder;//进入我的订单
  @Bind(R.id.linear_to_mycar)
  LinearLayout linearToMycar;//进入我的购物车
  @Bind(R.id.linear_to_logistics)
  LinearLayout linearToLogistics;//进入我的物流
  @Bind(R.id.linear_to_after_sale)
  LinearLayout linearToAfterSale;//进入售后
  @Bind(R.id.linear_personal_foot)
  LinearLayout linearPersonalFoot;//足迹
  @Bind(R.id.linear_personal_suggestion)
  LinearLayout linearPersonalSuggestion;//意见反馈
  @Bind(R.id.linear_personal_service)
  LinearLayout linearPersonalService;//帮助和服务
  @Bind(R.id.linear_personal_about_us)
  LinearLayout linearPersonalAboutUs;//关于我们
  @Bind(R.id.linear_personal_clear_cache)
  LinearLayout linearPersonalClearCache;//清除缓存
  @Bind(R.id.tv_personal_cache_size)
  TextView tvPersonalCacheSize;//缓存大小
  @Bind(R.id.linear_personal_share)
  LinearLayout linearPersonalShare;//分享应用
  @Bind(R.id.linear_personal_update_old)
  LinearLayout linearPersonalUpdateOld;//检查更新(老版本)
  @Bind(R.id.linear_version_name_old)
  LinearLayout linearVersionNameOld;//当前版本（老版本）
  @Bind(R.id.tv_personal_version_name_remind_old)
  TextView tvPersonalVersionNameRemindOld;//版本更新提醒文字
  @Bind(R.id.tv_personal_version_name_old)
  TextView tvPersonalVersionNameOld;//当前版本（老版本）
  @Bind(R.id.tv_personal_version_name_notification_old)
  TextView tvPersonalVersionNameNotificationOld;//当前版本
  @Bind(R.id.linear_personal_update_pro)
  LinearLayout linearPersonalUpdatePro;//检查更新(新版本)
  @Bind(R.id.linear_version_name_pro)
  LinearLayout linearVersionNamePro;//当前版本（新版本）
  @Bind(R.id.tv_personal_version_name_remind_pro)
  TextView tvPersonalVersionNameRemindPro;//版本更新提醒文字
  @Bind(R.id.tv_personal_version_name_pro)
  TextView tvPersonalVersionNamePro;//当前版本(新版本）
  @Bind(R.id.tv_personal_version_name_notification_pro)
  TextView tvPersonalVersionNameNotificationPro;//当前版本
  /**
   * Bound to id linear_download_status although the field name ends in Pro;
   * getDownloadStatusLayout returns it.
   */
  @Bind(R.id.linear_download_status)
  LinearLayout linearDownloadStatusPro;//新版本下载状态
  @Bind(R.id.tv_personal_app_update_download_status)
  TextView tv_personal_app_update_download_status;//新版本下载状态文字提示
  /**
   * initViews sets its header size from the logo's layout params.
   */
  @Bind(R.id.zoom_scroll_view_personal)
  PullToZoomScrollViewEx zoomScrollViewPersonal;//ZoomingView

  /**
   * Created in initPresenter; every click and every loadData call goes through it, so it must be
   * set before initViews runs and before any click arrives.
   */
  private IndexPersonalPresenter indexPersonalPresenter;

  /**
   * Only keyCode decides the result: KEYCODE_BACK gives false, and any other key, for example
   * KEYCODE_MENU, gives true.
   */
  public static boolean isNotBackKey(int keyCode, KeyEvent event) {
    return keyCode != KeyEvent.KEYCODE_BACK;
  }

  /**
   * 创建带 tag 参数的实例
   *
   * @param tag 标记
   * @return 新的 IndexPersonalFragment
   */
  public static IndexPersonalFragment newInstance(String tag) {
    // The tag is stored in the arguments bundle under the key "tag", so it is kept with the
    // fragment's arguments when the fragment is recreated.
    Bundle bundle = new Bundle();
    bundle.putString("tag", tag);
    IndexPersonalFragment fragment = new IndexPersonalFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false, so the container only supplies layout params; the fragment framework
    // adds the view to the container itself.
    rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
  }

  @Override
  protected void initViews() {
    //动态控制zoomScrollViewPersonal显示控件大小
    ViewGroup.LayoutParams params = imagePersonalTopLogo.getLayoutParams();
    // The header spans the full width. Its height is fixed at 150dp, converted to pixels.
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = DensityUtil.dpToPx(getActivity(), 150.0);
    // The header receives the params just changed on the logo, so both use the same full width and
    // 150dp height.
    zoomScrollViewPersonal.setHeaderLayoutParams(params);
    //设置监听
    linearToMyOrder.setOnClickListener(this);
    // Each of these twelve rows is routed by its id in onClick; a row registered here without a
    // matching case there does nothing when tapped.
    linearToMycar.setOnClickListener(this);
    linearToLogistics.setOnClickListener(this);
    linearToAfterSale.setOnClickListener(this);
    linearPersonalFoot.setOnClickListener(this);
    linearPersonalSuggestion.setOnClickListener(this);
    linearPersonalService.setOnClickListener(this);
    linearPersonalAboutUs.setOnClickListener(this);
    linearPersonalClearCache.setOnClickListener(this);
    linearPersonalShare.setOnClickListener(this);
    linearPersonalUpdateOld.setOnClickListener(this);
    linearPersonalUpdatePro.setOnClickListener(this);
    // The presenter must already exist here, so initPresenter has to run before initViews.
    indexPersonalPresenter.init();
    // Set before loadData, which does nothing until both isPrepared and isVisible are true.
    isPrepared = true;
    // With isPrepared now true, this loads at once if the fragment is already visible; otherwise
    // the load waits for a later loadData call.
    loadData();
  }

  @Override
  public void initPresenter() {
    // Passes this fragment as the IndexPersonalView, so the presenter reaches widgets only through
    // the getters below.
    indexPersonalPresenter = new IndexPersonalPresenterImpl(this);
  }

  @Override
  public Activity getHostActivity() {
    // Returns getActivity(), which is null while the fragment is not attached to an activity.
    return getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // ButterKnife.bind fills every @Bind field from the view returned by super; before this call
    // those fields are null.
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public TextView getVersionNameOldText() {
    return tvPersonalVersionNameOld;
  }

  @Override
  public TextView getVersionNameNotificationOldText() {
    return tvPersonalVersionNameNotificationOld;
  }

  @Override
  public TextView getVersionNameRemindProText() {
    return tvPersonalVersionNameRemindPro;
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // The same page name is passed to onPageEnd in onInvisible, so the start and end calls refer
    // to one page.
    StatService.onPageStart(getActivity(), "我的页面");
    // StatAgent gets the class's simple name plus the page title, e.g. IndexPersonalFragment_我的页面,
    // while StatService gets the bare title.
    StatAgent.onPageStart(this.getClass().getSimpleName() + "_我的页面");
  }

  @Override
  protected void onInvisible() {
    super.onInvisible();
    // Page end is reported only when statEnabled is set, and a failure in either SDK is caught and
    // logged at debug level so it does not propagate out of onInvisible.
    if (statEnabled) {
      try {
        StatService.onPageEnd(getActivity(), "我的页面");
        StatAgent.onPageEnd();
      } catch (Exception e) {
        LogUtil.debug("IndexPersonalFragment-->" + e.toString());
      }
    }
  }

  @Override
  public TextView getCacheSizeText() {
    return tvPersonalCacheSize;
  }

  @Override
  public LinearLayout getShareLayout() {
    return linearPersonalShare;
  }

  @Override
  public LinearLayout getUpdateOldLayout() {
    return linearPersonalUpdateOld;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound fields after super has torn down the view; the fragment object can survive
    // and be bound again in its next onCreateView.
    ButterKnife.unbind(this);
  }

  @Override
  public TextView getVersionNameRemindOldText() {
    return tvPersonalVersionNameRemindOld;
  }

  @Override
  public LinearLayout getUpdateProLayout() {
    return linearPersonalUpdatePro;
  }

  @Override
  public LinearLayout getVersionNameProLayout() {
    return linearVersionNamePro;
  }

  @Override
  public TextView getVersionNameProText() {
    return tvPersonalVersionNamePro;
  }

  @Override
  public TextView getVersionNameNotificationProText() {
    return tvPersonalVersionNameNotificationPro;
  }

  @Override
  public LinearLayout getDownloadStatusLayout() {
    return linearDownloadStatusPro;
  }

  @Override
  protected void loadData() {
    // Does nothing unless the fragment is both visible and prepared. isPrepared is set only in
    // initViews, so calls before it are ignored.
    if (isVisible && isPrepared) {
      try {
        // Exceptions from the presenter's load are caught and logged, so a failed load does not
        // crash the tab.
        indexPersonalPresenter.loadData();
        isVisible = true;
      } catch (Exception e) {
        LogUtil.error("IndexFragments-error-->" + e.toString());
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Each row id maps to one presenter action: personal pages receive codes 20005 to 20008 and
    // trade pages codes 30001 to 30004, which the presenter interprets; unknown ids fall to
    // default and are ignored.
    switch (v.getId()) {
      case R.id.linear_personal_foot:
        indexPersonalPresenter.openPersonalPage(20005);
        break;
      case R.id.linear_personal_suggestion:
        indexPersonalPresenter.openPersonalPage(20006);
        break;
      case R.id.linear_personal_service:
        indexPersonalPresenter.openPersonalPage(20007);
        break;
      case R.id.linear_personal_clear_cache:
        // The presenter does the clearing; the cache-size label it can update is exposed through
        // getCacheSizeText.
        indexPersonalPresenter.clearCache();
        break;
      case R.id.linear_personal_share:
        indexPersonalPresenter.shareApp();
        break;
      case R.id.linear_personal_update_old:
        indexPersonalPresenter.checkUpdateOld();
        break;
      case R.id.linear_personal_update_pro:
        indexPersonalPresenter.checkUpdatePro();
        break;
      case R.id.linear_personal_about_us:
        indexPersonalPresenter.openPersonalPage(20008);
        break;
      case R.id.linear_to_myorder:
        // The order row sends 30002 and the cart row below sends 30001, so the codes do not follow
        // the order of the cases.
        indexPersonalPresenter.openTradePage(30002);
        break;
      case R.id.linear_to_mycar:
        indexPersonalPresenter.openTradePage(30001);
        break;
      case R.id.linear_to_logistics:
        indexPersonalPresenter.openTradePage(30003);
        break;
      case R.id.linear_to_after_sale:
        indexPersonalPresenter.openTradePage(30004);
        break;
      default:
        break;
    }
  }

  @Override
  public TextView getAppUpdateDownloadStatusText() {
    // Returns the field bound to tv_personal_app_update_download_status; like every getter here,
    // it yields null after onDestroyView.
    return tv_personal_app_update_download_status;
  }

  @Override
  public ImageView getTopLogoView() {
    return imagePersonalTopLogo;
  }
}
