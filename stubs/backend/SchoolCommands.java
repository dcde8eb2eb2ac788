// Stand-in backend (part of the replacement for the app's server): the commands of finding schools
// and coaches, their comments, signing up for a course, and booking a coach's lesson periods.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

/**
 * Data: "schools" (School fields plus zone_id; charStandards as an array, sent as its JSON text;
 * inscode of a course is its school's id), "coaches" (Coach fields plus "car": Brand, Cph, Color),
 * "periods" (Period fields; a seed period may give "day", its date as days from today),
 * "comments" the schools' comments (Comment fields plus driving_school_id), "signups" the
 * sign-ups taken. Reads "evaluations" (coach ratings) and adds booked periods to "reservations"
 * (a copy of the Period plus resId and state 0), the keys of the records area.
 */
public class SchoolCommands implements Commands {
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(BackendServer server) {
        datePeriods(server.store());
        server.dotNet("GetSchools", this::schools);
        server.dotNet("GetDrivingSchoolInfo_New", (request, store) -> school(store, school(store, request.str("DrivingSchoolId"))));
        server.dotNet("GetZoneCoach_New", this::zoneCoaches);
        server.dotNet("GetCoach", this::schoolCoaches);
        server.dotNet("GetCoachInfo_New", this::coachInfo);
        server.dotNet("getSchoolComments", this::schoolComments);
        server.dotNet("DrivingSchoolEvaluate", this::evaluateSchool);
        server.dotNet("GetAppUsers_evaluate", this::coachEvaluations);
        server.dotNet("SignUiDrivingSchool_New", this::signUp);
        server.dotNet("GetCoachDatePeriod", this::freeCoaches);
        server.dotNet("GetScheduleDate", this::scheduleDates);
        server.dotNet("GetDatePeriods", this::datePeriods);
        server.dotNet("ReservationCoach", this::reserve);
    }

    /** Seed periods dated in days from today get their date. */
    private void datePeriods(Store store) {
        for (Object item : store.list("periods")) {
            JSONObject period = (JSONObject) item;
            if (period.containsKey("day")) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, period.getIntValue("day"));
                period.put("reservation_date", day.format(calendar.getTime()));
                period.remove("day");
            }
        }
    }

    /** Schools in ZoneId (a zone or its city) whose name holds DrivingName, ordered by filter, one page. */
    private Object schools(Request request, Store store) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : store.list("schools")) {
            JSONObject school = (JSONObject) item;
            if (inZone(store, request.str("ZoneId"), school.getString("zone_id"))
                    && (contains(school.getString("shortname"), request.str("DrivingName"))
                    || contains(school.getString("drivingSchoolName"), request.str("DrivingName")))) {
                found.add(school);
            }
        }
        String filter = request.str("filter");
        if ("2".equals(filter)) {
            found.sort(Comparator.comparingDouble((JSONObject s) -> -number(s.getString("starLevel"), 5)));
        } else if ("3".equals(filter)) {
            found.sort(Comparator.comparingDouble((JSONObject s) -> -number(s.getString("studentNum"), 0)));
        } else if ("4".equals(filter)) {
            found.sort(Comparator.comparingDouble((JSONObject s) -> number(s.getString("price"), 0)));
        }
        JSONArray answer = new JSONArray();
        for (JSONObject school : request.page(found)) {
            answer.add(school(store, school));
        }
        return answer;
    }

    private static JSONObject school(Store store, String id) {
        JSONObject school = store.find("schools", "drivingSchoolId", id);
        if (school == null) {
            throw new Refusal("驾校不存在");
        }
        return school;
    }

    /** A stored school as the app's School: charStandards as JSON text, the logo's URL absolute. */
    private static JSONObject school(Store store, JSONObject stored) {
        JSONObject school = new JSONObject(true);
        school.putAll(stored);
        school.put("logoUrl", store.url(stored.getString("logoUrl")));
        school.put("charStandards", JSON.toJSONString(stored.get("charStandards")));
        return school;
    }

    /** Coaches in ZoneId named like CoachName, of CoachSex when given, ordered by filter, one page. */
    private Object zoneCoaches(Request request, Store store) {
        List<JSONObject> found = new ArrayList<>();
        String sex = request.str("CoachSex");
        for (Object item : store.list("coaches")) {
            JSONObject coach = (JSONObject) item;
            if (inZone(store, request.str("ZoneId"), coach.getString("zone_id"))
                    && contains(coach.getString("coach_name"), request.str("CoachName"))
                    && (empty(sex) || sex.equals(coach.getString("sex")))) {
                found.add(coach);
            }
        }
        return coaches(store, found, request);
    }

    /** The coaches of DrivingSchoolId, ordered by filter, one page. */
    private Object schoolCoaches(Request request, Store store) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : store.list("coaches")) {
            JSONObject coach = (JSONObject) item;
            if (coach.getString("driving_school_id").equals(request.str("DrivingSchoolId"))) {
                found.add(coach);
            }
        }
        return coaches(store, found, request);
    }

    /** filter: 2 best rated, 3 most students, 5 cheapest first; else as stored. */
    private static JSONArray coaches(Store store, List<JSONObject> found, Request request) {
        String filter = request.str("filter");
        if ("2".equals(filter)) {
            found.sort(Comparator.comparingInt((JSONObject c) -> -c.getIntValue("grade_value")));
        } else if ("3".equals(filter)) {
            found.sort(Comparator.comparingInt((JSONObject c) -> -c.getIntValue("stu_count")));
        } else if ("5".equals(filter)) {
            found.sort(Comparator.comparingDouble((JSONObject c) -> number(c.getString("unit_price"), 0)));
        }
        JSONArray answer = new JSONArray();
        for (JSONObject coach : request.page(found)) {
            answer.add(coach(store, coach));
        }
        return answer;
    }

    static JSONObject coach(Store store, JSONObject stored) {
        JSONObject coach = new JSONObject(true);
        coach.putAll(stored);
        coach.remove("car");
        coach.put("url", store.url(stored.getString("url")));
        coach.put("logourl", store.url(stored.getString("logourl")));
        return coach;
    }

    /** The coach's car, as a list of one (empty when he has none). */
    private Object coachInfo(Request request, Store store) {
        JSONObject coach = store.find("coaches", "coach_id", request.str("CoachId"));
        if (coach == null) {
            throw new Refusal("教练不存在");
        }
        JSONArray answer = new JSONArray();
        JSONObject car = coach.getJSONObject("car");
        if (car != null) {
            JSONObject info = new JSONObject(true);
            info.put("coach_id", coach.getString("coach_id"));
            info.put("coach_name", coach.getString("coach_name"));
            info.putAll(car);
            answer.add(info);
        }
        return answer;
    }

    /** The school's comments, newest first, one page. */
    private Object schoolComments(Request request, Store store) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : store.list("comments")) {
            JSONObject comment = (JSONObject) item;
            if (comment.getString("driving_school_id").equals(request.str("DrivingSchoolId"))) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(comment);
                copy.put("headImage", store.url(comment.getString("headImage")));
                found.add(copy);
            }
        }
        found.sort(Comparator.comparing((JSONObject c) -> c.getString("comment_time")).reversed());
        return request.page(found);
    }

    private Object evaluateSchool(Request request, Store store) {
        JSONObject student = store.student(request.str("UserName"));
        if (student == null) {
            throw new Refusal("用户不存在");
        }
        school(store, request.str("DrivingSchoolID"));
        if (empty(request.str("EvaluateContent"))) {
            throw new Refusal("评价不能为空");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("driving_school_id", request.str("DrivingSchoolID"));
        comment.put("UserID", student.getString("userId"));
        comment.put("USER_NAME", student.getString("userName"));
        comment.put("NICK_NAME", student.getString("nickName"));
        comment.put("headImage", student.getString("headUrl"));
        comment.put("star_level", request.str("StarLevel"));
        comment.put("comment", request.str("EvaluateContent"));
        comment.put("comment_time", time.format(new Date()));
        store.add("comments", comment);
        return "评价成功";
    }

    /** The coach's ratings (those the records area stores), newest first, one page. */
    private Object coachEvaluations(Request request, Store store) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : store.list("evaluations")) {
            JSONObject evaluation = (JSONObject) item;
            if (request.str("CoachId").equals(evaluation.getString("coach_id"))) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(evaluation);
                copy.put("headImage", store.url(evaluation.getString("headImage")));
                found.add(copy);
            }
        }
        found.sort(Comparator.comparing((JSONObject e) -> e.getString("insert_time")).reversed());
        return request.page(found);
    }

    /** A sign-up for a school (inscode), and for one of its courses when classcurr_id is given. */
    private Object signUp(Request request, Store store) {
        JSONObject school = school(store, request.str("inscode"));
        String course = request.str("classcurr_id");
        if (!empty(course)) {
            boolean offered = false;
            for (Object item : school.getJSONArray("charStandards")) {
                offered |= course.equals(((JSONObject) item).getString("id"));
            }
            if (!offered) {
                throw new Refusal("该驾校没有这个班型");
            }
        }
        if (empty(request.str("name")) || empty(request.str("phone"))) {
            throw new Refusal("姓名和手机不能为空");
        }
        JSONObject signUp = new JSONObject(true);
        for (String field : new String[]{"userName", "classcurr_id", "inscode", "sex", "phone", "name", "zoneid"}) {
            signUp.put(field, request.str(field));
        }
        signUp.put("time", time.format(new Date()));
        store.add("signups", signUp);
        return "报名成功";
    }

    /**
     * Coaches in ZoneId teaching LearnType who have a free period of Course on Date within the
     * hours in Period ("08:00-09:00,..."), one page.
     */
    private Object freeCoaches(Request request, Store store) {
        List<String> hours = empty(request.str("Period")) ? null : Arrays.asList(request.str("Period").split(","));
        List<JSONObject> found = new ArrayList<>();
        for (Object item : store.list("coaches")) {
            JSONObject coach = (JSONObject) item;
            if (!inZone(store, request.str("ZoneId"), coach.getString("zone_id"))
                    || !teaches(coach, request.str("LearnType"))) {
                continue;
            }
            for (Object p : store.list("periods")) {
                JSONObject period = (JSONObject) p;
                if (period.getString("coach_id").equals(coach.getString("coach_id"))
                        && period.getString("reservation_date").equals(request.str("Date"))
                        && period.getString("subject_type").equals(request.str("Course"))
                        && (empty(request.str("LearnType")) || request.str("LearnType").equals(period.getString("learn_type")))
                        && (hours == null || hours.contains(period.getString("reservation_HH")))
                        && free(period)) {
                    found.add(coach);
                    break;
                }
            }
        }
        JSONArray answer = new JSONArray();
        for (JSONObject coach : request.page(found)) {
            answer.add(coach(store, coach));
        }
        return answer;
    }

    /** The dates from today on that the coach has periods on. */
    private Object scheduleDates(Request request, Store store) {
        TreeSet<String> dates = new TreeSet<>();
        String today = day.format(new Date());
        for (Object item : store.list("periods")) {
            JSONObject period = (JSONObject) item;
            if (period.getString("coach_id").equals(request.str("CoachID"))
                    && period.getString("reservation_date").compareTo(today) >= 0) {
                dates.add(period.getString("reservation_date"));
            }
        }
        JSONArray answer = new JSONArray();
        for (String date : dates) {
            JSONObject entry = new JSONObject(true);
            entry.put("reservation_date", date);
            answer.add(entry);
        }
        return answer;
    }

    /** The coach's periods on Date for the car type LearnType, by hour, whatever their state. */
    private Object datePeriods(Request request, Store store) {
        List<JSONObject> found = new ArrayList<>();
        String learnType = request.str("LearnType");
        for (Object item : store.list("periods")) {
            JSONObject period = (JSONObject) item;
            if (period.getString("coach_id").equals(request.str("CoachID"))
                    && period.getString("reservation_date").equals(request.str("Date"))
                    && (empty(learnType) || learnType.equals(period.getString("learn_type")))) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(period);
                copy.put("url", store.url(period.getString("url")));
                found.add(copy);
            }
        }
        found.sort(Comparator.comparing((JSONObject p) -> p.getString("reservation_HH")));
        return found;
    }

    /**
     * Books the periods PeriodIds for the student ResId, all or none: each must be open (state 0),
     * not full and not already booked by him. Answers one ReservationError per period, State 0 when
     * booked; else only the refusals (1 full, 2 not open, 3 booked already, 4 no such period).
     */
    private Object reserve(Request request, Store store) {
        JSONObject student = store.studentByResId(request.str("ResId"));
        if (student == null) {
            throw new Refusal("您不是驾校报名用户");
        }
        List<JSONObject> periods = new ArrayList<>();
        JSONArray refusals = new JSONArray();
        for (String id : request.str("PeriodIds").split(",")) {
            JSONObject period = store.find("periods", "id", id.trim());
            if (period == null) {
                refusals.add(answer(4, "时段不存在: " + id, ""));
                continue;
            }
            String when = period.getString("reservation_date") + " " + period.getString("reservation_HH");
            if (period.getIntValue("state") != 0) {
                refusals.add(answer(2, when + " 该时段不可预约", "不可预约"));
            } else if (booked(store, student, id.trim())) {
                refusals.add(answer(3, when + " 您已预约该时段", "已预约"));
            } else if (!free(period)) {
                refusals.add(answer(1, when + " 该时段已约满", "已约满"));
            }
            periods.add(period);
        }
        if (!refusals.isEmpty()) {
            return refusals;
        }
        JSONArray answer = new JSONArray();
        for (JSONObject period : periods) {
            period.put("check_number", period.getIntValue("check_number") + 1);
            JSONObject reservation = new JSONObject(true);
            reservation.put("resId", student.getString("resId"));
            reservation.putAll(period);
            reservation.put("state", 0);
            store.add("reservations", reservation);
            answer.add(answer(0, "预约成功", "已预约"));
        }
        return answer;
    }

    private static boolean booked(Store store, JSONObject student, String periodId) {
        for (Object item : store.list("reservations")) {
            JSONObject reservation = (JSONObject) item;
            if (periodId.equals(reservation.getString("id")) && reservation.getIntValue("state") == 0
                    && student.getString("resId").equals(reservation.getString("resId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject answer(int state, String message, String stateName) {
        JSONObject answer = new JSONObject(true);
        answer.put("State", state);
        answer.put("Mesage", message);
        answer.put("StateName", stateName);
        return answer;
    }

    private static boolean free(JSONObject period) {
        return period.getIntValue("state") == 0
                && period.getIntValue("check_number") < period.getIntValue("reservation_number");
    }

    private static boolean teaches(JSONObject coach, String learnType) {
        return empty(learnType) || Arrays.asList(coach.getString("teaching_type").split(",")).contains(learnType);
    }

    /** No zone asked, the zone itself, or a zone of the city asked. */
    private static boolean inZone(Store store, String asked, String zone) {
        if (empty(asked) || asked.equals(zone)) {
            return true;
        }
        JSONObject city = store.find("cities", "zone_id", zone);
        return city != null && asked.equals(city.getString("parent_id"));
    }

    private static boolean contains(String text, String part) {
        return empty(part) || (text != null && text.contains(part));
    }

    private static double number(String text, double fallback) {
        return empty(text) ? fallback : Double.parseDouble(text);
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
