/*
 * Shows two two-column preview grids, a newest list and a hot list, and showTab keeps one of them
 * visible. requestNew and requestHot send a request bean through the shared ApiConstants sender,
 * with a callback that holds this fragment and the requested page. Each list keeps its own
 * adapter, loading flag, page counters and backing list. Liking an item updates the new list and
 * its adapter before the request is sent. onResume re-applies a like count saved in preferences to
 * the item at currentPosition.
 */
package com.nordetix.sticker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.debug.log.DebugLog;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.netbean.HotNewCommonBean;
import com.nordetix.doubleexposure.bean.netbean.HotPreviewBean;
import com.nordetix.doubleexposure.bean.netbean.HotRequestBean;
import com.nordetix.doubleexposure.bean.netbean.LikeRequestBean;
import com.nordetix.doubleexposure.bean.netbean.NewPreviewBean;
import com.nordetix.doubleexposure.bean.netbean.NewRequestBean;
import com.nordetix.doubleexposure.config.UserSession;
import com.nordetix.doubleexposure.net.ApiConstants;
import com.nordetix.doubleexposure.utils.EventUtils;
import com.nordetix.doubleexposure.utils.PrefsUtils;
import com.nordetix.doubleexposure.utils.RequestUtils;
import com.nordetix.doubleexposure.utils.ResourceUtils;
import com.nordetix.sticker.activity.UserPreviewActivity;
import com.nordetix.sticker.adapter.base.PreviewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainInspireFragment extends BaseListFragment {

  @Bind(R.id.list_new) RecyclerView mListNew;

  @Bind(R.id.list_hot) RecyclerView mListHot;

  @Bind(R.id.rg_inspire) RadioGroup mRGroup;

  @Bind(R.id.rb_new) RadioButton mRBtnNew;

  @Bind(R.id.rb_hot) RadioButton mRBtnHot;

  /**
   * Static, so the selected tab tag is shared across instances; loadCurrentTab compares it against
   * "tag_new" and "tag_hot".
   */
  public static String currentTab = "tag_new";

  PreviewListAdapter newAdapter, hotAdapter;

  /**
   * Index of the new-list item whose like count onResume refreshes from preferences.
   */
  int currentPosition;

  boolean isNewLoading = false, isHotLoading = false;

  int newPage = 0, hotPage = 0;

  int newTotalPages = 0, hotTotalPages = 0;

  /**
   * The adapters are built on these same list objects, so the grids change when these lists are
   * changed and the adapter is notified; replacing the references would leave the adapters on the
   * old lists.
   */
  List<NewPreviewBean> newPreviews = new ArrayList<>();

  List<HotPreviewBean> hotPreviews = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {

    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_main_inspire;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    // Both grids lay items out in two columns.
    mListHot.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    mListNew.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    setupTabListener();
    setupAdapters();

    // Only an empty new list triggers a first load, so if views are rebuilt while the fragment
    // keeps its data, the cached items are shown without another request. InitialLoadTask runs
    // later on the UI thread, while page 0 of the new list is requested at once.
    if (newPreviews != null && newPreviews.size() == 0) {
      rootView.post(new InitialLoadTask(this));
      requestNew(UserSession.userId, UserSession.token, 0);
    }
  }

  private void setupTabListener() {
    mRGroup.setOnCheckedChangeListener(new TabCheckListener(this));
  }

  private void setupAdapters() {
    mListNew.setAdapter(newAdapter = new NewListAdapter(this, getActivity(), R.layout.item_new_preview, newPreviews));
    mListHot.setAdapter(hotAdapter = new HotListAdapter(this, getActivity(), R.layout.item_hot_preview, hotPreviews));
    mListNew.setOnScrollListener(new NewScrollListener(this));
    mListHot.setOnScrollListener(new HotScrollListener(this));
  }

  /**
   * Does nothing without a network connection. Otherwise it stores a per-item flag keyed "tag_new"
   * plus did, shows likeCount + 1 on the item before the server answers, and then sends the
   * request; for likeCount 4 the item shows 5 at once. position always indexes newPreviews, so it
   * must be valid there whatever type is passed.
   */
  final void likePreview(final int type, final String token, final int likeCount, final int uid, final int did, final int sid, final int position) {
    if (ResourceUtils.isNetworkAvailable(getActivity())) {
      // remember that this item has been liked
      PrefsUtils.putBoolean(getActivity(), "prefs", "tag_new" + did, true);
      newPreviews.get(position).setLikes(likeCount + 1);
      newAdapter.notifyItemChanged(position);
      ApiConstants.getInstance().send(new LikeRequestBean(uid, token, ApiConstants.APP_KEY, type, 0, did, sid), new LikeResponseCallback(this));
    }
  }

  /**
   * Packs the bean that matches tag into one HotNewCommonBean for the preview screen: a new item
   * passes its did and true, a hot item its sid and false. The bean for the chosen tag must be
   * non-null; the other may be null. Any other tag sends a null extra.
   */
  public void openPreview(final String tag, final NewPreviewBean newPreviewBean, final HotPreviewBean hotPreviewBean) {
    final Intent intent = new Intent(getActivity(), UserPreviewActivity.class);
    intent.putExtra("mode", "more");
    intent.putExtra("extra_is_from_diy", false);
    intent.putExtra("extra_pip_template_id", 1000000);
    HotNewCommonBean hotOrNewCommonBean = null;
    if (tag.equals("tag_new")) {
      hotOrNewCommonBean = new HotNewCommonBean(newPreviewBean.getLikes(), newPreviewBean.getUpic(), newPreviewBean.getLikeBy(), newPreviewBean.getNick(), newPreviewBean.getUid(), newPreviewBean.getDid(), true, newPreviewBean.getUrl());
    } else if (tag.equals("tag_hot")) {
      hotOrNewCommonBean = new HotNewCommonBean(hotPreviewBean.getLikes(), hotPreviewBean.getUpic(), hotPreviewBean.getLikeBy(), hotPreviewBean.getNick(), hotPreviewBean.getUid(), hotPreviewBean.getSid(), false, hotPreviewBean.getUrl());
    }
    intent.putExtra("extra_user_info", hotOrNewCommonBean);
    startActivity(intent);
  }

  /**
   * Reloads page 0 of the selected tab; an unknown tag requests nothing.
   */
  @Override
  protected void loadCurrentTab() {
    if (currentTab.equals("tag_new")) {
      requestNew(UserSession.userId, UserSession.token, 0);
    } else if (currentTab.equals("tag_hot")) {
      requestHot(UserSession.userId, UserSession.token, 0);
    }
  }

  public void refreshNew(){
    requestNew(UserSession.userId, UserSession.token, 0);
  }

  /**
   * An unknown tag leaves the visibility of both lists unchanged.
   */
  public void showTab(final String tag) {
    if (tag.equals("tag_new")) {
      mListNew.setVisibility(View.VISIBLE);
      mListHot.setVisibility(View.GONE);
    } else if (tag.equals("tag_hot")) {
      mListNew.setVisibility(View.GONE);
      mListHot.setVisibility(View.VISIBLE);
    }
  }

  public void requestNew(final int uid, final String token, final int page) {
    // Asks for 10 items on the given page, and the callback receives that page number along with
    // the fragment.
    ApiConstants.getInstance().send(new NewRequestBean(uid, token, ApiConstants.APP_KEY, page, 10), new NewLoadCallback(this, page));
  }

  public void requestHot(final int uid, final String token, final int page) {
    // Unlike requestNew, this request takes a parameter from RequestUtils and a fixed numeric
    // value instead of the app key; it also asks for 10 items.
    ApiConstants.getInstance().send(new HotRequestBean(uid, token, RequestUtils.getHotParam(), 16043, page, 10), new HotLoadCallback(this, page));
  }

  @Override
  public void onResume() {
    super.onResume();
    // -1 marks no stored value. A stored count, zero included, is applied only to currentPosition
    // in the new list, which must still be a valid index.
    int currentPosLikes = PrefsUtils.getInt(getActivity(), "prefs", "currentPosLikes", -1);

    // The stored count is applied only when the new list has items and its adapter exists, which
    // is after setupAdapters has run. For a stored 7, the item at currentPosition shows 7 likes.
    if (currentPosLikes >= 0 && newPreviews.size() > 0 && newAdapter != null) {
      currentPosLikes = PrefsUtils.getInt(getActivity(), "prefs", "currentPosLikes", -1);
      newPreviews.get(currentPosition).setLikes(currentPosLikes);
      newAdapter.notifyItemChanged(currentPosition);
    }

  }

  @Override
  protected void onShown() {
    super.onShown();
    DebugLog.print("New Hot可见了");
  }

  /**
   * Opens the preview screen with the same mode and template extras as openPreview, but with the
   * DIY flag true and no user info. It then records a DIY click event.
   */
  @OnClick(R.id.btn_diy)
  public void onClickDiy(View view) {
    Intent intent = new Intent(getActivity(), UserPreviewActivity.class);
    intent.putExtra("mode", "more");
    intent.putExtra("extra_is_from_diy", true);
    intent.putExtra("extra_pip_template_id", 1000000);
    startActivity(intent);
    EventUtils.onDiyClick(getActivity());
  }

}
