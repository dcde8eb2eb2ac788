/*
 * Models one exam question together with the local practice state around it. The fastjson
 * annotations split the fields in two: those given a name are read from and written to JSON under
 * that key (answers_a as option1, type as optionType, sinaImg as imageUrl), while those marked
 * serialize=false, such as done, my_answer and wrong_count, are left out when the object is
 * written to JSON. getClone copies every field through the full constructor, and compareTo orders
 * questions by their int id, so sorted lists run in ascending id order.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

public class Question extends Bean  implements Comparable<Question>{
	private static final long serialVersionUID = 9214052880296538209L;
	
	/**
	 * serialize=false only drops the field from JSON output; deserialization stays on, so fastjson
	 * can still fill it when parsing.
	 */
	@JSONField(serialize=false)
	public boolean done;//是否已经做过
	@JSONField(serialize=false)
	public boolean is_show_in_wrong;//是否在错误列表中显示
	/**
	 * Boxed Long that may be null; it is separate from the int id that compareTo uses, and the two
	 * are never synced.
	 */
	private Long _id;
	@JSONField(serialize=false)
	public boolean remove;//是否被删除
	@JSONField(serialize=false)	
	public boolean explainshow;//是否显示答案解析
	@JSONField(serialize=false)	
	public boolean is_right;//是否选择正确
	/** 类型 0 = 看图单选 1=文字 2=图音单选 3=判断 4=文字加图片 5=视频 */		
	@JSONField(name="optionType")	
	public int type;	
	@JSONField(serialize=false)	
	public int score;//所加分数
	@JSONField(serialize=false)	
	public String my_answer;//用户选择的答案
	@JSONField(serialize=false)	
	public boolean collect;//是否收藏
	@JSONField(serialize=false)	
	public String last_answer;//上次所选答案
	@JSONField(serialize=false)	
	public int wrong_count;//错误次数
	@JSONField(serialize=false)	
	public String time;//最后修改当前题目时间
	
	/**
	 * The int flags isCollect, isWrong and isExclude travel in JSON and are distinct from the
	 * booleans collect and is_show_in_wrong; changing one kind does not update the other.
	 */
	@JSONField(name="isCollect")	
	public int isCollect;
	@JSONField(name="isWrong")	
	public int isWrong;
	@JSONField(name="isExclude")	
	public int isExclude;
	
	/**
	 * point is the serialized per-question score, while score is excluded from JSON and set
	 * independently.
	 */
	@JSONField(name="point")	
	public int point;//分数
	
	/**
	 * Primitive, so it stays 0 when the JSON has no id; compareTo relies on it.
	 */
	@JSONField(name="id")		
	public int id;
	/** 选项a */
	@JSONField(name="option1")		 
	public String answers_a;
	/** 选项b */
	@JSONField(name="option2")		 
	public String answers_b;
	/** 选项c */
	@JSONField(name="option3")		 
	public String answers_c;
	/** 选项d */
	@JSONField(name="option4")		 
	public String answers_d;
	/**
	 * Not serialized, and not built from answers_a to answers_d anywhere in this class; it holds
	 * only what the constructor or setOptions supplied.
	 */
	@JSONField(serialize=false)
	public List<String> options;
	/** 科目 */
	@JSONField(name="subject")
	public int kemu;
	/** 正确答案 */
	@JSONField(name="answer")
	public String answerTrue;
	@JSONField(serialize=false)
	public String bestAnswerId;
	/**  难度*/
	@JSONField(name="difficulty")
	public int diff_degree;
	/** 问题内容 */
	@JSONField(name="question")
	public String question;
	
	@JSONField(name="videoUrl")
	public String videoUrl;
	
	@JSONField(name="explain")
	public String explain;
	
	@JSONField(name="imageUrl")
	public String sinaImg;
	
	
	/**
	 * Has no annotation, so it is serialized under the name derived from getWebType, which is
	 * webType.
	 */
	public String webType;

	public Long get_id() {
		return _id;
	}
	public void set_id(Long _id) {
		this._id= _id;
	}
	
	
	
	/**
	 * Assigns every field from its argument, including all in-memory practice state; the argument
	 * order differs from the field order, so when adding a field, match positions carefully here
	 * and in getClone.
	 */
	public Question(Long _id, int id, String answers_a, String answers_b, String answers_c, String answers_d,
			List<String> options, int kemu, String answerTrue, String bestAnswerId, boolean collect, int diff_degree,
			boolean done, String explain, boolean explainshow, boolean is_right, boolean is_show_in_wrong,
			String last_answer, String my_answer, String question, boolean remove, int score, String sinaImg,
			String time, int type, String videoUrl, int wrong_count,int isCollect,int isWrong,int isExclude,int point,String webType) {
		super();
		this._id = _id;
		this.id = id;
		this.answers_a = answers_a;
		this.answers_b = answers_b;
		this.answers_c = answers_c;
		this.answers_d = answers_d;
		this.options = options;
		this.kemu = kemu;
		this.answerTrue = answerTrue;
		this.bestAnswerId = bestAnswerId;
		this.collect = collect;
		this.diff_degree = diff_degree;
		this.done = done;
		this.explain = explain;
		this.explainshow = explainshow;
		this.is_right = is_right;
		this.is_show_in_wrong = is_show_in_wrong;
		this.last_answer = last_answer;
		this.my_answer = my_answer;
		this.question = question;
		this.remove = remove;
		this.score = score;
		this.sinaImg = sinaImg;
		this.time = time;
		this.type = type;
		this.videoUrl = videoUrl;
		this.wrong_count = wrong_count;
		
		this.isCollect = isCollect;
		this.isWrong = isWrong;
		this.isExclude = isExclude;
		this.point = point;
		this.webType = webType;
	}

	/**
	 * Leaves every field at its Java default: null for strings, lists and _id, 0 for ints, and
	 * false for booleans.
	 */
	public Question() {
		super();
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public String getAnswers_a() {
		return answers_a;
	}

	public void setAnswers_a(String answers_a) {
		this.answers_a = answers_a;
	}

	public String getAnswers_b() {
		return answers_b;
	}

	public void setAnswers_b(String answers_b) {
		this.answers_b = answers_b;
	}

	public String getAnswers_c() {
		return answers_c;
	}

	public void setAnswers_c(String answers_c) {
		this.answers_c = answers_c;
	}

	public String getAnswers_d() {
		return answers_d;
	}

	public void setAnswers_d(String answers_d) {
		this.answers_d = answers_d;
	}

	public String getAnswerTrue() {
		return answerTrue;
	}

	public void setAnswerTrue(String answerTrue) {
		this.answerTrue = answerTrue;
	}

	public String getBestAnswerId() {
		return bestAnswerId;
	}

	public void setBestAnswerId(String bestAnswerId) {
		this.bestAnswerId = bestAnswerId;
	}

	/**
	 * Reads the boolean collect; getIsCollect further down reads the separate int isCollect, so
	 * the two names refer to different fields.
	 */
	public boolean isCollect() {
		return collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	public int getDiff_degree() {
		return diff_degree;
	}

	public void setDiff_degree(int diff_degree) {
		this.diff_degree = diff_degree;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public boolean isExplainshow() {
		return explainshow;
	}

	public void setExplainshow(boolean explainshow) {
		this.explainshow = explainshow;
	}


	public boolean isIs_show_in_wrong() {
		return is_show_in_wrong;
	}

	public void setIs_show_in_wrong(boolean is_show_in_wrong) {
		this.is_show_in_wrong = is_show_in_wrong;
	}

	public String getLast_answer() {
		return last_answer;
	}

	public void setLast_answer(String last_answer) {
		this.last_answer = last_answer;
	}

	public String getMy_answer() {
		return my_answer;
	}

	public void setMy_answer(String my_answer) {
		this.my_answer = my_answer;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getSinaImg() {
		return sinaImg;
	}

	public void setSinaImg(String sinaImg) {
		this.sinaImg = sinaImg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getWrong_count() {
		return wrong_count;
	}

	public void setWrong_count(int wrong_count) {
		this.wrong_count = wrong_count;
	}

	/**
	 * Lists the question text, options, answer and practice state; _id, kemu, point, webType and
	 * the three int flags are not included.
	 */
	@Override
	public String toString() {
		return "Question [answers_a=" + answers_a + ", answers_b=" + answers_b + ", answers_c=" + answers_c
				+ ", answers_d=" + answers_d + ", answerTrue=" + answerTrue + ", bestAnswerId=" + bestAnswerId
				+ ", collect=" + collect + ", diff_degree=" + diff_degree + ", done=" + done + ", explain=" + explain
				+ ", explainshow=" + explainshow + ", id=" + id + ", is_right=" + is_right + ", is_show_in_wrong="
				+ is_show_in_wrong + ", last_answer=" + last_answer + ", my_answer=" + my_answer
				+ ", question=" + question + ", remove=" + remove + ", score=" + score + ", sinaImg=" + sinaImg
				+ ", time=" + time + ", type=" + type + ", videoUrl=" + videoUrl + ", wrong_count=" + wrong_count + 
				"]";
	}

	/**
	 * Returns the difference of the two ids, so its sign gives the order: id 3 against 7 yields
	 * -4, placing 3 first; equal ids yield 0 even when every other field differs.
	 */
	@Override
	public int compareTo(Question another) {
		return this.id-another.getId();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<String> getOptions() {
		return options;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}

	public boolean isIs_right() {
		return is_right;
	}

	public void setIs_right(boolean is_right) {
		this.is_right = is_right;
	}
	public int getKemu() {
		return kemu;
	}

	public void setKemu(int kemu) {
		this.kemu = kemu;
	}
	
	public int getIsExclude() {
		return isExclude;
	}

	public void setIsExclude(int isExclude) {
		this.isExclude = isExclude;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public int getIsWrong() {
		return isWrong;
	}

	public void setIsWrong(int isWrong) {
		this.isWrong = isWrong;
	}
	/**
	 * Return the same values as isCollect, isDone and the other is-style getters above, offered
	 * again in get form.
	 */
	public boolean getCollect() {
		return this.collect;
	}
	public boolean getDone() {
		return this.done;
	}
	public boolean getExplainshow() {
		return this.explainshow;
	}
	public boolean getIs_right() {
		return this.is_right;
	}
	public boolean getIs_show_in_wrong() {
		return this.is_show_in_wrong;
	}
	public boolean getRemove() {
		return this.remove;
	}
	/**
	 * Builds a new instance through the full constructor from this object's current values; fields
	 * are copied one level deep only, so the clone shares the same options list, and any change to
	 * that list shows in both.
	 */
	public Question getClone(){
		return new Question(_id,id,answers_a,answers_b,answers_c,answers_d,options,kemu,answerTrue,bestAnswerId,collect,diff_degree,done,
				 explain,  explainshow,  is_right,  is_show_in_wrong,  last_answer,  my_answer, question,  remove,  score,
				 sinaImg,  time,  type,  videoUrl,  wrong_count,isCollect,isWrong,isExclude,point,webType);
	}
	public String getWebType() {
		return webType;
	}

	public void setWebType(String webType) {
		this.webType = webType;
	}
	
}
