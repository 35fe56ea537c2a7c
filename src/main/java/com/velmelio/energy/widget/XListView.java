/*
 * ListView with a pull-down refresh header and a load-more footer added in init. onTouchEvent
 * grows the header by the finger movement divided by OFFSET_RATIO while the list is at the top. On
 * release it calls startRefresh past headerHeight and collapses the header otherwise, and a
 * release at the bottom of a scrolled list calls startLoadMore. The caller must end each run with
 * stopRefresh or stopLoadMore, because pullRefreshing and pullLoading block repeats until then.
 */
package com.velmelio.energy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;

/**
 * 下拉刷新、上拉加载更多的列表。列表第0行是刷新头，最后一行是加载更多的脚，
 * 所以适配器的第 i 项在列表的第 i+1 行。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉距离的阻尼 */
	private static final float OFFSET_RATIO = 1.8f;

	private IXListViewListener listener;
	private float lastY = -1;

	private LinearLayout headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private View headerArrow;
	private ProgressBar headerProgress;
	/**
	 * Pixel height the header must exceed to trigger a refresh, and the height it holds while
	 * refreshing.
	 */
	private int headerHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private View footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean enablePullLoad = true;
	private boolean pullLoading = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerContent = (LinearLayout) header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		// 60 dp in pixels, for example 120 at density 2.0.
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The header starts collapsed, so nothing shows until the user pulls.
		setHeaderVisibleHeight(0);
		addHeaderView(header, null, false);

		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Load-more starts off with its footer hidden until setPullLoadEnable(true) is called.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			// Re-enabling also clears a pending load and resets the footer text.
			pullLoading = false;
			footerContent.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.GONE);
			footerHint.setVisibility(View.VISIBLE);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		} else {
			footerContent.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		pullRefreshing = false;
		headerProgress.setVisibility(View.GONE);
		headerArrow.setVisibility(View.VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderVisibleHeight(0);
	}

	public void stopLoadMore() {
		// The guard leaves the footer as it is when no load is running.
		if (pullLoading) {
			pullLoading = false;
			footerProgress.setVisibility(View.GONE);
			footerHint.setVisibility(View.VISIBLE);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		pullRefreshing = true;
		headerArrow.setVisibility(View.GONE);
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		// Holds the header open at exactly headerHeight while the refresh runs.
		setHeaderVisibleHeight(headerHeight);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Returns early while disabled or already loading, so a footer click and a release cannot
		// start two loads.
		if (!enablePullLoad || pullLoading) {
			return;
		}
		pullLoading = true;
		footerHint.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header follows the finger only when the list is at the top, and also while it is
			// already partly open, so pushing back up shrinks it.
			if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
					&& (headerContent.getLayoutParams().height > 0 || deltaY > 0)) {
				// Example: a 90 px finger move adds 50 px, and the hint switches to ready once the
				// height passes headerHeight.
				int height = headerContent.getLayoutParams().height + (int) (deltaY / OFFSET_RATIO);
				setHeaderVisibleHeight(height);
				headerHint.setText(height > headerHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			} else if (enablePullLoad && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// Pulling up with the last row visible only changes the footer hint; loading
				// starts on release.
				footerHint.setText(R.string.xlistview_footer_hint_ready);
			}
			break;
		// Every other action, including up and cancel, ends the gesture here.
		default:
			lastY = -1;
			if (enablePullRefresh && !pullRefreshing && headerContent.getLayoutParams().height > headerHeight) {
				startRefresh();
			} else if (!pullRefreshing) {
				setHeaderVisibleHeight(0);
			}
			// Load-more on release also needs the first visible row to be past the header, so it
			// fires only on a scrolled list; otherwise only a footer click starts it.
			if (enablePullLoad && getCount() > 0 && getLastVisiblePosition() == getCount() - 1
					&& getFirstVisiblePosition() > 0) {
				startLoadMore();
			}
			break;
		}
		// super still handles every event, so normal scrolling and flinging continue alongside the
		// pull handling.
		return super.onTouchEvent(ev);
	}
}
