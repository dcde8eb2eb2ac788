/*
 * Lists CharStandard class offerings with vehicle type, course name and price, and lets the user
 * pre-register for one. Tapping an item's commit text opens a dialog form that shows the course
 * and price and asks for a contact name, phone and sex. Submitting validates the input, builds a
 * SignUiDrivingSchool_New request from the item, the app-wide city and the current user, and sends
 * it through HttpApis as an Rx observable. The adapter's fields are shared by every form it opens:
 * gender holds the sex choice, processFragment the progress dialog and dialogFragment the open
 * form, so the form opened most recently owns them.
 */
package com.obvelio.jyt_s.Adapter;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.CharStandard;
import com.obvelio.jyt_s.bean.requestBean.dotNet.SignUiDrivingSchool_New;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.TypeToken;
import com.obvelio.jyt_s.utils.FileUtils;
import com.obvelio.jyt_s.utils.ValidateUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rx.Subscriber;

public class LessonAdapter extends CommonAdapter<CharStandard> {
    private DialogFragment processFragment;
    private DialogFragment dialogFragment;
    /**
     * "1" and "0" are the sex values sent with the request; the radio listener writes one of them
     * for the form on screen.
     */
    private String gender = "1";

    public LessonAdapter(Context context, int layoutId, List<CharStandard> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CharStandard charStandard, int position) {
        TextView tv_class_name = (TextView) holder.getView(R.id.tv_class_name);
        TextView tv_class_price = (TextView) holder.getView(R.id.tv_class_price);
        TextView tv_class_commit = (TextView) holder.getView(R.id.tv_class_commit);

        tv_class_name.setText(charStandard.getVehicletype() + "  " +charStandard.getClasscurr() );
        tv_class_price.setText(FileUtils.parsePrice(charStandard.getPrice()));
        // Each click inflates a new form view, so nothing typed into one item's dialog carries
        // over to the next.
        tv_class_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = View.inflate(mContext, R.layout.item_commit3, null);
                TextView tv_commit_nmae = (TextView) view.findViewById(R.id.tv_commit_name);
                TextView tv_commit_price = (TextView) view.findViewById(R.id.tv_commit_price);
                final TextView tv_commit  = (TextView) view.findViewById(R.id.tv_commit);
                //课程
                tv_commit_nmae.setText(charStandard.getVehicletype()+charStandard.getClasscurr());
                //课程价格
                tv_commit_price.setText(FileUtils.parsePrice(charStandard.getPrice()));
                //联系人
                final EditText et_commit_name = (EditText) view.findViewById(R.id.et_commit_name);
                //联系方式
                final EditText et_commit_phone = (EditText) view.findViewById(R.id.et_commit_phone);
                //性别
                RadioGroup rg_commit = (RadioGroup) view.findViewById(R.id.rg_commit);

                // The checked-change listener is registered before rb_commit1 is checked, so when
                // that check changes the selection, gender is reset to "1" through the listener
                // instead of keeping the choice from a previous form.
                RadioButton rb_commit1 = (RadioButton) view.findViewById(R.id.rb_commit1);
                //选择性别
                rg_commit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId){
                            case R.id.rb_commit1:
                                gender = "1";
                                break;
                            case R.id.rb_commit2:
                                gender = "0";
                                break;
                        }
                    }
                });
                //默认男
                rb_commit1.setChecked(true);

                //提交
                tv_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = et_commit_name.getText().toString().trim();
                        String phone = et_commit_phone.getText().toString().trim();
                        // The checks run in order: empty name, empty phone, then phone format.
                        // Each failure shows one toast and returns, so only the first problem is
                        // reported.
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(phone)) {
                            Toast.makeText(mContext, "手机不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!ValidateUtil.isMobileNO(phone)) {
                            Toast.makeText(mContext, "不是正确的手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The button is disabled before sending so repeated taps cannot post the
                        // same sign-up twice. Both onCompleted and onError enable it again.
                        tv_commit.setEnabled(false);
                        SignUiDrivingSchool_New sudsn = new SignUiDrivingSchool_New();
                        // The base URL and zone id come from JYTApplication's city object and the
                        // user name from its user. The course id and inscode come from the item
                        // whose form this is.
                        sudsn.setBaseUrl(JYTApplication.getMusercity().getService_url());
                        sudsn.setUserName(JYTApplication.getUser_2().getUserName());
                        sudsn.setClasscurr_id(charStandard.getId());
                        sudsn.setInscode(charStandard.getInscode());
                        sudsn.setSex(gender);
                        sudsn.setPhone(phone);
                        sudsn.setName(name);
                        sudsn.setZoneid(JYTApplication.getMusercity().getZone_id());

                        HttpApis.httpObservable(sudsn, TypeToken.get(String.class))
                                .subscribe(new Subscriber<String>() {
                                    // onStart runs before the request is made, so the progress
                                    // dialog is visible while it runs. Its dismiss callback does
                                    // nothing.
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        processFragment = FragmentDialogUtil.showAlertDialog(mContext, "正在报名...",
                                                new AlertDialogFragment.AbDialogonDismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCompleted() {
                                        processFragment.dismiss();
                                        tv_commit.setEnabled(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        JYTApplication.logE(e);
                                        processFragment.dismiss();
                                        tv_commit.setEnabled(true);
                                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                    // On a result, the form stored in dialogFragment is closed and
                                    // a success toast is shown. The progress dialog is closed
                                    // afterwards, in onCompleted.
                                    @Override
                                    public void onNext(String aString) {
                                        JYTApplication.logE(aString);
                                        dialogFragment.dismiss();
                                        Toast.makeText(mContext, "信息提交完成,预报名成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });

                // The form is shown only after all its listeners are set, and the returned dialog
                // is kept so that onNext can close it.
                dialogFragment = FragmentDialogUtil.showAlertDialog(view,true);
            }
        });
    }
}
