/*
 * Lists course units and opens each one in PlayerActivity. While the current module is being
 * learned, clicks are limited by comparing positions with groupId and childId. Units before that
 * position and the unit at it open; any later unit only shows a toast. getChildView marks the
 * current row and greys out later ones only for module mid 1 when the process points at this
 * module. A player result of 11112 refreshes the list.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.PlayerActivity;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.dataBean.TrainUnit;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.utils.SPUtils;

public class KcxxFragment extends BaseExpandableFragment {

    /**
     * Guards against opening the tip dialog more than once for this fragment instance.
     */
    DialogFragment dialogFragment;
    /**
     * Request code passed to the player; onActivityResult matches it together with resultCode.
     */
    public static final int requestCode = 11110;// 学习
    public static final int resultCode = 11112;// 学习结果
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    String processHint() {
        String result = "";
        if (isCurrentLearning()) {
            // The preference key joins subject type and mid, for example "1-2". Its default is
            // true, so the tip shows until the negative button stores false.
            Boolean ish = (Boolean) SPUtils.get(getActivity(),  mTrainModel.getSubjectType() + "-" + mTrainModel.getMid(), true);
            if (ish) {
                if (dialogFragment == null) {
                    dialogFragment = FragmentDialogUtil.showAlertDialog(getActivity(), "温馨提示", mTrainModel.getTips(), "确定", "不再提示", true, new AlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {

                        }
                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            SPUtils.put(getActivity(), mTrainModel.getSubjectType() + "-" + mTrainModel.getMid(), false);
                        }
                    });
                }
            }
            result = "请按红色手指指向位置开始学习";
        } else {
            result = getString(R.string.process_text);
        }
        return result;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (parent.getExpandableListAdapter() instanceof MyExpandable) {
            final TrainUnit child = ((MyExpandable) parent.getExpandableListAdapter()).getChild(groupPosition, childPosition);
            if (this.isCurrentLearning()) {


                // Group order is compared first, then child order inside groupId. For example,
                // with groupId 1 and childId 2, (0,5) and (1,2) open, while (1,3) and (2,0) show
                // the toast.
                if (groupPosition < groupId) {
                    startActivity(child);
                } else if (groupPosition == groupId) {
                    if (childPosition < childId) {
                        startActivity(child);
                    } else if (childPosition == childId) {
                        startActivity(child);
                    } else {
                        toastMsg("请先学习手指指向的章节");
                    }
                } else {
                    toastMsg("请先学习手指指向的章节");
                }
            } else {
                startActivity(child);
            }
        }
        return false;
    }



    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, ViewHolderChild holder, TrainUnit child) {

        // Subject type 1 reads currtentProcess; any other type reads currtentProcess3.
        TrainProcess trainProcess = null;
        if (mTrainModel.getSubjectType() == 1) {
            trainProcess = getJYTApplication().currtentProcess();
        } else {
            trainProcess = getJYTApplication().currtentProcess3();
        }

        // Progress marking applies only to module mid 1 when the process's next module is this one
        // and its next subject type is not past this model's. In any other case every row looks
        // open.
        if (mTrainModel.getMid() == 1 && trainProcess.getNextModule() == mTrainModel.getMid() && trainProcess.getNextSubjectType() <= mTrainModel.getSubjectType()) {
            if (groupPosition < groupId) {
                // Visibility is checked before setting it, so unchanged rows skip the call.
                if (holder.tv_image.getVisibility() != View.GONE) {
                    holder.tv_image.setVisibility(View.GONE);
                }
                holder.tv_child_title.setTextColor(COLOR_CHILD_Y);
                holder.tv_child_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_right, 0);
            } else if (groupPosition == groupId) {
                if (childPosition < childId) {
                    if (holder.tv_image.getVisibility() != View.GONE) {
                        holder.tv_image.setVisibility(View.GONE);
                    }
                    holder.tv_child_title.setTextColor(COLOR_CHILD_Y);
                    holder.tv_child_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_right, 0);
                } else if (childPosition == childId) {
                    // Only the row at the current position shows the marker image and gets
                    // COLOR_CHILD_C.
                    if (holder.tv_image.getVisibility() != View.VISIBLE) {
                        holder.tv_image.setVisibility(View.VISIBLE);
                    }
                    holder.tv_child_title.setTextColor(COLOR_CHILD_C);
                    holder.tv_child_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_right, 0);
                } else {
                    if (holder.tv_image.getVisibility() != View.GONE) {
                        holder.tv_image.setVisibility(View.GONE);
                    }
                    // Later rows turn gray and lose the arrow, matching the clicks that
                    // onChildClick refuses.
                    holder.tv_child_title.setTextColor(Color.GRAY);
                    holder.tv_child_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                if (holder.tv_image.getVisibility() != View.GONE) {
                    holder.tv_image.setVisibility(View.GONE);
                }
                holder.tv_child_title.setTextColor(Color.GRAY);
                holder.tv_child_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            if (holder.tv_image.getVisibility() != View.GONE) {
                holder.tv_image.setVisibility(View.GONE);
            }
            holder.tv_child_title.setTextColor(COLOR_CHILD_Y);
            holder.tv_child_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_right, 0);
        }
        return convertView;
    }

    private void startActivity(TrainUnit child) {
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra("videopath", child.getPath());
        intent.putExtra("title", child.getName());
        intent.putExtra("videoTime", child.getTime());
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainunit", child);
        bundle.putSerializable("trainmodel", mTrainModel);
        intent.putExtras(bundle);
        // Starting from the fragment sends the result for requestCode back to this fragment's
        // onActivityResult.
        getActivity().startActivityFromFragment(this, intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // notifyDataSetChanged runs only when both the request and the result code match this
        // fragment's constants.
        if (requestCode == KcxxFragment.requestCode && resultCode == KcxxFragment.resultCode) {
            notifyDataSetChanged();
        }
    }
}
