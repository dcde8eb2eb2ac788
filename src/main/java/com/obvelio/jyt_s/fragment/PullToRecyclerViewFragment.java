package com.obvelio.jyt_s.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvelio.jyt_s.R;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: pull down reloads the first page, scrolling to the end loads the next one.
 * Subclasses give the adapter and fetch a page at pageNo (pages start at 0), then report it with
 * onSuccessData or onErrorData. The first page is loaded once the view is made (after the
 * subclass's init). pageNo is the page asked for last: 0 after a reload, one more for each next
 * page, and one less again when that next page fails.
 */
public abstract class PullToRecyclerViewFragment<T> extends BaseFragment {

    protected List<T> mList = new ArrayList<>();
    protected CommonAdapter<T> mCommonAdapter;
    protected int pageNo = 0;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private boolean loading;
    private boolean hasMore = true;

    protected abstract CommonAdapter<T> newAdapter();

    /** Fetches the page at pageNo; isLoadMore tells a next page from a reload. */
    protected abstract void refreshData(boolean isLoadMore);

    /** A view above the list, or null. */
    protected View topView(ViewGroup parent) {
        return null;
    }

    /** A view below the list, or null. */
    protected View bottomView(ViewGroup parent) {
        return null;
    }

    @Override
    protected View inflateView() {
        return View.inflate(getActivity(), R.layout.fragment_pull_to_recycler, null);
    }

    @Override
    protected void init() {
        mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        mEmptyView = mRootView.findViewById(R.id.empty);
        addOptional((ViewGroup) mRootView.findViewById(R.id.top_container));
        addOptional((ViewGroup) mRootView.findViewById(R.id.bottom_container));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mCommonAdapter = newAdapter();
        mRecyclerView.setAdapter(mCommonAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !loading && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= mCommonAdapter.getItemCount() - 1) {
                    loading = true;
                    pageNo++;
                    refreshData(true);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoRefresh();
    }

    private void addOptional(ViewGroup container) {
        View view = container.getId() == R.id.top_container ? topView(container) : bottomView(container);
        if (view != null) {
            if (view.getParent() == null) {
                container.addView(view);
            }
        }
    }

    /** Reloads from the first page, showing the refresh indicator. */
    public void autoRefresh() {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.setRefreshing(true);
        reload();
    }

    private void reload() {
        pageNo = 0;
        hasMore = true;
        loading = true;
        refreshData(false);
    }

    /** A page arrived: a reload replaces the list, a next page is added to it. */
    public void onSuccessData(boolean isLoadMore, List<T> data) {
        if (!isLoadMore) {
            mList.clear();
        }
        if (data != null && !data.isEmpty()) {
            mList.addAll(data);
        } else {
            hasMore = false;
        }
        mCommonAdapter.notifyDataSetChanged();
        onRefreshComplete();
    }

    public void onErrorData() {
        if (pageNo > 0) {
            pageNo--;
        }
        onRefreshComplete();
    }

    /** Ends the refresh indicator and shows the empty view when there is nothing to list. */
    public void onRefreshComplete() {
        loading = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mEmptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
