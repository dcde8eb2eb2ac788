/*
 * Renders the question-number picker: each cell shows a round badge with the 1-based question
 * number, colored by state. The constructor loads the user's wrong-question positions from
 * preferences once. getView then works out answered and wrong flags in a background task and
 * paints the badge on the UI thread. In mock-exam mode the flags come from the Question object
 * itself rather than from the stored list.
 */
package com.obvelio.jyt_s.fragment.theorylearn;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelio.jyt_s.Adapter.base.BaseJYTAdapter;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.bean.dataBean.Question;
import com.obvelio.jyt_s.utils.DensityUtil;
import com.obvelio.jyt_s.utils.LocalDisplay;
import com.obvelio.jyt_s.utils.SPUtils;
import com.obvelio.jyt_s.utils.textdrawable.TextDrawable;

import java.util.Arrays;
import java.util.List;

public class QuestionPositionAdapter extends BaseJYTAdapter<Question> {

    /**
     * The position drawn in the current color, which takes priority over the answered state.
     */
    private int current;
    private int kemu;
    private int carType;
    private static final TextDrawable.IBuilder mDrawableBuilder = TextDrawable.builder(LocalDisplay.dp2px(18))
            .round();
    private List<String> mWrongList;//错题列表
    /**
     * Chooses where the answered and wrong flags come from; set it before the list is drawn.
     */
    private boolean mockExam = false;

    public void setMockExam(boolean mockExam) {
        this.mockExam = mockExam;
    }

    public QuestionPositionAdapter(Context mContext, int current, int kemu, int carType, List<Question> mlist) {
        super(mContext, mlist);
        this.current = current;
        this.kemu = kemu;
        this.carType = carType;

        // The stored value is a comma-separated list of positions under the user name plus "key".
        // An empty stored value splits into a single empty entry, which matches no position.
        mWrongList = Arrays.asList(
                ((String) SPUtils.get(mContext,
                        JYTApplication.getUser_2().getUserName() + "key", "")).split("[,]"));
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        final HolderView holder;

        // Holder pattern: a recycled row reuses its TextView instead of looking it up again.
        if (view == null) {
            holder = new HolderView();
            view = View.inflate(mContext, R.layout.question_posotion_item, null);
            holder.textView = (TextView) view.findViewById(R.id.tv_titel);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }


        final Question question = (Question) getItem(pos);

        new AsyncTask<Void, Void, Boolean[]>() {

            @Override
            protected Boolean[] doInBackground(Void... params) {
                boolean isAnswer;
                boolean isError;
                if (mockExam) {
                    isAnswer = question.done;
                    isError = !question.is_right;
                } else {
                    isAnswer = question.my_answer != null;
                    // Compares against the 0-based position as a string, so a stored entry "4"
                    // marks the fifth badge wrong.
                    isError = QuestionPositionAdapter.this.mWrongList.contains(pos + "");
                }
                return new Boolean[]{isAnswer, isError};
            }

            @Override
            protected void onPostExecute(Boolean[] result) {
                TextDrawable textDrawable;

                int color;
                int textColor = Color.BLACK;
                // Color priority: current position first, then answered (wrong or right), then
                // unanswered, which also gets a different text color.
                if (current == pos) {
                    color = ExerciseFragment.currentColor;
                } else if (result[0]) {
                    if (result[1]) {
                        color = ExerciseFragment.doerrorColor;
                    } else {
                        color = ExerciseFragment.dorightColor;
                    }
                } else {
                    color = ExerciseFragment.undoColor;
                    textColor = Color.parseColor("#5b5b5b");
                }

                textDrawable = TextDrawable.builder().beginConfig()
                        .textColor(textColor).fontSize(DensityUtil.dip2px(JYTApplication.mApplication, 18)).endConfig().buildRound((pos + 1) + "", color);

                textDrawable.setBounds(0, 0, DensityUtil.dip2px(JYTApplication.mApplication, 45),
                        DensityUtil.dip2px(JYTApplication.mApplication, 45));
                holder.textView.setCompoundDrawables(textDrawable, null, null, null);
            }
        }.execute();

        return view;
    }

    private static class HolderView {
        TextView textView;
    }
}
