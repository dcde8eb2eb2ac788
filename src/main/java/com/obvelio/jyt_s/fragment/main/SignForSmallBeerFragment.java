/*
 * Lets a student choose a course mode, a training part and an item, then scans a QR code to start
 * a timed practice session. onViewCreated wires the buttons and the list, and each of them writes
 * one code field; queryStudentInfo fills the student fields and the car-type code from the
 * logged-in user. scan() joins the code fields into kcbmCode, asks for camera permission if
 * needed, and opens the scanner. The result comes back through onActivityResult, or through
 * onRequestPermissionsResult after a grant, and handleResult passes the student data and code on
 * to PracticeDrivingActivity.
 */
package com.obvelio.jyt_s.fragment.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.PracticeDrivingActivity;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.utils.BitmapUtil;
import com.obvelio.jyt_s.utils.ToastUtil;
import com.zxing.CaptureActivity;
import com.zxing.config.ZXingLibConfig;
import com.zxing.integrator.IntentIntegrator;
import com.zxing.integrator.IntentResult;

public class SignForSmallBeerFragment extends BaseFragment
{
    /**
     * The literal 11 is also written in onRequestPermissionsResult, so the two values must stay
     * equal for the scanner result to pass the check in onActivityResult.
     */
    private static int CAMERA_CODE = 11;

    /**
     * Null until menutwo or menuthree is tapped, so the list shows no rows before then; a new
     * adapter is built on each switch of training part.
     */
    private MenuAdapter adapter;

    ListView listView;

    Button sc;

    Button mnq;

    Button menutwo;

    Button menuthree;

    /**
     * A row's position sets the item code in the list click handler: positions 0 to 2 here give
     * codes 11 to 13.
     */
    String[] menuForIndexTwo = new String[]{"基础驾驶", "场地驾驶", "第二部分综合驾驶及考核"};
    /**
     * Positions 0 to 15 here give item codes 21 to 36.
     */
    String[] menuForIndexThree = new String[]{"跟车行驶", "变更车道", "靠边停车", "掉头", "通过路口", "通过人行横道", "通过学校区域", "通过公共汽车站", "会车", "超车", "夜间驾驶", "恶劣条件下的驾驶", "山区道路驾驶", "高速公路驾驶", "行驶路线选择", "第三部分综合驾驶及考核"};

    Button beginBtn;

    ImageView banner;

    /**
     * An empty string marks a value not yet chosen or loaded; scan() checks these before it builds
     * the course code.
     */
    private String stuId = "", stuName = "", stuNum = "",
            kcfsCode = "", pxbfCode = "", pxcxCode = "",
            pxxmCode = "", kcbmCode = "", pxxm = "";

    @Override
    protected View inflateView()
    {
        return View.inflate(getContext(), R.layout.fragment_practice_driving_menu, null
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        beginBtn = view.findViewById(R.id.begin);
        banner = view.findViewById(R.id.banner);
        listView = view.findViewById(R.id.jslc_lv);
        sc = view.findViewById(R.id.sc);
        mnq = view.findViewById(R.id.mnq);
        menutwo = view.findViewById(R.id.menutwo);
        menuthree = view.findViewById(R.id.menuthree);

        banner.setImageBitmap(BitmapUtil.streamBitmap(getContext(), R.drawable.counttime_banner));

        // Passed to the scanner activity as an extra, with the front light turned on.
        zxingLibConfig = new ZXingLibConfig();
        zxingLibConfig.useFrontLight = true;

        // Stays disabled until queryStudentInfo has read the user data and set the car-type code.
        beginBtn.setEnabled(false);

        queryStudentInfo();

        //收集信息
        beginBtn.setOnClickListener(v -> scan());

        // Highlights the tapped row and records its item code and label for the part shown:
        // position 1 with part three gives code "22" and label 变更车道.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedIndex(position);
            if (!isChooseMenuThree)
            {
                pxxmCode = String.valueOf(position + 11);
                pxxm = menuForIndexTwo[position];
            }

            else
            {
                pxxmCode = String.valueOf(position + 21);
                pxxm = menuForIndexThree[position];
            }
        });


        // Selects course mode "1" and styles this button as chosen and the other as not.
        sc.setOnClickListener(v -> {
            sc.setBackgroundResource(R.drawable.orange_bk);
            mnq.setBackgroundResource(R.drawable.border_jslc_table);

            sc.setTextColor(Color.WHITE);
            mnq.setTextColor(Color.BLACK);

            kcfsCode = "1";
        });

        // Selects course mode "3" and styles the buttons the other way round.
        mnq.setOnClickListener(v -> {
            mnq.setBackgroundResource(R.drawable.orange_bk);
            sc.setBackgroundResource(R.drawable.border_jslc_table);

            mnq.setTextColor(Color.WHITE);
            sc.setTextColor(Color.BLACK);

            kcfsCode = "3";
        });

        // A fresh adapter starts with no selection, so no row stays highlighted, and the item code
        // is cleared to match; pxxm keeps the previous label until a row is tapped.
        menutwo.setOnClickListener(v -> {
            isChooseMenuThree = false;
            menutwo.setBackgroundResource(R.drawable.orange_bk);
            menuthree.setBackgroundResource(R.drawable.border_jslc_table);
            menutwo.setTextColor(Color.WHITE);
            menuthree.setTextColor(Color.BLACK);
            adapter = null;
            adapter = new MenuAdapter(getActivity(), menuForIndexTwo);
            listView.setAdapter(adapter);

            //清除先前选择
            pxxmCode = "";

            //培训部分 1 综合 2 第二部分 3 第三部分
            pxbfCode = "2";
        });

        menuthree.setOnClickListener(v -> {
            isChooseMenuThree = true;
            menuthree.setBackgroundResource(R.drawable.orange_bk);
            menutwo.setBackgroundResource(R.drawable.border_jslc_table);
            menuthree.setTextColor(Color.WHITE);
            menutwo.setTextColor(Color.BLACK);
            adapter = null;
            adapter = new MenuAdapter(getActivity(), menuForIndexThree);
            listView.setAdapter(adapter);

            //清除先前选择
            pxxmCode = "";

            //培训部分 1 综合 2 第二部分 3 第三部分
            pxbfCode = "3";
        });

    }


    /**
     * Reads the user fields synchronously, so the start button is enabled in the same call that
     * onViewCreated made right after disabling it; stuId takes getStunum and stuNum takes
     * getStudent_id_card.
     */
    private void queryStudentInfo()
    {
        stuId = JYTApplication.getUser_2().getStunum();
        stuName = JYTApplication.getUser_2().getStudentName();
        stuNum = JYTApplication.getUser_2().getStudent_id_card();
        //获取培训车型编号
        queryCarTypeCode(JYTApplication.getUser_2().getLearnType());
        //收集信息按钮解锁
        beginBtn.setEnabled(true);
    }

    /**
     * Maps the licence class text to a two-digit car-type code, e.g. "C1" gives "21". A value that
     * matches no case leaves pxcxCode as it was (empty at first), which scan() then reports; a
     * null value makes the string switch throw NullPointerException.
     */
    private void queryCarTypeCode(String carType)
    {
        switch (carType)
        {
            case "无":
                pxcxCode = "00";
                break;
            case "A1":
                pxcxCode = "01";
                break;
            case "A2":
                pxcxCode = "02";
                break;
            case "A3":
                pxcxCode = "03";
                break;
            case "B1":
                pxcxCode = "11";
                break;
            case "B2":
                pxcxCode = "12";
                break;
            case "C1":
                pxcxCode = "21";
                break;
            case "C2":
                pxcxCode = "22";
                break;
            case "C3":
                pxcxCode = "23";
                break;
            case "C4":
                pxcxCode = "24";
                break;
            case "C5":
                pxcxCode = "25";
                break;
            case "D":
                pxcxCode = "31";
                break;
            case "E":
                pxcxCode = "32";
                break;
            case "F":
                pxcxCode = "33";
                break;
            case "M":
                pxcxCode = "41";
                break;
            case "N":
                pxcxCode = "42";
                break;
            case "P":
                pxcxCode = "43";
                break;
        }
    }


    //====================================================开启扫描==================================================================

    private ZXingLibConfig zxingLibConfig;

    private void scan()
    {
        //培训项目编码固定为00
        pxxmCode = "00";
        // The checks run in order and stop at the first missing value, so only one toast is shown.
        // The item code has just been set to "00", which replaces any list choice; that choice
        // still reaches the next screen through pxxm.
        if (kcfsCode.equals(""))
        {
            ToastUtil.show(getContext(), "请选择课程方式");
            return;
        }

        if (pxbfCode.equals(""))
        {
            ToastUtil.show(getContext(), "请选择培训部分");
            return;
        }

        if (pxxmCode.equals(""))
        {
            ToastUtil.show(getContext(), "请选择培训项目");
            return;
        }

        //尚未获取到培训车型
        if (pxcxCode.equals(""))
        {
            ToastUtil.show(getContext(), "培训车型获取异常");
            return;
        }

        // Joins mode, car type, part, item and four zeros: mode "1", car type "21", part "2" and
        // item "00" give "1212000000".
        kcbmCode = kcfsCode + pxcxCode + pxbfCode + pxxmCode + "0000";

        //判断相机权限
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    CAMERA_CODE);
        }
        //有则扫
        else
        {
            Intent intent = new Intent(getContext(), CaptureActivity.class);
            intent.putExtra("zxingLibConfig", zxingLibConfig);
            // The request code must match the check in onActivityResult; the permission request
            // uses the same code, but the two go to different callbacks.
            startActivityForResult(intent, CAMERA_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results with other request codes go straight to the superclass.
        if (requestCode == CAMERA_CODE)
        {
            // A null parse result returns early, without calling the superclass; a null content is
            // ignored.
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult == null)
                return;
            String resultStr = intentResult.getContents();
            if (resultStr != null)
            {
                handleResult(resultStr);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only text that starts with "start" and ends with "end" opens the practice screen; any other
     * text is shown in a toast below a notice line.
     */
    private void handleResult(String resultStr)
    {
        if (resultStr.equals(""))
            return;
        if (resultStr.startsWith("start") && resultStr.endsWith("end"))
        {
            Intent intent = new Intent(getActivity(), PracticeDrivingActivity.class);
            intent.putExtra("result", resultStr);
            intent.putExtra("stuId", stuId);
            intent.putExtra("stuName", stuName);
            intent.putExtra("stuNum", stuNum);
            // The session id is the current time in whole seconds, e.g. 1700000000123 ms gives
            // "1700000000".
            intent.putExtra("classId", String.valueOf(System.currentTimeMillis() / 1000));
            intent.putExtra("kcbmCode", kcbmCode);
            intent.putExtra("pxxm", pxxm);
            intent.putExtra("pxbfCode", pxbfCode);

            startActivity(intent);
        }
        else
        {
            ToastUtil.show(getActivity(), "非计时终端二维码" + '\n' + resultStr);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the first grant result is read because only CAMERA is requested; a denial or an
        // empty result leaves the screen without scanning.
        if (requestCode == CAMERA_CODE)
        {
            //权限被拒绝时不开启扫描
            if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                return;
            Intent intent = new Intent(getContext(), CaptureActivity.class);
            intent.putExtra("zxingLibConfig", zxingLibConfig);
            // Starts the scanner with the same config extra as the granted branch of scan().
            startActivityForResult(intent, 11);
        }
    }


    /**
     * Shows the item labels of one training part, with at most one row highlighted.
     */
    public class MenuAdapter extends BaseAdapter
    {
        private String[] testList;
        private Context context;
        /**
         * -1 means no row is chosen yet.
         */
        private int selectedIndex;


        MenuAdapter(Context context, String[] testList)
        {
            this.context = context;
            this.testList = testList;
            selectedIndex = -1;
        }

        /**
         * notifyDataSetChanged redraws the visible rows, so the old highlight goes and the new one
         * appears.
         */
        private void setSelectedIndex(int position)
        {
            selectedIndex = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return testList.length;
        }

        @Override
        public Object getItem(int position)
        {
            return testList[position];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A recycled row keeps its holder in the view tag, which avoids calling findViewById
            // again.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_jslc_listview, null);
                holder = new ViewHolder();
                holder.tv = convertView.findViewById(R.id.jslc_tv);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches set background and text colour because a recycled view may still carry
            // another row's highlight.
            if (selectedIndex != -1 && position == selectedIndex)
            {
                holder.tv.setBackgroundResource(R.drawable.orange_bk);
                holder.tv.setTextColor(Color.WHITE);
            } else
            {
                holder.tv.setBackgroundResource(R.drawable.border_jslc_table);
                holder.tv.setTextColor(Color.BLACK);
            }

            holder.tv.setText(testList[position]);
            holder.tv.setPadding(30, 0, 0, 0);

            return convertView;
        }

        private class ViewHolder
        {
            TextView tv;

        }
    }

    //第三部分
    private boolean isChooseMenuThree = false;
}
