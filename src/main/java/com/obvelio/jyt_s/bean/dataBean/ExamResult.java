package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

public class ExamResult extends Bean implements Comparable<ExamResult>{
	private static final long serialVersionUID = 1L;
	public String deviceId;
	public String id;
	public String userName;
	public String userFace;
	public String resultName;
	/** 成绩 */
	public int score;
	/** 答对几题 */
	public int rightCount;
	/** 总共题目数目 */
	public int questionCount;
	/** 用时 单位：秒s */
	public int useTime;
	/** 添加时间 */
	public long addTime;
	/** 车型 0小车证 1小货车证 2大货车证 3摩托车 4舟车，  */
	public int carType;
	/** 考试科目 1一科 2二科 3三科  */
	public int kemuType;
	
	@Override
	public int compareTo(ExamResult exam) {
		// Oldest first by addTime; Long.compare avoids the overflow that subtracting two long
		// times could produce.
		return Long.compare(addTime, exam.addTime);
	}
}
