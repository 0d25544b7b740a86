/*
 * Shows YouTube category names as tappable tags and opens a category page for the tapped one.
 * onCreate fills a map from display name to numeric category id, onCreateView adds one tag per map
 * key in sorted order, and one shared click listener turns a tag's text back into an id through
 * the same map.
 */
package com.telrilio.yt_player.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.model.VideoType;
import com.telrilio.yt_player.utils.MyUtils;
import com.telrilio.yt_player.views.TagGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class YouTubeCategories extends BaseFragment {
    
    private TagGroup mTagGroup;
    /**
     * Keys serve both as tag text and as the lookup key on click, so a name must match its tag
     * exactly.
     */
    private HashMap<String, Integer> mCategoriesMap = new HashMap<String, Integer>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategoriesMap.put("Film & Animation", 1);
        mCategoriesMap.put("Autos & Vehicles", 2);
        mCategoriesMap.put("Music", 10);
        mCategoriesMap.put("Pets & Animals", 15);
        mCategoriesMap.put("Sports", 17);
        mCategoriesMap.put("Travel & Events", 19);
        mCategoriesMap.put("Gaming", 20);
        mCategoriesMap.put("Videoblogging", 21);
        mCategoriesMap.put("People & Blogs", 22);
        mCategoriesMap.put("Comedy", 23);
        mCategoriesMap.put("Entertainment", 24);
        mCategoriesMap.put("News & Politics", 25);
        mCategoriesMap.put("Howto & Style", 26);
        mCategoriesMap.put("Education", 27);
        mCategoriesMap.put("Science & Technology", 28);
        mCategoriesMap.put("Nonprofits & Activism", 29);

        mCategoriesMap.put("Latest Movies", 30);
        mCategoriesMap.put("Comedy Movies", 34);
        mCategoriesMap.put("Sci-Fi/Fantasy", 40);
        mCategoriesMap.put("Shorts", 42);
        mCategoriesMap.put("Shows", 43);
        mCategoriesMap.put("Trailers", 44);

        // Maps to the same id as Latest Movies, so both tags open the same category.
        mCategoriesMap.put("Movies", 30);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tags, container, false);
        mTagGroup = (TagGroup) rootView.findViewById(R.id.tag_group);
        mTagGroup.setBrightColor(getResources().getColor(R.color.blue));
        // HashMap keys come in no set order, so they are sorted to give a stable alphabetical tag
        // order.
        ArrayList<String> sortList = new ArrayList<String>(mCategoriesMap.keySet());
        Collections.sort(sortList);
        for (String name : sortList) {
            TagGroup.TagView tagView = mTagGroup.new TagView(getActivity(), 1, name);
            tagView.setOnClickListener(mTagListener);
            mTagGroup.setCustomTag(tagView);
            tagView.setBackgroundResource(R.drawable.selector_tabs);
            MyUtils.setShadows(Color.WHITE, tagView);
        }
        
        return rootView;
    }
    
    private View.OnClickListener mTagListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) { 
            TagGroup.TagView tag = (TagGroup.TagView) v;
            String name = tag.getText().toString();
            // Tags whose text is not a map key do nothing.
            if(mCategoriesMap.containsKey(name)) {
                Track track = new Track();
                // The category id travels as the track id string, e.g. Music becomes "10", along
                // with the name as title and the YouTube type.
                track.setId(String.valueOf(mCategoriesMap.get(name)));
                track.setTitle(name);
                track.setType(VideoType.YOUTUBE.name());
                startPage(PageType.CATEGORIES, track);
            }
        } 
    };
}
