/*
 * Shows one complaint passed in the arguments: its target, name, content, the two opinions and the
 * date. Complaint type "2" switches the labels to a driving school and shows the school name.
 * Every other type keeps the layout's labels and shows the coach name. onCreate reads the
 * complaint, and onViewCreated fills the bound views from it.
 */
package com.obvelio.jyt_s.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Complain;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.utils.Constans;

public class MyComplainFragment extends BaseFragment {

  TextView mTvComplainObject;
  TextView mTvComplainTime;
  TextView mTvComplainName;
  TextView mTvComplainContent;
  TextView mTvComplainSchoolad;
  TextView mTvComplainManagementad;
  TextView mTvComplainType;

  private Complain mComplain;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the argument is missing, mComplain stays null and onViewCreated throws on
    // getComplaintype.
    mComplain = (Complain)getArguments().getSerializable(Constans.COMPLAIN);
  }

  @Override protected View inflateView() {
    return View.inflate(getActivity(), R.layout.item_complain_form, null);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (mComplain.getComplaintype().equals("2")) {
      mTvComplainObject.setText("驾校");
      mTvComplainType.setText("驾校名称");
    }

    // The same type check as above picks the name, so the label and the value always agree.
    mTvComplainName.setText(mComplain.getComplaintype().equals("2") ? mComplain.getDriving_school_name() : mComplain.getCoachName());
    mTvComplainContent.setText(mComplain.getComment());
    mTvComplainSchoolad.setText(mComplain.getDriving_opinion());
    mTvComplainManagementad.setText(mComplain.getDepartment_opinion());
    // Shows only the date part of the insert time.
    mTvComplainTime.setText(trimTime(mComplain.getInsert_time()));

    if (TextUtils.isEmpty(mComplain.getDriving_opinion())) {
      mTvComplainSchoolad.setText(mComplain.getDriving_opinion());
    }
    if (TextUtils.isEmpty(mComplain.getDepartment_opinion())) {
      mTvComplainManagementad.setText(mComplain.getDepartment_opinion());
    }
  }

  /**
   * Keeps the text before the first "T", so "abcTdef" gives "abc", and returns text without a "T"
   * unchanged. date must not be null.
   */
  private String trimTime(String date) {
    if(date.contains("T"))
      return date.split("T")[0];
    return date;
  }
}
