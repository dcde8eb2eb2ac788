/*
 * Shows the sessions behind one payment or training record: a date header, a summed total in yuan,
 * and a list of rows with time span, minutes and unit price. onCreate reads the arguments.
 * onActivityCreated binds the views and posts a PeriodInfo request. The response refills listData,
 * the same list object the adapter holds, so clearing it, refilling it and calling
 * notifyDataSetChanged redraws the rows. When a TrainRecord arrives under "key", its id drives the
 * query; otherwise the periodIds and paymentNo strings from the arguments are sent.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.base.BaseJYTAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.TrainRecord;
import com.obvelio.jyt_s.bean.dataBean.TrainRecordDetail;
import com.obvelio.jyt_s.bean.requestBean.dotNet.PeriodInfo;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailFragment extends BaseFragment {

    /**
     * Bundle keys shared by startFragment and onCreate; the record path instead uses the literal
     * key "key", as RecodeDetailFragment writes it.
     */
    public static String PERIODIDS = "periodIds";
    public static String PAYMENTNO  = "paymentNo";
    public static String TotalPrice = "totalPrice";
    private String periodIds;
    private String paymentNo;
    /**
     * Handed to the adapter in initView and never reassigned, only cleared and refilled, so the
     * adapter always reads the current rows.
     */
    private List<TrainRecordDetail> listData = new ArrayList<>();
    private TrainRecordAdapter adapter;
    /**
     * Non-null only when the arguments carry a TrainRecord under "key"; null on the startFragment
     * path, which puts no such value.
     */
    private TrainRecord mTrainRecord;

    private TextView trainDate,totalPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an argument bundle; getString returns null for any key that is absent.
        periodIds = getArguments().getString(PERIODIDS);
        paymentNo = getArguments().getString(PAYMENTNO);
        mTrainRecord = (TrainRecord) getArguments().getSerializable("key");
    }

    /**
     * Packs the ids, payment number and total as Intent extras, next to the class name and toolbar
     * title that ZygoteActivity is given.
     */
    public static void startFragment(Context context, String periodIds, String paymentNo,String totalPrice) {
        Intent intent = new Intent(context, ZygoteActivity.class);
        intent.putExtra("className", PaymentDetailFragment.class.getName());
        intent.putExtra("ToolBarTitle", "详情");
        Bundle bundle = new Bundle();
        bundle.putString(PERIODIDS, periodIds);
        bundle.putString(PAYMENTNO, paymentNo);
        bundle.putString(TotalPrice, totalPrice);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_detail, container, false);
        return view;
    }    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        PeriodInfo info = new PeriodInfo();
        info.setBaseUrl(JYTApplication.getMusercity().getService_url());
        // One request for page 0 with page size 100; no later pages are asked for here.
        info.setPageNo(0);
        info.setPageSize(100);
        // The record path sends the record id as periodIds with an empty paymentNo; the other path
        // forwards both strings from the arguments.
        if (mTrainRecord != null) {
            info.setPaymentNo("");
            info.setPeriodIds(mTrainRecord.getId());
        } else {
            info.setPaymentNo(paymentNo);
            info.setPeriodIds(periodIds);
        }
        HttpApis.httpPost(info, this, new ProgressSubscriber<List<TrainRecordDetail>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JYTApplication.logE(e);
            }

            @Override
            public void onNext(List<TrainRecordDetail> list) {
                // Clearing first makes a repeated response replace the rows rather than append; a
                // null list leaves them empty.
                listData.clear();
                if (list != null)
                    listData.addAll(list);
                if(list!=null&&list.size()>0){
                    // The header shows the first 10 characters of the first row's sign-in time, so
                    // that string needs at least 10 characters.
                    trainDate.setText(list.get(0).getSignTime().substring(0,10));

                    // Adds up every row's expense string, for example "12.5" and "7.5" give 20.0,
                    // then formats it with keep2Piont and appends 元; on an empty list both header
                    // texts keep their previous values.
                    double totalPriceD = 0;
                    for (TrainRecordDetail trainRecordDetail : listData) {
                        // an empty expense counts as 0, as in the list rows
                        if (TextUtils.isEmpty(trainRecordDetail.getSumExpense())) {
                            continue;
                        }
                        double aDouble = Double.parseDouble(trainRecordDetail.getSumExpense());
                        totalPriceD += aDouble;
                    }
                    totalPrice.setText(FileUtils.keep2Piont(totalPriceD)+"元");
                }
                // Runs for every response, including null or empty ones, so the list matches the
                // cleared data.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Must finish before any response arrives, because onNext writes to trainDate, totalPrice and
     * adapter.
     */
    private void initView(View view) {
        trainDate = view.findViewById(R.id.trainDate);
        totalPrice = view.findViewById(R.id.totalPrice);
        ListView fixListView =  view.findViewById(R.id.fixListView);
        adapter = new TrainRecordAdapter(getActivity(), listData);
        fixListView.setAdapter(adapter);
    }

    /**
     * Recycles row views through the ViewHolder stored as each view's tag.
     */
    private static class TrainRecordAdapter extends BaseJYTAdapter<TrainRecordDetail> {


        public TrainRecordAdapter(Context context, List<TrainRecordDetail> objects) {
            super(context, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TrainRecordDetail trainRecordDetail = getItem(position);
            ViewHolder holder;
            // A new row gets a holder, which tags itself onto the view in its constructor; a
            // recycled row reads that holder back from the tag.
            if(convertView == null){
                convertView = View.inflate(mContext, R.layout.item_payment_record,null);
                holder = new ViewHolder(convertView);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            // An empty expense shows as 0元; otherwise the raw string is shown unchanged, so "12.5"
            // becomes 12.5元.
            holder.price.setText(""+(TextUtils.isEmpty(trainRecordDetail.getSumExpense())?0:trainRecordDetail.getSumExpense())+"元");
            // Characters 11 to 15 of the sign-in and sign-off strings form the span, such as
            // 08:30-09:15, so both need at least 16 characters.
            holder.period.setText(trainRecordDetail.getSignTime().substring(11,16) + "-" + trainRecordDetail.getSignOffTime().substring(11,16));
            // Keeps only the text before the first dot, so "45.5" shows as 45分钟 and "45" stays
            // 45分钟.
            holder.minute.setText(trainRecordDetail.getTrainningTime().split("\\.")[0]+"分钟");
            holder.unitprice.setText(trainRecordDetail.getUnitPrice()+"元/时");



            return convertView;
        }

    }

    /**
     * Its constructor registers it as the row view's tag, which getView relies on to recover it
     * for recycled views.
     */
    static class ViewHolder{
        TextView minute;
        TextView price;
        TextView period;
        TextView unitprice;

        ViewHolder(View view) {
            price = view.findViewById(R.id.price);
            period = view.findViewById(R.id.period);
            unitprice = view.findViewById(R.id.unitprice);
            minute = view.findViewById(R.id.minute);
            view.setTag(this);
        }
    }
}
