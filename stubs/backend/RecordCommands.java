// Stand-in backend (part of the replacement for the app's server): the commands of the student's
// history screens (training records and their hours, coach ratings and praise, complaints, booked
// lessons and cancelling them).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data: "records" holds the study records (StudyRecord fields, plus resId and "trainings": the
 * sign-in sessions as TrainRecord fields, each with its minute rows under "details");
 * "labels" the rating labels; "evaluations" the ratings given (Evaluate fields, plus
 * training_ids); "complaints" the complaints (Complain fields, plus training_ids);
 * "reservations" the booked lessons (resId, the period's id and the booking's state: 0 booked,
 * 1 cancelled, 2 missed, 3 done; the other Period fields come from the period in "periods" when
 * it is there, else from the booking itself); "periods" the coaches' bookable periods
 * (check_number of reservation_number taken).
 */
public class RecordCommands implements Commands {
    private static final String[] RESERVATION_STATES = {"已预约", "已取消", "爽约", "已完成"};

    @Override
    public void register(BackendServer server) {
        server.dotNet("MyRecords_New", this::studyRecords);
        server.dotNet("MyRecords", this::trainRecords);
        server.dotNet("PeriodInfo", this::periodInfo);
        server.dotNet("GetLables", (request, store) -> store.list("labels"));
        server.dotNet("EvaluateCoach", this::evaluate);
        server.dotNet("AddCoachPraise", this::praise);
        server.dotNet("GetCoachSubjectType", this::evaluations);
        server.dotNet("Complain_New", this::complain);
        server.dotNet("MyComplain_New", this::complaints);
        server.dotNet("ReservationRecord", this::reservations);
        server.dotNet("CancelReservation", this::cancelReservation);
    }

    /** The student's study records, newest first as stored; Evaluate_ids picks one by its sessions. */
    private Object studyRecords(Request request, Store store) {
        JSONArray found = new JSONArray();
        for (JSONObject record : records(request, store, "Evaluate_ids")) {
            JSONObject copy = new JSONObject(true);
            copy.putAll(record);
            copy.remove("trainings");
            found.add(copy);
        }
        return request.page(found);
    }

    /** The sign-in sessions of the record whose session ids are Evaluate_ids. */
    private Object trainRecords(Request request, Store store) {
        JSONArray found = new JSONArray();
        for (JSONObject record : records(request, store, "Evaluate_ids")) {
            for (Object item : record.getJSONArray("trainings")) {
                JSONObject copy = new JSONObject(true);
                copy.putAll((JSONObject) item);
                copy.remove("details");
                found.add(copy);
            }
        }
        return request.page(found);
    }

    /** The minute rows of the sessions named by periodIds. */
    private Object periodInfo(Request request, Store store) {
        JSONArray found = new JSONArray();
        for (String id : ids(request.str("periodIds"))) {
            for (Object record : store.list("records")) {
                for (Object item : ((JSONObject) record).getJSONArray("trainings")) {
                    if (id.equals(((JSONObject) item).getString("id"))) {
                        found.addAll(((JSONObject) item).getJSONArray("details"));
                    }
                }
            }
        }
        return request.page(found);
    }

    /** Rates the coach of a paid record once, 1 to 5 stars, with labels and up to 60 characters. */
    private Object evaluate(Request request, Store store) {
        JSONObject record = record(request, store, "training_ids");
        if (record.getIntValue("oderPayStatus") != 1) {
            throw new Refusal("未支付的记录不能评价");
        }
        if (record.getIntValue("isEvaluate") == 1) {
            throw new Refusal("该记录已评价");
        }
        int stars = request.integer("all_service", 0);
        if (stars < 1 || stars > 5) {
            throw new Refusal("评分须为1到5星");
        }
        String content = request.str("Content") == null ? "" : request.str("Content");
        if (content.length() > 60) {
            throw new Refusal("评价内容已超过字数限制");
        }
        JSONArray labels = new JSONArray();
        for (String id : ids(request.str("label_ids"))) {
            JSONObject label = store.find("labels", "id", id);
            if (label == null) {
                throw new Refusal("标签不存在: " + id);
            }
            label.put("count", label.getIntValue("count") + 1);
            labels.add(label);
        }
        JSONObject student = store.studentByResId(request.str("ResId"));
        JSONObject evaluation = new JSONObject(true);
        evaluation.put("insert_time", now());
        evaluation.put("RES_ID", student.getString("resId"));
        evaluation.put("USER_NAME", student.getString("userName"));
        evaluation.put("NICK_NAME", student.getString("nickName"));
        evaluation.put("headImage", store.url(student.getString("headUrl")));
        evaluation.put("coach_id", record.getString("coachId"));
        evaluation.put("coach_name", record.getString("coachName"));
        evaluation.put("driving_school_id", record.getString("schoolId"));
        evaluation.put("driving_school_name", record.getString("shortname"));
        evaluation.put("subject_type", record.getString("subject_type"));
        evaluation.put("payment_no", record.getString("payment_no"));
        evaluation.put("training_ids", record.getString("trainRecordIds"));
        evaluation.put("all_service", String.valueOf(stars));
        evaluation.put("comment", content);
        evaluation.put("lables", JSON.toJSONString(labels));
        store.add("evaluations", evaluation);
        record.put("isEvaluate", 1);
        return evaluation;
    }

    /** Praises the coach of a record once; the coach's praise count goes up. */
    private Object praise(Request request, Store store) {
        JSONObject record = record(request, store, "trainrecordids");
        if (record.getIntValue("isPraise") == 1) {
            throw new Refusal("已经点过赞了");
        }
        record.put("isPraise", 1);
        JSONObject coach = store.find("coaches", "coach_id", record.getString("coachId"));
        if (coach != null) {
            String key = key(coach, "PraiseCount");
            coach.put(key, coach.getIntValue(key) + 1);
        }
        return "点赞成功";
    }

    /** The student's ratings, those of the sessions Evaluate_ids when given. */
    private Object evaluations(Request request, Store store) {
        JSONArray found = new JSONArray();
        String trainings = request.str("Evaluate_ids");
        for (Object item : store.list("evaluations")) {
            JSONObject evaluation = (JSONObject) item;
            if (evaluation.getString("RES_ID").equals(request.str("ResId"))
                    && (empty(trainings) || trainings.equals(evaluation.getString("training_ids")))) {
                found.add(evaluation);
            }
        }
        return request.page(found);
    }

    /** One complaint per record, about the coach ("1") or the school ("2"), 5 to 500 characters. */
    private Object complain(Request request, Store store) {
        JSONObject record = record(request, store, "Trainingids");
        if (record.getIntValue("isComplaint") == 1) {
            throw new Refusal("该记录已投诉");
        }
        String type = request.str("ComplainType");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Refusal("请选择投诉对象");
        }
        String content = request.str("Content") == null ? "" : request.str("Content").trim();
        if (content.length() < 5 || content.length() > 500) {
            throw new Refusal("投诉内容须为5到500字");
        }
        JSONObject student = store.studentByResId(request.str("ResId"));
        JSONObject complaint = new JSONObject(true);
        complaint.put("coach_id", record.getString("coachId"));
        complaint.put("coachName", record.getString("coachName"));
        complaint.put("driving_school_name", record.getString("shortname"));
        complaint.put("studentId", student.getString("resId"));
        complaint.put("student_name", student.getString("studentName"));
        complaint.put("headImage", store.url(student.getString("headUrl")));
        complaint.put("complaintype", type);
        complaint.put("comment", content);
        complaint.put("insert_time", now());
        complaint.put("driving_opinion", "");
        complaint.put("department_opinion", "");
        complaint.put("training_ids", record.getString("trainRecordIds"));
        store.add("complaints", complaint);
        record.put("isComplaint", 1);
        return "投诉成功";
    }

    /** The student's complaints, narrowed to a coach and to sessions when those are given. */
    private Object complaints(Request request, Store store) {
        JSONArray found = new JSONArray();
        String coach = request.str("Coach_id");
        String trainings = request.str("training_ids");
        for (Object item : store.list("complaints")) {
            JSONObject complaint = (JSONObject) item;
            if (complaint.getString("studentId").equals(request.str("ResId"))
                    && (empty(coach) || coach.equals(complaint.getString("coach_id")))
                    && (empty(trainings) || trainings.equals(complaint.getString("training_ids")))) {
                found.add(complaint);
            }
        }
        return found;
    }

    /** The student's booked lessons, by State and subject_type when given, with their periods' details. */
    private Object reservations(Request request, Store store) {
        JSONArray found = new JSONArray();
        String state = request.str("State");
        String subject = request.str("subject_type");
        for (Object item : store.list("reservations")) {
            JSONObject reservation = (JSONObject) item;
            JSONObject copy = new JSONObject(true);
            JSONObject period = store.find("periods", "id", reservation.getString("id"));
            if (period != null) {
                copy.putAll(period);
            }
            copy.putAll(reservation);
            copy.put("url", store.url(copy.getString("url")));
            if (copy.getString("resId").equals(request.str("ResId"))
                    && (empty(state) || state.equals(copy.getString("state")))
                    && (empty(subject) || subject.equals(copy.getString("subject_type")))) {
                found.add(copy);
            }
        }
        return request.page(found);
    }

    /**
     * Cancels the student's bookings of the periods PeriodIds: a booked one (state 0) becomes
     * cancelled and its period has a place free again; any other is refused with its state.
     */
    private Object cancelReservation(Request request, Store store) {
        JSONObject student = store.student(request.str("Umeng_Student_Alias"));
        if (student == null) {
            throw new Refusal("用户不存在");
        }
        JSONArray answers = new JSONArray();
        for (String id : ids(request.str("PeriodIds"))) {
            JSONObject reservation = null;
            for (Object item : store.list("reservations")) {
                JSONObject candidate = (JSONObject) item;
                if (id.equals(candidate.getString("id"))
                        && student.getString("resId").equals(candidate.getString("resId"))) {
                    reservation = candidate;
                }
            }
            if (reservation == null) {
                throw new Refusal("没有找到该预约");
            }
            int state = reservation.getIntValue("state");
            JSONObject answer = new JSONObject(true);
            if (state == 0) {
                reservation.put("state", 1);
                JSONObject period = store.find("periods", "id", id);
                if (period != null && period.getIntValue("check_number") > 0) {
                    period.put("check_number", period.getIntValue("check_number") - 1);
                }
                answer.put("State", 0);
                answer.put("Mesage", "取消成功");
                answer.put("StateName", RESERVATION_STATES[1]);
            } else {
                answer.put("State", state);
                answer.put("Mesage", "该预约" + RESERVATION_STATES[state] + "，无法取消");
                answer.put("StateName", RESERVATION_STATES[state]);
            }
            answers.add(answer);
        }
        return answers;
    }

    /** The request's student's records, of Subject_type and with the session ids in idField when given. */
    private static List<JSONObject> records(Request request, Store store, String idField) {
        List<JSONObject> found = new ArrayList<>();
        String subject = request.str("Subject_type");
        String trainings = request.str(idField);
        for (Object item : store.list("records")) {
            JSONObject record = (JSONObject) item;
            if (record.getString("resId").equals(request.str("ResId"))
                    && (empty(subject) || subject.equals(record.getString("subject_type")))
                    && (empty(trainings) || trainings.equals(record.getString("trainRecordIds")))) {
                found.add(record);
            }
        }
        return found;
    }

    /** The one record of the request's student whose session ids are in idField. */
    private static JSONObject record(Request request, Store store, String idField) {
        List<JSONObject> found = records(request, store, idField);
        if (empty(request.str(idField)) || found.isEmpty()) {
            throw new Refusal("没有找到该学车记录");
        }
        return found.get(0);
    }

    private static String[] ids(String joined) {
        return empty(joined) ? new String[0] : joined.split(",");
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The stored key of a field in any case, or the name itself when absent. */
    private static String key(JSONObject object, String name) {
        for (String key : object.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }
}
