/*
 * Feeds an ExpandableListView from a list of group titles and a map from group position to that
 * group's ChildItem list. Group rows show the title, and child rows show a ChildItem's title and
 * detail. Both kinds of row reuse convertView through a holder stored in the view's tag, and
 * positions double as ids.
 */
package com.obvelio.jyt_s.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.utils.smallbeer.ChildItem;

import java.util.List;
import java.util.Map;

public class MyExpandableListAdapter extends BaseExpandableListAdapter{

    private Context mContext;
    private List<String> groupTitle;
    /**
     * The map is keyed by group index, so every index from 0 to groupTitle.size()-1 needs an
     * entry. A missing key returns null, and getChildrenCount or the child lookups then throw
     * NullPointerException.
     */
    private Map<Integer, List<ChildItem>> childMap;

    public MyExpandableListAdapter(Context context, List<String> groups_title, Map<Integer, List<ChildItem>> childs_map) {
        mContext = context;
        groupTitle = groups_title;
        childMap = childs_map;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child's title string, not the ChildItem, so callers of getChild receive
        // text.
        return childMap.get(groupPosition).get(childPosition).getTitle();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the third child of any group has id 2. hasStableIds reports
        // true for these ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        // On first use childitem is inflated and a holder is stored in the tag. Reused views read
        // the holder back from the tag, which avoids repeating findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.childitem, null);
            childHolder = new ChildHolder();
            childHolder.childText = (TextView) convertView.findViewById(R.id.tv_child_text);
            childHolder.childTextDetail = (TextView) convertView.findViewById(R.id.tv_child_detail);
            convertView.setTag(childHolder);
        }else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.childText.setText( childMap.get(groupPosition).get(childPosition).getTitle() );
        childHolder.childTextDetail.setText( childMap.get(groupPosition).get(childPosition).getDetail() );
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childMap.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitle.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return groupTitle.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // Group rows follow the same pattern as child rows, using the groupitem layout and a
        // GroupHolder kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.groupitem, null);
            groupHolder = new GroupHolder();
            groupHolder.groupImg = (ImageView) convertView.findViewById(R.id.img_indicator);
            groupHolder.groupText = (TextView) convertView.findViewById(R.id.tv_group_text);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.groupText.setText(groupTitle.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        ImageView groupImg;
        TextView groupText;
    }

    private class ChildHolder {
        TextView childText;
        TextView childTextDetail;
    }

}
