/*
 * Test screen built on CollapsingActivity that sets a base layout and a collapsing header layout.
 * It holds helpers that call HttpApis.httpPost with .NET-style command beans and Java-style method
 * beans. Each helper passes a ProgressSubscriber that shows a loading message and logs the result
 * as JSON with fastjson under the "cities" tag. As an IBaseView it also receives results in
 * loadDataSuccess, where resultType decides which type the result is cast to.
 */
package com.obvelio.jyt_s;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.activity.CollapsingActivity;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.bean.TrianData;
import com.obvelio.jyt_s.http.DotNetCommandType;
import com.obvelio.jyt_s.http.DotNetRequestBean;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.JavaRequestBean;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.presenter.base.IBaseView;
import com.obvelio.jyt_s.widget.UiStateController;

import java.util.List;

//测试页面
public class TestActivity extends CollapsingActivity implements IBaseView<Object> {

    UiStateController uiStateController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_main_test);
         TextView textView = new TextView(this);
        textView.setPadding(30,30,30,30);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        setCollapsingView(R.layout.test);
    }

    //统一测试
    private void testTwoObser() {
        DotNetRequestBean requestBean = new DotNetRequestBean() {
            @Override
            public DotNetCommandType commandType() {
                return DotNetCommandType.getDataInfo;
            }

            @Override
            public String getCommandcode() {
                return "GetConfig";
            }
        };
        JavaRequestBean bean = new JavaRequestBean() {
            @Override
            public String httpUrl() {
                return null;
            }
        };
        bean.setMethod("courseModuleList");
        // The request sent here is a BeanTest, which has the same getDataInfo type and GetConfig
        // code as the anonymous .NET bean. setCancelable returns the subscriber itself, so the
        // chained value is what httpPost receives.
        HttpApis.httpPost(new BeanTest(),this, new ProgressSubscriber<List<City>>(this, "jiaz") {
            @Override
            public void onNext(List<City> cities) {

                Log.d("cities", JSON.toJSONString(cities));

            }



        }.setCancelable(true));
    }


    //java测试
    private void testJavaHttp() {
        JavaRequestBean bean = new JavaRequestBean() {
            @Override
            public String httpUrl() {
                return null;
            }
        };
        // The Java bean names the remote method courseModuleList, and its subscriber expects a
        // TrianData back.
        bean.setMethod("courseModuleList");

        HttpApis.httpPost(bean, this, new ProgressSubscriber<TrianData>(this,"加载中...") {
            @Override
            public void onNext(TrianData trianData) {
                Log.d("cities", JSON.toJSONString(trianData));
            }
        });


    }

    //dotNetTest
    private void testDotHttp() {
        DotNetRequestBean requestBean = new DotNetRequestBean() {
            @Override
            public DotNetCommandType commandType() {
                return DotNetCommandType.getDataInfo;
            }

            @Override
            public String getCommandcode() {
                return "GetConfig";
            }
        };
        // The GetConfig command is sent as an anonymous bean here, and the subscriber expects a
        // list of City objects.
        HttpApis.httpPost(requestBean, this, new ProgressSubscriber<List<City>>(this, "数据加载中") {
            @Override
            public void onNext(List<City> cities) {
                Log.d("cities", JSON.toJSONString(cities));
            }
        });

    }

    //presenter实现测试
    @Override
    public void loadDataSuccess(Object result, int resultType) {
          Log.d("cities", JSON.toJSONString(result));
            // resultType 1 is treated as a List of City and 2 as a TrianData. Any other value is
            // only logged by the line above. The List cast is unchecked, so a list of some other
            // element type is not caught here.
            switch (resultType){
                case 1:
                    List<City> list = (List<City>) result;
                    Log.d("cities", JSON.toJSONString(list));
                    break;
                case 2:
                    TrianData ts = (TrianData) result;
                    Log.d("cities", JSON.toJSONString(ts));
                    break;

            }

    }

    /**
     * Named DotNetRequestBean used by testTwoObser. Because it is a non-static inner class, each
     * instance holds a reference to its TestActivity.
     */
    class BeanTest extends  DotNetRequestBean{

        @Override
        public DotNetCommandType commandType() {
            return DotNetCommandType.getDataInfo;
        }

        @Override
        public String getCommandcode() {
            return "GetConfig";
        }
    }

}
