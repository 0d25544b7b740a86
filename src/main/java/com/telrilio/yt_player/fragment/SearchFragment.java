/*
 * Base screen for online video searches. Subclasses supply search(), which SearchLoader runs off
 * the main thread, and the loader callbacks append each result list to a SearchAdapter. onCreate
 * builds a centered progress spinner and a tap-to-retry message once per instance. onCreateView
 * attaches both to each new root view, wires the grid and starts the first load. More results come
 * either from an endless-scroll listener or from a ten-label page bar, chosen by isPagination,
 * while mCountItems sums the sizes of all loaded lists so subclasses can use it, for instance as
 * the next offset.
 */
package com.telrilio.yt_player.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.adapter.MyBaseAdapter;
import com.telrilio.yt_player.adapter.SearchAdapter;
import com.telrilio.yt_player.app.MySettings;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    protected static final String TAG = "SearchFragment"; 
    protected static int LOADER_ID_STATIC = 4567;
    protected String videoType;
    protected MyBaseAdapter mAdapter;
    protected String mQuery;
    protected int mOrder;
    protected String mId;
    protected AbsListView mList;
    protected RelativeLayout.LayoutParams mLayoutParams;
    protected ProgressBar mProgress;
    protected TextView mFailLoad;
    protected View mRootView;
    protected int mLayout;
    protected boolean isForceLoad = true;
    protected boolean isHasNext;
    protected String mVideoId;
    protected boolean isPagination = false;
    /**
     * Upper bound on how many items the endless-scroll listener will grow the list to; subclasses
     * lower it, for example to 50.
     */
    protected int mLimit = 1000;
    /**
     * Running total of delivered items, raised by setCountItems after each load and read through
     * getCountItems from search on the loader's background thread, hence volatile.
     */
    protected volatile int mCountItems = 0;
     
    protected Class<?> clz = this.getClass();

    /**
     * Computed per instance from the concrete class's simple name, so subclasses with different
     * names normally get different loader ids.
     */
    protected int LOADER_ID = clz.getSimpleName().hashCode();
    
    /**
     * @return the Query
     */
    protected String getQuery() {
        return mQuery;
    }
    
    protected AbsListView.OnScrollListener getOnScrollListener() {
        return new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
               
                // Loads another batch only while the list is under mLimit and fewer items have
                // arrived than mTotalVideos; mTotalVideos starts at 0, so nothing more loads until
                // setTotalVideos raises it. Otherwise the list only gets overscroll turned on.
                if (totalItemsCount < mLimit && getCountItems() < mTotalVideos) {
                    getLoaderManager().restartLoader(LOADER_ID, null,loaderCallbacks).forceLoad();
                } else {
                    mList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
            }
        };
    }
    /**
     * @return the Order
     */
    protected int getOrder() {
        return mOrder;
    }
    
    /**
     * Called at the end of every onLoadFinished with the same data, which may be null; empty here
     * so subclasses can react to a finished load.
     */
    protected void onLoadFinishedHook(final List<Track> list) {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mQuery = bundle.getString(Constant.EXTRA_QUERY);
            mOrder = bundle.getInt(Constant.EXTRA_ORDER);
            mVideoId = bundle.getString(Constant.EXTRA_ID);
        }
        // The spinner and the retry text are built once per fragment and reused by every later
        // view; both share one set of layout params that centers them in a RelativeLayout parent.
        mProgress = new ProgressBar(getActivity());
        mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, 
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mProgress.setLayoutParams(mLayoutParams);
        mFailLoad = new TextView(getActivity());
        mFailLoad.setText(R.string.dialog_fail_load);
        mFailLoad.setTextColor(getResources().getColor(android.R.color.white));
        mFailLoad.setPadding(20, 10, 20, 10);
        mFailLoad.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mFailLoad.setBackgroundResource(R.color.blue);
        mFailLoad.setLayoutParams(mLayoutParams);
        mFailLoad.setVisibility(View.GONE);
        mFailLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Hides the message and forces a new load with the same callbacks, so its result is
               // appended like any other load.
               mFailLoad.setVisibility(View.GONE);
               getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks).forceLoad();  
            }
         });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutID(), container, false);
        // A view can have only one parent, so if an earlier root view still holds the shared
        // message, all of that old root's children are removed before the message and spinner are
        // added to the new root.
        ViewGroup parent = (ViewGroup) mFailLoad.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        ((ViewGroup)mRootView).addView(mFailLoad);
        ((ViewGroup)mRootView).addView(mProgress);
        mList = (AbsListView) mRootView.findViewById(R.id.grid);
        mList.setOnItemClickListener(this);
        // Endless scroll and the page bar exclude each other; the page bar is used only when
        // isPagination is set.
        if (isEndlessScroll) {
          
            if (isPagination) {
                initPagination(mRootView);
            } else {
                mList.setOnScrollListener(getOnScrollListener());
            }
        }
        mAdapter = new SearchAdapter(getActivity());
        mList.setAdapter(mAdapter);
        // SearchLoader does not override onStartLoading, so without forceLoad restarting it would
        // not start a search; each forced load makes one search() call.
        getActivity().getSupportLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks).
            forceLoad();
        return mRootView;
    }
    
    protected int getLayoutID() {
        return getLayout();
    }
            
    /**
     * Runs on the loader's background thread. A null return is treated as a failed load and shows
     * the retry message, while an empty list counts as zero results.
     */
    protected abstract List<Track> search();
    
    protected LoaderManager.LoaderCallbacks<List<Track>> loaderCallbacks= 
            new LoaderManager.LoaderCallbacks<List<Track>>() {
        
        @Override
        public void onLoaderReset(Loader<List<Track>> loader) {
            mProgress.setVisibility(View.GONE);
        }
        
        @Override
        public void onLoadFinished(Loader<List<Track>> loader, List<Track> data) {
            // Results are appended, not swapped in, so repeated loads grow the list; page clicks
            // clear the adapter first.
            if (data != null) {
               if (mAdapter !=null) {
                 mAdapter.addAll(data);
                 mAdapter.notifyDataSetChanged();
               }
               int size = data.size();
               // Adds to the running count rather than replacing it.
               setCountItems(size);
               Log.i("onLoadFinished()", size+"");
               if (isPagination) {
                   // An empty first page means nothing matched: a toast is shown and every page
                   // label is hidden.
                   if (size == 0 && countPaginationPage == 1) {
                       Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
                       for (int i=0; i<mPaginationList.size(); i++) {
                           TextView item = mPaginationList.get(i);
                           item.setVisibility(View.GONE);
                       }
                   } else if (0<size && size <MySettings.ITEMS_COUNT) {
                       if (countPaginationPage == 1) {
                           mPagination.setVisibility(View.GONE);
                           RelativeLayout.LayoutParams gridLP = 
                                   (RelativeLayout.LayoutParams) mList.getLayoutParams();
                           gridLP.setMargins(0, 0, 0, 0);
                           mList.setLayoutParams(gridLP);
                       } else {
                           for (int i=countPaginationPage; i<mPaginationList.size(); i++) {
                               TextView item = mPaginationList.get(i);
                               item.setVisibility(View.GONE);
                           }
                       }
                   } 
                   
               }
            } else {
               mFailLoad.setVisibility(View.VISIBLE);
            }
            // The spinner is hidden on every finish, whether data arrived or not.
            mProgress.setVisibility(View.GONE);
            onLoadFinishedHook(data);
        }
        
        @Override
        public Loader<List<Track>> onCreateLoader(int id, Bundle args) {
            // The spinner stays visible from loader creation until onLoadFinished or
            // onLoaderReset.
            mProgress.setVisibility(View.VISIBLE);
            return new SearchLoader(getActivity(), SearchFragment.this);
        }
    };
    
    protected boolean isEndlessScroll = true;
    
    public int getCountItems() {
        return mCountItems;
    }
    
    public String getIds() {
        return mId;
    }
    public void setCountItems(int count) {
        // Accumulates: after loads of 25 and 20 items the count is 45.
        mCountItems += count;
    }
    public void setCurrentPage(int page) {
        mCurrentPage = page;
    }
    public void setTotalVideos(int total) {
        mTotalVideos = total;
    }
    public String getType() { 
        return videoType;
    }
    public void setHasNext(boolean hasNext) {
        isHasNext = hasNext;
    }
    // Pagination decl
    protected int mCurrentPage = 1;
    protected int mTotalVideos = 0;
    private View mPagination;
    /**
     * Zero-based item offset of the chosen page at 25 items per page, while countPaginationPage
     * holds its one-based number.
     */
    protected int countPagination = 0;
    protected int countPaginationPage = 1;
    protected ArrayList<TextView> mPaginationList = new ArrayList<TextView>();

    protected void initPagination(View rootView) {
        final Activity ctx = getActivity();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        mPagination = inflater.inflate(R.layout.pagination, null);
        
        View.OnClickListener onClick = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

                // While the spinner is visible a page click only shows a toast, so no page change
                // starts during a running load.
                if(mProgress.getVisibility() != View.VISIBLE) {
                    mFailLoad.setVisibility(View.GONE);
                    final TextView tv = (TextView) v;
                    // Offset is (page - 1) * 25, e.g. label four gives 75.
                    switch (v.getId()) {
                    case R.id.one:
                        countPagination = 0;
                        countPaginationPage = 1;                     
                        break;                                               
                    case R.id.two:
                        countPagination = 25;
                        countPaginationPage = 2;
                        break;
                            
                    case R.id.three:
                        countPagination = 50;
                        countPaginationPage = 3;
                        break;
                            
                    case R.id.four:
                        countPagination = 75;
                        countPaginationPage = 4;
                        break;
                            
                    case R.id.five:
                        countPagination = 100;
                        countPaginationPage = 5;
                        break;
                            
                    case R.id.six:
                        countPagination = 125;
                        countPaginationPage = 6;
                        break;
                            
                    case R.id.seven:
                        countPagination = 150;
                        countPaginationPage = 7;
                        break;
                    case R.id.eight:
                        countPagination = 175;
                        countPaginationPage = 8;
                        break;
                            
                    case R.id.nine:
                        countPagination = 200;
                        countPaginationPage = 9;
                        break;
                            
                    case R.id.ten:
                        countPagination = 225;
                        countPaginationPage = 10;
                        break;
    
                    default:
                        break;
                    } 
                    // Every label is reset to black and normal, then the clicked one is marked red
                    // and bold.
                    for (TextView textView : mPaginationList) {
                        textView.setTextColor(Color.BLACK);
                        textView.setTypeface(null, Typeface.NORMAL);
                    }
                    tv.setTextColor(Color.RED);
                    tv.setTypeface(null, Typeface.BOLD);
                    // Cleared before the reload because onLoadFinished appends.
                    mAdapter.clear();
                    getActivity().getSupportLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks).forceLoad();
                } else {
                    Toast.makeText(ctx, R.string.please_wait, Toast.LENGTH_SHORT).show();
                }
            }

        };
        
        TextView one = (TextView) mPagination.findViewById(R.id.one);
        TextView two = (TextView) mPagination.findViewById(R.id.two);
        TextView three = (TextView) mPagination.findViewById(R.id.three);
        TextView four = (TextView) mPagination.findViewById(R.id.four);
        TextView five = (TextView) mPagination.findViewById(R.id.five);
        TextView six = (TextView) mPagination.findViewById(R.id.six);
        TextView seven = (TextView) mPagination.findViewById(R.id.seven);
        TextView eight = (TextView) mPagination.findViewById(R.id.eight);
        TextView nine = (TextView) mPagination.findViewById(R.id.nine);
        TextView ten = (TextView) mPagination.findViewById(R.id.ten);
        mPaginationList.clear();
        mPaginationList.add(one);
        mPaginationList.add(two);
        mPaginationList.add(three);
        mPaginationList.add(four);
        mPaginationList.add(five);
        mPaginationList.add(six);
        mPaginationList.add(seven);
        mPaginationList.add(eight);
        mPaginationList.add(nine);
        mPaginationList.add(ten);
        
        one.setOnClickListener(onClick);
        two.setOnClickListener(onClick);
        three.setOnClickListener(onClick);
        four.setOnClickListener(onClick);
        five.setOnClickListener(onClick);
        six.setOnClickListener(onClick);
        seven.setOnClickListener(onClick);
        eight.setOnClickListener(onClick);
        nine.setOnClickListener(onClick);
        ten.setOnClickListener(onClick);
        
        // Label one starts highlighted, matching the initial countPaginationPage of 1.
        one.setTextColor(Color.RED);
        one.setTypeface(null, Typeface.BOLD);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams gridLP = 
                (RelativeLayout.LayoutParams) mList.getLayoutParams();
        
        // Pushes the grid down 65 pixels to leave room for the bar added on top of it; the margin
        // is dropped again when page one comes back short.
        gridLP.setMargins(0, 65, 0, 0); 
        mList.setLayoutParams(gridLP);
        // Consume clicks so they don't reach the views underneath
        mPagination.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
  
           }
        });
        ((ViewGroup) rootView).addView(mPagination, lp);
    }

}
