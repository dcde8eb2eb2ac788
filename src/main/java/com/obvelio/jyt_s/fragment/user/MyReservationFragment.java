/*
 * Shows the signed-in user's driving-lesson reservations as a paged pull-to-refresh list and lets
 * the user cancel the ones still pending. The base fragment calls refreshData, which builds a
 * ReservationRecord request from the stored user and city service URL and hands the returned
 * Period list back through onSuccessData or onErrorData. The inner adapter binds each Period to a
 * row, choosing the status label from its state. A tap on a pending row's button opens a confirm
 * dialog. On confirmation it posts a CancelReservation and, on success, updates that Period and
 * its row in place.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Period;
import com.obvelio.jyt_s.bean.dataBean.ReservationError;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.CancelReservation;
import com.obvelio.jyt_s.bean.requestBean.dotNet.ReservationRecord;
import com.obvelio.jyt_s.dialog.AlertDialogFragment;
import com.obvelio.jyt_s.dialog.FragmentDialogUtil;
import com.obvelio.jyt_s.fragment.PullToRecyclerViewFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyReservationFragment extends PullToRecyclerViewFragment<Period> {
    @Override
    protected CommonAdapter<Period> newAdapter() {
        return new ReservationRecordAdapter(getActivity(), R.layout.item_reserviation_record, mList);
    }

    @Override
    protected void refreshData(boolean isLoadMore) {
        getData(isLoadMore);
    }

    /**
     * Sends one page of up to 20 reservations, using the base class's current pageNo. isLoadMore
     * is only carried through to onSuccessData, so the base class learns which kind of refresh
     * produced the records. With no signed-in user it returns before any request is made.
     */
    private void getData(final boolean isLoadMore) {
        User user = JYTApplication.getUser_2();
        if (user == null) return;
        ReservationRecord reservationRecord = new ReservationRecord();
        reservationRecord.setBaseUrl(JYTApplication.getMusercity().getService_url());
        reservationRecord.setPageSize(20);
        reservationRecord.setPageNo(pageNo);
        reservationRecord.setResId(JYTApplication.getUser_2().getResId());
        reservationRecord.setSubject_type("");
        reservationRecord.setState("");
        HttpApis.httpPost(reservationRecord, this, new ProgressSubscriber<List<Period>>() {
            @Override
            public void onNext(List<Period> records) {
                MyReservationFragment.this.onSuccessData(isLoadMore, records);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyReservationFragment.this.onErrorData();
            }
        });
    }


    /**
     * Binds each Period to a row of item_reserviation_record. Rows are recycled, so every view it
     * touches, including the image and the click listener, is reset on each bind.
     */
    private class ReservationRecordAdapter extends CommonAdapter<Period> {

        public ReservationRecordAdapter(Context context, int layoutId, List<Period> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final Period period, int position) {
            ImageView ivItem = (ImageView) holder.getView(R.id.item_iv);
            final TextView dateTime = (TextView) holder.getView(R.id.dateTime);
            TextView coachName = (TextView) holder.getView(R.id.coachName);
            TextView schoolName = (TextView) holder.getView(R.id.tv_item_schoolname);
            TextView price = (TextView) holder.getView(R.id.price);
            TextView classType = (TextView) holder.getView(R.id.tv_item_class);
            final TextView cancel = (TextView) holder.getView(R.id.cancel);
            // Date and hour are joined by two tab characters. The click handler below quotes this
            // same text back in its confirm message.
            dateTime.setText(period.getReservation_date() + "\t\t" + period.getReservation_HH());
            String url = period.getUrl();
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(mContext).load(url).into(ivItem);
            } else {
                // Cancelling first stops a Picasso load still pending for a recycled row, which
                // could otherwise replace the placeholder with another row's image.
                Picasso.with(mContext).cancelRequest(ivItem);
                ivItem.setImageResource(R.mipmap.image_tech);
            }
            coachName.setText(period.getCoach_name());
            // The price is cast to int, so the fraction is dropped: 120.8 shows as "120元/时".
            price.setText((int)period.getUnit_price() + "元/时");
            String className = "";
            // Only subject types 2 and 3 get a name. Any other value leaves className empty, so
            // the label shows just ":".
            switch (period.getSubject_type()) {
                case 2:
                    className = "科目二";
                    break;
                case 3:
                    className = "科目三";
                    break;
            }
            classType.setText(className + ":");
            schoolName.setText(period.getDriving_school_name());
            // The selected look goes only on pending (state 0) buttons. A successful cancel clears
            // it again.
            cancel.setSelected(period.getState() == 0);
            // States 0 to 3 map to Cancel, Cancelled, No-show and Completed. Any other state
            // leaves whatever text the recycled view already had.
            switch (period.getState()) {
                case 0:
                    cancel.setText("取消");
                    break;
                case 1:
                    cancel.setText("已取消");
                    break;
                case 2:
                    cancel.setText("爽约");
                    break;
                case 3:
                    cancel.setText("已完成");
                    break;
            }
            // only pending reservations (state 0) can be cancelled
            if (period.getState() == 0) {
                cancel.setOnClickListener(new View.OnClickListener() {
                    // Holds the dialog that showAlertDialog returns, so both dialog callbacks can
                    // dismiss it.
                    DialogFragment dialogFragment;

                    @Override
                    public void onClick(View v) {
                        String msg = "确定取消 " + dateTime.getText().toString() + " 的预约";
                        dialogFragment = FragmentDialogUtil.showAlertDialog(mContext, "提示", msg, new AlertDialogFragment.AbDialogOnClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                User user = JYTApplication.getUser_2();
                                // The coach alias is zone id and coach id joined by an underscore,
                                // so zone 5 and coach 12 give "5_12". The student alias is the
                                // user name.
                                String alias = period.getZone_id() + "_" + period.getCoach_id();
                                CancelReservation cancelReservation = new CancelReservation();
                                cancelReservation.setBaseUrl(JYTApplication.getMusercity().getService_url());
                                cancelReservation.setPeriodIds(period.getId());
                                cancelReservation.setUmeng_Coach_Alias(alias);
                                cancelReservation.setUmeng_Student_Alias(user.getUserName());
                                HttpApis.httpPost(cancelReservation, MyReservationFragment.this, new ProgressSubscriber<List<ReservationError>>() {
                                    @Override
                                    public void onNext(List<ReservationError> errors) {
                                        // Only the first entry of the reply is read, and an empty
                                        // list does nothing. State 0 counts as success. Any other
                                        // state shows that entry's message in an alert.
                                        if (errors.size() > 0) {
                                            int state = errors.get(0).getState();
                                            if (state == 0) {
                                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                                // Setting state 1 on the shared Period object means
                                                // that a later bind of this row shows "已取消" and
                                                // attaches no cancel listener.
                                                period.setState(1);
                                                cancel.setText("已取消");
                                                cancel.setSelected(false);
                                            } else {
                                                String message = errors.get(0).getMesage();
                                                FragmentDialogUtil.showAlertDialog(mContext, "提示", message);
                                            }

                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }
                                });
                                // The dialog closes as soon as the request is posted. The reply is
                                // handled later, in onNext or onError.
                                dialogFragment.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                dialogFragment.dismiss();
                            }
                        });
                    }
                });
            }else {
                // Without this, a recycled row that used to hold a pending reservation would keep
                // a listener that cancels that other Period.
                cancel.setOnClickListener(null);
            }
        }
    }

}
