// Stand-in backend (part of the replacement for the app's server): the theory-learning commands
// (module grid, chapters, study-hour uploads with the daily limit, practice questions and their
// marks, the mock exam paper, face checks).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

public class TheoryCommands implements Commands {
    /** Hours counted a day: 4 training hours of 45 minutes, in seconds. */
    static final int DAILY_LIMIT = 4 * 2700;

    private int pictures;

    @Override
    public void register(BackendServer server) {
        server.java("/app/courseModuleList.action", this::moduleList);
        server.java("/app/courseModuleInfo.action", this::moduleInfo);
        server.java("/app/courseSaveLearnHours.action", this::saveLearnHours);
        server.java("/app/exerciseList.action", this::exerciseList);
        server.java("/app/ExerciseVersion.action", this::exerciseVersion);
        server.java("/app/exeamGetExercise.action", this::examPaper);
        for (String mark : new String[]{"Wrong", "Collect", "Exclude"}) {
            server.java("/app/exerciseAdd" + mark + ".action", (request, store) -> mark(request, store, mark, true));
            server.java("/app/exerciseDel" + mark + ".action", (request, store) -> mark(request, store, mark, false));
        }
        server.java("/busi/faceIdentify.action", this::faceIdentify);
        server.dotNet("VerificationFace3", this::verificationFace);
        server.dotNet("VerificationFace4", this::verificationFace);
    }

    /**
     * The student a Java-family request comes from (its stunum parameter carries the resId). A
     * student whose account the data binds to another device (field deviceUuid) is refused.
     */
    private static JSONObject student(Request request, Store store) {
        JSONObject student = store.studentByResId(request.str("stunum"));
        if (student == null) {
            throw new Refusal("学员信息不存在");
        }
        String device = student.getString("deviceUuid");
        if (device != null && !device.equals(request.str("uuid"))) {
            throw new Refusal("您的账号已在其他设备登录，请重新登录");
        }
        return student;
    }

    /** The modules of a subject in mid order. */
    private static List<JSONObject> modules(Store store, int subjectType) {
        List<JSONObject> modules = new ArrayList<>();
        for (Object item : store.list("modules")) {
            JSONObject module = (JSONObject) item;
            if (module.getIntValue("subjectType") == subjectType) {
                modules.add(module);
            }
        }
        modules.sort((a, b) -> a.getIntValue("mid") - b.getIntValue("mid"));
        return modules;
    }

    private static JSONObject module(Store store, int subjectType, int mid) {
        for (JSONObject module : modules(store, subjectType)) {
            if (module.getIntValue("mid") == mid) {
                return module;
            }
        }
        throw new Refusal("没有这个模块");
    }

    /** The student's step in a subject ("theory" by subject), created at its first module. */
    private static JSONObject progress(Store store, JSONObject student, int subjectType) {
        JSONObject theory = student.getJSONObject("theory");
        if (theory == null) {
            theory = new JSONObject(true);
            student.put("theory", theory);
        }
        JSONObject step = theory.getJSONObject(String.valueOf(subjectType));
        if (step == null) {
            List<JSONObject> modules = modules(store, subjectType);
            step = new JSONObject(true);
            step.put("nextModule", modules.isEmpty() ? 1 : modules.get(0).getIntValue("mid"));
            step.put("nextProcess", 1);
            step.put("totalHours", 0);
            theory.put(String.valueOf(subjectType), step);
        }
        return step;
    }

    /** Seconds counted today ("theoryToday"), starting again each day. */
    private static JSONObject today(JSONObject student) {
        JSONObject today = student.getJSONObject("theoryToday");
        String date = LocalDate.now().toString();
        if (today == null || !date.equals(today.getString("date"))) {
            today = new JSONObject(true);
            today.put("date", date);
            today.put("seconds", 0);
            student.put("theoryToday", today);
        }
        return today;
    }

    private static boolean limited(JSONObject student) {
        return today(student).getIntValue("seconds") >= DAILY_LIMIT;
    }

    /** A step as the app's TrainProcess. */
    private static JSONObject process(Store store, JSONObject student, int subjectType) {
        JSONObject step = progress(store, student, subjectType);
        JSONObject process = new JSONObject(true);
        process.put("nextModule", step.getIntValue("nextModule"));
        process.put("nextProcess", step.getIntValue("nextProcess"));
        process.put("nextSubjectType", subjectType);
        process.put("totalHours", step.getIntValue("totalHours"));
        process.put("isLimited", limited(student) ? 1 : 0);
        process.put("isNextProcessEnable", 1);
        process.put("nextProcessEnableMsg", "");
        return process;
    }

    private Object moduleList(Request request, Store store) {
        JSONObject student = student(request, store);
        int subjectType = request.integer("subjectType", 1);
        String licenseType = request.str("licenseType") != null ? request.str("licenseType") : student.getString("learnType");
        JSONArray list = new JSONArray();
        for (JSONObject module : modules(store, subjectType)) {
            JSONObject copy = new JSONObject(true);
            copy.putAll(module);
            copy.put("licenseType", licenseType);
            list.add(copy);
        }
        JSONObject data = new JSONObject(true);
        data.put("isMatch", 0);
        data.put("isLimited", limited(student) ? 1 : 0);
        data.put("isNextProcessEnable", 1);
        data.put("nextProcess", process(store, student, subjectType));
        data.put("moduleList", list);
        return data;
    }

    private Object moduleInfo(Request request, Store store) {
        int subjectType = request.integer("subjectType", 1);
        int mid = request.integer("moduleId", 0);
        JSONObject info = new JSONObject(true);
        info.putAll(module(store, subjectType, mid));
        info.put("licenseType", request.str("licenseType"));
        JSONArray chapters = new JSONArray();
        for (Object item : store.list("chapters")) {
            JSONObject chapter = (JSONObject) item;
            if (chapter.getIntValue("subjectType") != subjectType || chapter.getIntValue("mid") != mid) {
                continue;
            }
            JSONArray units = new JSONArray();
            for (Object u : chapter.getJSONArray("units")) {
                JSONObject unit = new JSONObject(true);
                unit.putAll((JSONObject) u);
                unit.put("path", store.url(unit.getString("path")));
                units.add(unit);
            }
            JSONObject copy = new JSONObject(true);
            copy.put("name", chapter.getString("name"));
            copy.put("units", units);
            chapters.add(copy);
        }
        info.put("chapters", chapters);
        return info;
    }

    /**
     * Counts the uploaded seconds unless today's limit was already reached. A normal upload must be
     * of the student's current module; it moves the step on by one, and past the module's last
     * unit to the next module of the subject. A make-up upload (process "-1") counts the seconds
     * for the day only.
     */
    private Object saveLearnHours(Request request, Store store) {
        JSONObject student = student(request, store);
        int subjectType = request.integer("subjectType", 1);
        int mid = request.integer("currentModel", 0);
        int seconds = request.integer("currentHours", 0);
        JSONObject step = progress(store, student, subjectType);
        boolean makeUp = "-1".equals(request.str("currentProcess"));
        if (!makeUp && mid != step.getIntValue("nextModule")) {
            throw new Refusal("提交学时失败,所学模块不是当前学习模块");
        }
        JSONObject today = today(student);
        if (today.getIntValue("seconds") < DAILY_LIMIT) {
            today.put("seconds", today.getIntValue("seconds") + seconds);
            if (!makeUp) {
                step.put("totalHours", step.getIntValue("totalHours") + seconds);
                int next = step.getIntValue("nextProcess") + 1;
                if (next > module(store, subjectType, mid).getIntValue("unitCount")) {
                    next = 1;
                    int nextModule = mid + 1;
                    for (JSONObject module : modules(store, subjectType)) {
                        if (module.getIntValue("mid") > mid) {
                            nextModule = module.getIntValue("mid");
                            break;
                        }
                    }
                    step.put("nextModule", nextModule);
                }
                step.put("nextProcess", next);
            }
        }
        return process(store, student, subjectType);
    }

    /** Scope 0 all but the excluded, 1 collected, 2 wrong, 3 excluded; a page of curPage/pageSize. */
    private Object exerciseList(Request request, Store store) {
        JSONObject student = student(request, store);
        int scope = request.integer("scope", 0);
        int page = Math.max(1, request.integer("curPage", 1));
        int size = request.integer("pageSize", 20);
        JSONArray data = new JSONArray();
        int index = 0;
        for (JSONObject question : questions(store, student, request.integer("subject", 1), request.str("webType"))) {
            boolean keep = scope == 0 ? question.getIntValue("isExclude") == 0
                    : scope == 1 ? question.getIntValue("isCollect") == 1
                    : scope == 2 ? question.getIntValue("isWrong") == 1
                    : question.getIntValue("isExclude") == 1;
            if (keep && index++ >= (page - 1) * size && data.size() < size) {
                data.add(question);
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("data", data);
        return info;
    }

    /** The questions of a bank as the student sees them: with his marks and absolute image URLs. */
    private static List<JSONObject> questions(Store store, JSONObject student, int subject, String webType) {
        JSONObject marks = marks(student);
        List<JSONObject> questions = new ArrayList<>();
        for (Object item : store.list("questions")) {
            JSONObject question = (JSONObject) item;
            if (question.getIntValue("subject") != subject || !question.getString("webType").equals(webType)) {
                continue;
            }
            JSONObject copy = new JSONObject(true);
            copy.putAll(question);
            copy.put("imageUrl", store.url(question.getString("imageUrl")));
            for (String mark : new String[]{"Wrong", "Collect", "Exclude"}) {
                copy.put("is" + mark, marks.getJSONArray(mark).contains(question.getIntValue("id")) ? 1 : 0);
            }
            questions.add(copy);
        }
        return questions;
    }

    /** The student's marked question ids ("exerciseMarks": Wrong, Collect, Exclude). */
    private static JSONObject marks(JSONObject student) {
        JSONObject marks = student.getJSONObject("exerciseMarks");
        if (marks == null) {
            marks = new JSONObject(true);
            for (String mark : new String[]{"Wrong", "Collect", "Exclude"}) {
                marks.put(mark, new JSONArray());
            }
            student.put("exerciseMarks", marks);
        }
        return marks;
    }

    private Object mark(Request request, Store store, String mark, boolean add) {
        JSONArray ids = marks(student(request, store)).getJSONArray(mark);
        for (String id : String.valueOf(request.str("exerciseIds")).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Integer value = Integer.valueOf(id.trim());
            ids.remove(value);
            if (add) {
                ids.add(value);
            }
        }
        return "ok";
    }

    private Object exerciseVersion(Request request, Store store) {
        JSONObject version = store.find("questionVersions", "webType", request.str("webType"));
        return version == null ? 0 : version.getIntValue("version");
    }

    private Object examPaper(Request request, Store store) {
        JSONObject student = student(request, store);
        JSONObject exam = store.find("exams", "webType", request.str("webType"));
        if (exam == null) {
            throw new Refusal("暂无试卷");
        }
        JSONObject paper = new JSONObject(true);
        paper.put("exercise", questions(store, student, request.integer("subject", 1), request.str("webType")));
        paper.put("exeam", exam);
        return paper;
    }

    /** A picture in Base64 that holds something. */
    private static boolean picture(String base64) {
        try {
            return base64 != null && Base64.getMimeDecoder().decode(base64).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Matching faces can't be had here: a picture of a registered student is taken as his. */
    private Object faceIdentify(Request request, Store store) {
        boolean match = store.studentByResId(request.str("stunum")) != null && picture(request.str("faceAreaStream"));
        JSONObject face = new JSONObject(true);
        face.put("picId", match ? "face-" + (++pictures) : null);
        face.put("compareFlag", match ? "1" : "0");
        face.put("ifMatch", match);
        face.put("picUploadTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return face;
    }

    private Object verificationFace(Request request, Store store) {
        boolean match = store.studentByResId(request.str("ResId")) != null && picture(request.str("PhotoData"));
        JSONObject answer = new JSONObject(true);
        answer.put("state", match ? "0" : "1");
        answer.put("photoNum", match ? String.valueOf(++pictures) : "");
        return answer;
    }
}
